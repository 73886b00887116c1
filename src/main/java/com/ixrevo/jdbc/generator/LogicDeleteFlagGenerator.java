/*
 * Always returns null for the column, whatever the arguments.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.jdbc.DB;

public class LogicDeleteFlagGenerator implements Generator{

	@Override
	public String generate(DB db, String column, boolean insert) {
		return null;
	}

}
