/*
 * A FileColumn whose isMulti returns true, so it holds several files.
 */
package com.ixrevo.jdbc.file;

public class FilesColumn extends FileColumn {

	protected FilesColumn(String id) {
		super(id);
	}

	@Override
	public boolean isMulti() {
		return true;
	}
}
