/*
 * Table name CONFIGX with a single key, ID, whose value is id.
 */
package com.ixrevo.framework.table;

public class TConfigX {

	public static final String TABLENAME = "CONFIGX";

	/** ID. */
	public static final String ID = "id";
}
