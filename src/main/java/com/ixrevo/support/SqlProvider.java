/*
 * Serializable source of an SQL string computed from the action context.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;

import java.io.Serializable;

public interface SqlProvider extends Serializable {
	public String getSql(ActionContext ac);
}
