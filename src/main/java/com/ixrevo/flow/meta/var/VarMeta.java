/*
 * Holds one flow variable's settings and leaves the comparison itself to subclasses through
 * decision. Setters fill the id, name, default value and the five compare-type flags.
 * getDefaultValue turns the stored default into a value for the current request by passing it
 * through six expression resolvers.
 */
package com.ixrevo.flow.meta.var;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.framework.expression.OrgExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.expression.UserExpression;
import com.ixrevo.framework.expression.VarExpression;

import java.io.Serializable;

/**
 * 功能：流程变量元数据（FLOW_VAR）。
 */
public abstract class VarMeta implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id; // VID
	private String name; // VNAME
	private String defaultValue; // DV
	private boolean dev; // D
	// Compare types offered by the variable, flags C1..C5 (1 <=, 2 <, 3 =, 4 >, 5 >=).
	private boolean lessEqual;
	private boolean less;
	private boolean equal;
	private boolean greater;
	private boolean greaterEqual;

	/**
	 * Tells whether value passes compareType against correspond.
	 */
	public abstract boolean decision(int compareType, String value, String correspond);

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The default value with its request, session, constant, variable, user and org expressions
	 * resolved for this request.
	 */
	public String getDefaultValue(ActionContext ac) {
		// The resolvers form a fixed chain in which each takes the previous output. Text produced
		// by a request, session or constant expression can therefore still be expanded by the
		// later resolvers, but output from a later resolver is never passed back to an earlier
		// one.
		String result = RequestExpression.resolve(ac, defaultValue);
		result = SessionExpression.resolve(ac, result);
		result = ConstantExpression.resolve(ac, result);
		// Variable expressions are resolved without the action context.
		result = VarExpression.resolve(result);
		result = UserExpression.resolve(ac, result);
		result = OrgExpression.resolve(ac, result);
		return result;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setDev(boolean dev) {
		this.dev = dev;
	}

	public void setLessEqual(boolean lessEqual) {
		this.lessEqual = lessEqual;
	}

	public void setLess(boolean less) {
		this.less = less;
	}

	public void setEqual(boolean equal) {
		this.equal = equal;
	}

	public void setGreater(boolean greater) {
		this.greater = greater;
	}

	public void setGreaterEqual(boolean greaterEqual) {
		this.greaterEqual = greaterEqual;
	}
}
