/*
 * Handles a new row where the column holds one uploaded file, chosen by row index.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementUtil;

import java.io.File;

/**
 * 单个文件的新增。
 */
public class InsertDiskFile extends InsertDiskFiles {

	public InsertDiskFile(String unitId, FileColumn fileColumn) {
		super(unitId, fileColumn);
	}
	
	@Override
	public void setFiles(ActionContext ac, int rowIndex) {
		// 注意key的旧值和新值不一样
		String key = ElementUtil.getAlias(unitId, fileColumn.getId());
		// When no file was uploaded for this row, files and fileNames keep their earlier values.
		File file = ac.getFile(rowIndex, key);
		if (file != null){
			files = new File[]{file};
			// The original name comes from the request parameter named key + "filename" for the
			// same row.
			fileNames = new String[]{ac.getRequestParameter(rowIndex, key + "filename")};
		}
	}
}
