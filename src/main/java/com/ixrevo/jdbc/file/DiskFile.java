/*
 * Defines the two-step file handling used for one file column of one table row. A caller first
 * runs setFiles to collect request data into the subclass's fields, then runs saveFiles to apply
 * that data to disk. unitId and fileColumn together give the request key and the target folder.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.TableMeta;

/**
 * 磁盘文件：从动作环境中读取上传的文件，并保存到硬盘。
 */
abstract public class DiskFile {

	protected String unitId;
	protected FileColumn fileColumn;

	public DiskFile(String unitId, FileColumn fileColumn) {
		this.unitId = unitId;
		this.fileColumn = fileColumn;
	}

	/**
	 * Reads the uploaded files and related parameters from the action context, and must run before
	 * saveFiles.
	 */
	abstract public void setFiles(ActionContext ac, int rowIndex);

	abstract public void saveFiles(TableMeta meta, AbstractTableRow row) throws Exception;
}
