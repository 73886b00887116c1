/*
 * Serializable hook run with the action context and a page. It may throw.
 */
package com.ixrevo.support;

import com.ixrevo.Page;
import com.ixrevo.context.ActionContext;

import java.io.Serializable;

public interface PageInterceptor extends Serializable {
	public void intercept(ActionContext ac, Page page) throws Exception;
}
