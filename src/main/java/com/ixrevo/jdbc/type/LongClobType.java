/*
 * ClobType subclass that reports the same code, 41, and inherits everything else.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;

public class LongClobType extends ClobType {
	private static final long serialVersionUID = 1L;

	public LongClobType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 41;
	}

}
