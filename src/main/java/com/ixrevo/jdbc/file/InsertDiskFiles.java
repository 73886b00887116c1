/*
 * Stores the uploads for a newly inserted row. setFiles takes every file sent under the column's
 * request key along with the names given by the client. saveFiles then empties the row's folder
 * and moves each upload into it under a cleaned name.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class InsertDiskFiles extends DiskFile {

	// ActionContext中的文件值和旧文件名
	protected File[] files;
	protected String[] fileNames;

	public InsertDiskFiles(String unitId, FileColumn fileColumn) {
		super(unitId, fileColumn);
	}
	
	@Override
	public void setFiles(ActionContext ac, int rowIndex) {
		// 注意key的旧值和新值不一样
		String key = ElementUtil.getAlias(unitId, fileColumn.getId());
		// files and fileNames are parallel arrays, so fileNames[i] must exist for each non-null
		// files[i].
		files = ac.getFiles(key);
		fileNames = ac.getRequestParameters(key + "filename");
	}

	@Override
	public void saveFiles(TableMeta meta, AbstractTableRow row) throws Exception {
		// The folder is built from the row's new key values.
		String dir = fileColumn.getFilePath(meta, row);

		// 清空目录
		File directory = new File(dir);
		if (directory.exists()) {
			// Any files already in the folder are removed, so an insert replaces whatever was
			// stored under that key.
			FileUtils.cleanDirectory(directory);
		}

		if (Checker.isEmpty(fileNames))
			return;
		// The folder is created only after the name check passes, so an insert with no file names
		// creates nothing.
		directory.mkdirs();

		for (int i = 0; i < files.length; i++) {
			if (files[i] != null) {
				// 新增
				String fileName = DiskFileUtil.formatFileName(fileNames[i]);
				File destFile = new File(dir + fileName);
				// An existing target is never overwritten. If two uploads are both named "a
				// b.txt", both become "a_b.txt" and only the first is moved.
				if (!destFile.exists()) {
					FileUtils.moveFile(files[i], destFile);
				}
			}
		}
	}
}
