/*
 * Integer codes for version checks: by updated row count or by FOR UPDATE.
 */
package com.ixrevo.jdbc.config;

import java.io.Serializable;

public final class VersionCheckMode implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int ROW_COUNT = 1;
	public static final int FOR_UPDATE = 2;
}
