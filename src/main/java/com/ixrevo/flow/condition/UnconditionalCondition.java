/*
 * A flow condition that passes every context and expression, ignoring both.
 */
package com.ixrevo.flow.condition;

import com.ixrevo.flow.FlowContext;
import com.ixrevo.support.FlowCondition;

public class UnconditionalCondition implements FlowCondition {

	@Override
	public boolean pass(FlowContext fc, String expression) {
		return true;
	}
}
