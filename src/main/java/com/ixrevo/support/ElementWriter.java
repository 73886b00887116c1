/*
 * Writes one element component, optionally with row data, into a shared HTML buffer.
 */
package com.ixrevo.support;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementComponent;

public interface ElementWriter {
	public void write(ActionContext ac, StringBuffer html,
			ElementComponent ec, Row row);
}
