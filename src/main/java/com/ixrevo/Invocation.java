/*
 * Single-method callback; invoke may throw any Exception, so callers must handle it or propagate
 * it.
 */
package com.ixrevo;

public interface Invocation {
	void invoke() throws Exception;
}
