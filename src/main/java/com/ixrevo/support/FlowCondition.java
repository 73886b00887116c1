/*
 * Serializable test deciding whether a flow context satisfies a condition string.
 */
package com.ixrevo.support;

import com.ixrevo.flow.FlowContext;

import java.io.Serializable;

public interface FlowCondition extends Serializable {
	public boolean pass(FlowContext fc, String condition);
}
