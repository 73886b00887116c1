/*
 * BlobType subclass that reports the same code, 43, and inherits everything else.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;

public class LongBlobType extends BlobType {
	private static final long serialVersionUID = 1L;

	public LongBlobType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 43;
	}

}
