/*
 * Static helpers that produce element values, titles, links, URLs and hidden inputs for rendering.
 * A value comes from the row under the element's id. Only when that is null does it fall back to
 * the element's default-value expression, resolved through a chain of constant, variable, user,
 * organisation, request, session, request-to-session, row data and language resolvers. For
 * date-validated elements, the value can be trimmed to its date or time part. Field names and URLs
 * combine the owning unit's domain and id with the element id.
 */
package com.ixrevo.view.element;

import com.ixrevo.Element;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.framework.expression.DataExpression;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.expression.OrgExpression;
import com.ixrevo.framework.expression.Request2SessionExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.expression.UserExpression;
import com.ixrevo.framework.expression.VarExpression;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

public class ElementUtil {
	private static final String REQUIRED_HTML = "<span class=\"ER\">*</span>";

	public static String format(ElementComponent ec, String value) {
		return ec.format(value);
	}

	public static String getValue(ActionContext ac, ElementComponent ec, Row row) {
		// Only a null value triggers the default, so a value present in the row is used as it is.
		String value = (row == null) ? null : row.get(ec.getId());
		if (value == null)
			value = resolveDefaultValue(ac, ec, row);

		return value;
	}

	public static String getFormatValue(ActionContext ac, ElementComponent ec, Row row) {
		return format(ec, getValue(ac, ec, row));
	}

	public static String getValueValidateDate(ActionContext ac, ElementComponent ec, Row row) {
		String value = getValue(ac, ec, row);
		int dateValidator = ec.getDateValidator();
		// Elements without a date validator code, and empty values, are returned unchanged. Codes
		// 5 and 13 match no case below, so they also keep the full value.
		if ((dateValidator < 0) || Checker.isEmpty(value))
			return value;

		switch (dateValidator) {
		// date part of a datetime value
		case 3:
		case 11:
			// A value longer than 10 characters is cut to its first 10 characters, but only if
			// those pass Checker.isDate. Otherwise the whole value is kept.
			if (value.length() > 10) {
				String temp = value.substring(0, 10);
				if (Checker.isDate(temp))
					return temp;
			}

			break;

		// time part of a datetime value, without fractional seconds
		case 4:
		case 12:
			// Drops the first 11 characters, then cuts at the first "." to remove fractional
			// seconds. A 21-character value ending in ".0" therefore leaves 8 characters. The
			// result is used only if it passes Checker.isTime.
			if (value.length() > 11) {
				String temp = value.substring(11);
				int index = temp.indexOf(".");
				if (index > 0)
					temp = temp.substring(0, index);

				if (Checker.isTime(temp))
					return temp;
			}

			break;
		}

		return value;
	}

	public static String resolveCss(ActionContext ac, ElementComponent ec, Row row) {
		return DataExpression.resolve(ec.getCss(), row);
	}

	public static String resolveTdCss(ActionContext ac, ElementComponent ec, Row row) {
		return DataExpression.resolve(ec.getTdCss(), row);
	}

	public static String resolveTitle(ActionContext ac, ElementComponent ec, Row row) {
		String title = DataExpression.resolve(ec.getTitle(), row);
		title = LangExpression.resolve(ac, title);
		return title;
	}

	public static String resolveLink(ActionContext ac, ElementComponent ec, Row row, boolean encode) {
		// Uses a shorter chain than resolve: it has no variable, user or organisation step and no
		// early return when "$" is absent. Row data is resolved with the caller's encode flag
		// before language resolution.
		String link = ConstantExpression.resolve(ac, ec.getLink());
		link = RequestExpression.resolve(ac, link);
		link = SessionExpression.resolve(ac, link);
		link = Request2SessionExpression.resolve(ac, link);
		link = DataExpression.resolve(link, row, encode);
		link = LangExpression.resolve(ac, link);
		return link;
	}

	public static String resolveDefaultValue(ActionContext ac, ElementComponent ec, Row row) {
		return resolve(ac, row, ec.getDefaultValue());
	}

	public static String resolveCustom(ActionContext ac, ElementComponent ec, Row row) {
		return resolve(ac, row, ec.getCustom());
	}

	public static String resolveTdCustom(ActionContext ac, ElementComponent ec, Row row) {
		return resolve(ac, row, ec.getTdCustom());
	}

	public static String getName(ActionContext ac, Element element) {
		return LangExpression.resolve(ac, element.getName());
	}

	public static String getFormatName(ActionContext ac, ElementComponent ec) {
		return format(ec, getName(ac, ec));
	}

	public static String getAlias(ElementComponent ec) {
		// Without an owning unit the alias is just the element id, otherwise "unitId.elementId".
		// setHidden uses it as the input name.
		Unit unit = ec.getUnit();
		if (unit == null)
			return ec.getId();
		return getAlias(unit.getId(), ec.getId());
	}

	public static String getAlias(String unitId, String elementId) {
		return unitId + "." + elementId;
	}

	private static String resolve(ActionContext ac, Row row, String expression) {
		// A null or empty expression, or one without "$", is returned unchanged and skips every
		// resolver.
		if (Checker.isEmpty(expression) || expression.indexOf("$") < 0)
			return expression;

		expression = ConstantExpression.resolve(ac, expression);
		expression = VarExpression.resolve(expression);
		expression = UserExpression.resolve(ac, expression);
		expression = OrgExpression.resolve(ac, expression);
		expression = RequestExpression.resolve(ac, expression);
		expression = SessionExpression.resolve(ac, expression);
		expression = Request2SessionExpression.resolve(ac, expression);
		expression = DataExpression.resolve(expression, row);
		expression = LangExpression.resolve(ac, expression);
		return expression;
	}

	public static String getUrl(ElementComponent ec) {
		UnitComponent uc = ec.getUnit();
		if (uc == null)
			return ec.getId();

		return "/" + uc.getDomain() + "/" + uc.getId() + "/" + ec.getId();
	}

	/**
	 * Needs an owning unit. Unlike getUrl, there is no fallback to the bare element id.
	 */
	public static StringBuffer getActionUrl(ElementComponent ec) {
		UnitComponent uc = ec.getUnit();
		return getActionUrl(uc.getDomain(), uc.getId(), ec.getId());
	}

	private static StringBuffer getActionUrl(String domain, String unitId, String elementId) {
		StringBuffer url = new StringBuffer("/");
		// Builds "/domain/unitId/elementId.do", the getUrl path with the ".do" suffix added.
		url.append(domain).append("/").append(unitId).append("/").append(elementId).append(".do");
		return url;
	}

	/**
	 * Writes the raw value with no custom attributes. setHiddenValidateDate below adds the
	 * resolved custom attributes and the date-trimmed value.
	 */
	public static void setHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<input type=\"hidden\" name=\"").append(getAlias(ec)).append("\"");
		Html.setValue(html, getValue(ac, ec, row));
		html.append(" />");
	}

	public static void setHiddenValidateDate(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<input type=\"hidden\" name=\"").append(getAlias(ec)).append("\"");
		Html.setAttribute(html, resolveCustom(ac, ec, row));
		Html.setValue(html, getValueValidateDate(ac, ec, row));
		html.append(" />");
	}

	public static String getRequiredHtml() {
		return REQUIRED_HTML;
	}
}
