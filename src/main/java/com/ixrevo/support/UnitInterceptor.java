/*
 * Serializable hook run with the context and a unit; it returns a string and may throw.
 */
package com.ixrevo.support;

import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;

import java.io.Serializable;

public interface UnitInterceptor extends Serializable {
    public String intercept(ActionContext ac, Unit unit) throws Exception;
}
