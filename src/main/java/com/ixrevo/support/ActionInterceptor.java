/*
 * Hook that receives the action context and an invocation, and may throw.
 */
package com.ixrevo.support;

import com.ixrevo.Invocation;
import com.ixrevo.context.ActionContext;

public interface ActionInterceptor {
	public void intercept(ActionContext ac, Invocation iv) throws Exception;
}
