/*
 * Table name LANG with two keys, ID and TYPE, whose values are id and type.
 */
package com.ixrevo.framework.table;

public class TLang {
	public static final String TABLENAME = "LANG";

	public static final String ID = "id";

	public static final String TYPE = "type";

}
