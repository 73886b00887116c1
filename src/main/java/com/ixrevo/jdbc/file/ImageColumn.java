/*
 * An online single-file column whose isShowImages returns true.
 */
package com.ixrevo.jdbc.file;

public class ImageColumn extends OnlineFileColumn {

	protected ImageColumn(String id) {
		super(id);
	}

	@Override
	public boolean isShowImages() {
		return true;
	}
}
