/*
 * Subclasses supply parameters per context. getHtml returns its input unchanged unless overridden.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;

import java.util.Map;

public abstract class DivProcessor {
	public abstract Map<String, String> getParameters(ActionContext ac);

	public String getHtml(ActionContext ac, String html) {
		return html;
	}
}
