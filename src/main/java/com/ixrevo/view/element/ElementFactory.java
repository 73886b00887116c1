/*
 * Builds a configured ElementComponent from one configuration Row. It looks up the component type
 * under key "c" through BeanFactory, copies many short-keyed row fields into its setters with
 * fallback defaults, then calls configure(row). The validator code "vv" selects a validator and,
 * for some numeric codes, a date validator code. When no formatter "i6" is given, the validator
 * code can imply a date or time DateFormatter. A failure in the lookup or in the configuration
 * phase is logged and wrapped in ElementConfigurationException with the unit's domain, unit id and
 * element id.
 */
package com.ixrevo.view.element;

import com.ixrevo.Row;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.formatter.DateFormatter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.exception.ElementConfigurationException;
import com.ixrevo.view.unit.UnitComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElementFactory {
	private static final Logger log = LoggerFactory.getLogger(ElementFactory.class);

	/**
	 * A failed component lookup is logged and rethrown as ElementConfigurationException. A failure
	 * while applying properties is logged and rethrown as ElementConfigurationException as well.
	 */
	public static ElementComponent getElement(Row row, UnitComponent uc) {
		String id = row.get("eid");
		String componentId = row.get("c");
		ElementComponent ec = null;

		try {
			ec = BeanFactory.getElementComponent(componentId);
		} catch (Exception e) {
			log.error("could not load element component: " + componentId + " for " + uc.getDomain() + "/" + uc.getId() + "/" + id);
			throw new ElementConfigurationException("could not load element component: " + componentId,
					uc.getDomain(), uc.getId(), id, "component id", e);
		}

		try {
			ec.setId(id);
			// "b" defaults to 1, so the element is a toolbar element only when the row holds 0
			// explicitly.
			ec.setIsToolbarElement(row.getInt("b", 1) == 0); // 0:TOOLBAR
			ec.setName(row.get("n"));
			ec.setHasAccessPrivilege("1".equals(row.get("au"))); // ACCESSPRIVILEGE=1:HASPRIVILEGE other:NOPRIVILEGE
			ec.setRejectResult(row.getInt("aum", 9)); // ACCESSPRIVILEGEMODE
			ec.setIsAction("1".equals(row.get("a")));// ACTION=1:ISACTION other:NOACTION
			ec.setTitle(empty2NULL(row, "t"));
			ec.setCustom(empty2NULL(row, "cu")); // 自定义HTML属性
			ec.setCss(empty2NULL(row, "css")); // CSS
			// Numeric sizes and lengths that are absent from the row default to -1.
			ec.setWidth(row.getInt("w", -1));
			ec.setHeight(row.getInt("h", -1));
			ec.setLink(empty2NULL(row, "l"));
			ec.setDefaultValue(empty2NULL(row, "d"));
			ec.setRequired("1".equals(row.get("vr"))); // VALIDATIONREQUIRED=1:REQUIRED other:NOTREQUIRED
			// Unlike "vr", which needs exactly "1", the required mark is on unless "vm" is exactly
			// "0", so an absent value still marks the field.
			ec.setMarkRequired(!"0".equals(row.get("vm"))); // VALIDATIONMARKREQUIRED=0:NOTMARK other:ISMARK
			ec.setMinLength(row.getInt("v1", -1));
			ec.setMaxLength(row.getInt("v2", -1));
			ec.setScale(row.getInt("v3", -1));
			String validator = row.get("vv");
			String validationExpression = row.get("ve");
			// The expression is stored even when no validator code is given.
			ec.setValidationExpression(validationExpression);
			if (!Checker.isEmpty(validator)) {
				ec.setValidator(BeanFactory.getValidator(validator));
				// check validate DATE
				ec.setDateValidator(getDateValidator(validator));
			}

			String formatter = row.get("i6");
			// Without an explicit formatter, a numeric validator code may supply one. With one,
			// the format expression comes from "c9" instead.
			if (Checker.isEmpty(formatter)) {
				setFormatterByValidator(ec, validator, validationExpression);
			} else {
				ec.setFormatter(BeanFactory.getFormatter(formatter));
				ec.setFormatExpression(row.get("c9"));
			}

			ec.setEncrypted("1".equals(row.get("i8")));
			ec.setAddLabel(!"0".equals(row.get("al"))); // AL=0:NO other:SHOW

			// Absent show modes default to 1 for scan and 3 for edit and add.
			ec.setScanShowMode(row.getInt("ms", 1));
			ec.setEditShowMode(row.getInt("me", 3));
			ec.setAddShowMode(row.getInt("ma", 3));

			ec.setGroupId(row.get("g"));
			ec.setSort(row.getInt("ls", 0));

			// Layout
			ec.setTdAlign(row.getInt("wa", 0));// WA
			ec.setTdVerticalAlign(row.getInt("wv", 0));// WV
			ec.setTdColSpan(row.getInt("wcs", 1));// WCS 合并列
			ec.setTdRowSpan(row.getInt("wrs", 1));// WRS 合并行
			ec.setTdHeight(row.getInt("wh", -1));// WH 高度
			ec.setTdHeightMode(row.getInt("whm", -1));// WHM
			ec.setTdWidth(row.getInt("ww", -1));// WW 宽度
			ec.setTdWidthMode(row.getInt("wwm", -1));// WWM
			ec.setTdPaddingTop(row.getInt("wpt", -1));
			ec.setTdPaddingLeft(row.getInt("wpl", -1));
			ec.setTdPaddingBottom(row.getInt("wpb", -1));
			ec.setTdPaddingRight(row.getInt("wpr", -1));
			ec.setTdCustom(empty2NULL(row, "wcu"));// WCU 自定义
			ec.setTdCss(empty2NULL(row, "wc"));// WC CSS

			ec.setPrefix(empty2NULL(row, "wp"));// WP 前缀
			ec.setSuffix(empty2NULL(row, "ws"));// WS 后缀

			ec.setQueryMode(row.get("qm", "1"));// QM 查询模式

			// Runs last, after all shared properties are in place.
			ec.configure(row);
		} catch (Exception e) {
			log.error("some error found while create a element", e);
			throw new ElementConfigurationException("could not configure element component: " + componentId,
					uc.getDomain(), uc.getId(), id, "configuration", e);
		}

		return ec;
	}

	// date
	private static void setFormatterByValidator(ElementComponent ec, String validator, String validationExpression) {
		// Codes 3 and 11 get a date format, codes 4 and 12 a time format. For example "11" yields
		// a DateFormatter with "yyyy-MM-dd". Any other code leaves the formatter unset.
		if (!Checker.isInteger(validator))
			return;

		switch (Integer.parseInt(validator)) {
		case 3:
		case 11:
			ec.setFormatter(new DateFormatter());
			ec.setFormatExpression("yyyy-MM-dd");
			break;
		case 4:
		case 12:
			ec.setFormatter(new DateFormatter());
			ec.setFormatExpression("HH:mm:ss");
			break;
		}
	}

	private static int getDateValidator(String validator) {
		if (!Checker.isInteger(validator))
			return -1;

		int v = Integer.parseInt(validator);
		// Returns the code itself for 3, 4, 5, 11, 12 and 13, and -1 otherwise. For example "5"
		// gives 5 and "7" gives -1. ElementUtil.getValueValidateDate skips all trimming for a
		// negative result.
		if (v == 3 || v == 11
				|| v == 5 || v == 4
				|| v == 12 || v == 13)
			return v;
		return -1;
	}

	private static String empty2NULL(Row row, String name) {
		String value = row.get(name);
		// Maps an empty value to null, so optional text properties stay null rather than empty.
		return Checker.isEmpty(value) ? null : value;
	}
}
