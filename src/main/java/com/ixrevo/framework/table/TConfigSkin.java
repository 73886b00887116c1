/*
 * Table name CONFIGSKIN and its keys; all are lower-case words except ORDER, whose value o matches
 * TConfigTheme.
 */
package com.ixrevo.framework.table;

public class TConfigSkin {

	public static final String TABLENAME = "CONFIGSKIN";

	public static final String SKIN_PATH = "skinpath";

	public static final String SKIN_ID = "skinid";

	public static final String SKIN_NAME = "skinname";

	public static final String DESCRIPTION = "description";

	public static final String ENABLED = "enabled";

	public static final String ORDER = "o";

}
