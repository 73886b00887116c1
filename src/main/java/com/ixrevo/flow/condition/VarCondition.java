/*
 * A flow condition that takes a variable id from field "d" and a comparison type from field "c"
 * (default 2); pass asks that variable's meta to compare the instance's current value against the
 * expression.
 */
package com.ixrevo.flow.condition;

import com.ixrevo.Row;
import com.ixrevo.flow.FlowContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.var.VarMeta;
import com.ixrevo.support.FlowCondition;

public class VarCondition implements FlowCondition {

	private String varId; // d
	private int compareType; // c

	public VarCondition(Row row) {
		this.varId = row.get("d");
		this.compareType = row.getInt("c", 2);
	}

	@Override
	public boolean pass(FlowContext fc, String expression) {
		VarMeta vm = ((FlowContextImpl) fc).getFlow().getVarMeta(varId);
		return vm.decision(compareType, fc.getVar(varId), expression);
	}

	public String getVarId() {
		return varId;
	}

	public int getCompareType() {
		return compareType;
	}
}
