/*
 * An online multi-file column whose isShowImages returns true.
 */
package com.ixrevo.jdbc.file;

public class ImagesColumn extends OnlineFilesColumn {

	protected ImagesColumn(String id) {
		super(id);
	}

	@Override
	public boolean isShowImages() {
		return true;
	}
}
