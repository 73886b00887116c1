/*
 * Deletes the whole stored folder of one column for a row, using the row's old key values. There
 * is no upload to read, so setFiles does nothing and only saveFiles acts.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.TableMeta;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class DeleteDiskFile extends DiskFile {

	public DeleteDiskFile(String unitId, FileColumn fileColumn) {
		super(unitId, fileColumn);
	}

	/**
	 * Left empty because removing files needs nothing from the request.
	 */
	@Override
	public void setFiles(ActionContext ac, int rowIndex) {
	}
	
	@Override
	public void saveFiles(TableMeta meta, AbstractTableRow row) throws Exception {
		// The path comes from the old key values, since a deleted row's files sit under the key it
		// had before the change.
		String oldDir = fileColumn.getOldFilePath(meta, row);
		// This removes the folder and everything in it, which covers both single-file and
		// multi-file columns.
		FileUtils.deleteDirectory(new File(oldDir));
	}
}
