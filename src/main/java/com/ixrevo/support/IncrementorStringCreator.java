/*
 * Supplies the prefix and suffix strings for an incrementor.
 */
package com.ixrevo.support;

public interface IncrementorStringCreator {
	public String getPrefix();

	public String getSuffix();
}
