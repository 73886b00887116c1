/*
 * Returns a new random UUID in its standard hyphenated text form, whatever the arguments.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.jdbc.DB;

import java.util.UUID;

public class UUIDGenerator implements Generator {

	public String generate(DB db, String column, boolean insert) {
		return UUID.randomUUID().toString();
	}

}
