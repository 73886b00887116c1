/*
 * Integer type codes for virtual file and image columns, single or plural.
 */
package com.ixrevo.jdbc.config;

import java.io.Serializable;

public interface VirtualColumnType extends Serializable {
	int FILE = 71;
	int FILES = 72;
	int ONLINE_FILE = 73;
	int ONLINE_FILES = 74;
	int IMAGE = 75;
	int IMAGES = 76;
}
