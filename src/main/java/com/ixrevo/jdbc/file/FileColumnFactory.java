/*
 * Turns a numeric column type into the matching FileColumn subclass, with the column id read from
 * the row's "c" value.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.Row;

public class FileColumnFactory {

	/**
	 * Exactly the six codes that getFileColumn accepts return true.
	 */
	public static boolean isFileColumn(int type) {
		switch (type) {
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
		case 76:
			return true;
		default:
			return false;
		}
	}

	public static FileColumn getFileColumn(int type, Row row) {
		String id = row.get("c");
		switch (type) {
		case 71:
			return new FileColumn(id);
		case 72:
			return new FilesColumn(id);
		case 73:
			return new OnlineFileColumn(id);
		case 74:
			return new OnlineFilesColumn(id);
		case 75:
			return new ImageColumn(id);
		case 76:
			return new ImagesColumn(id);
		}
		// Any type outside the handled codes throws here, so callers should check isFileColumn
		// first.
		throw new UnsupportedOperationException("Unsupported type: " + type);
	}
}
