/*
 * Returns DateUtil's current time string and ignores the database, column and insert arguments.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.jdbc.DB;
import com.ixrevo.util.DateUtil;

public class TimeGenerator implements Generator {

	public String generate(DB db, String column, boolean insert) {
		return DateUtil.getCurrentTime();
	}

}
