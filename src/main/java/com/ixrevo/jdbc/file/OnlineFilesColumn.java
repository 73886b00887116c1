/*
 * An online column whose isMulti returns true, so it holds several files.
 */
package com.ixrevo.jdbc.file;

public class OnlineFilesColumn extends OnlineFileColumn {

	protected OnlineFilesColumn(String id) {
		super(id);
	}

	@Override
	public boolean isMulti() {
		return true;
	}
}
