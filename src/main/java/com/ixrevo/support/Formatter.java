/*
 * Serializable formatter that turns a value into a string using a named format.
 */
package com.ixrevo.support;

import java.io.Serializable;

public interface Formatter extends Serializable {
	public String format(String value, String formatterName);
}
