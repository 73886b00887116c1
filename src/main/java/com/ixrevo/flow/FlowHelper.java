/*
 * Looks up an action element's display name in a unit component, resolving it through
 * LangExpression, and reformats date text as yyyy-MM-dd HH:mm:ss.
 */
package com.ixrevo.flow;

import com.ixrevo.Element;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.util.DateUtil;
import com.ixrevo.view.unit.UnitComponent;

import org.apache.commons.lang3.time.FastDateFormat;

public class FlowHelper {
	private static final FastDateFormat LOG_DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Returns null when the unit has no element with this id.
	 */
	public static String getActionName(ActionContext ac, UnitComponent uc, String actionId) {
		Element element = uc.getElement(actionId);
		return element == null ? null : LangExpression.resolve(ac, element.getName());
	}
	
	public static String formatDate(String date) {
		return LOG_DATE_FORMAT.format(DateUtil.parseDate(date));
	}
}
