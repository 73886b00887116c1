/*
 * Renders one element into an HTML buffer. It picks a show mode and dispatches to one of six
 * abstract write methods that subclasses implement. Modes 8 and 9 write nothing.
 */
package com.ixrevo.support;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.ElementConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractElementWriter implements ElementWriter {
	private static final Logger log = LoggerFactory
			.getLogger(AbstractElementWriter.class);

	public void write(ActionContext ac, StringBuffer html, ElementComponent ec,
			Row row) {
		int showMode;
		// If the custom show mode is negative and the row is non-null with an entry equal to "1",
		// the element's default show mode is used. In every other case getShowMode() decides.
		if (ec.getCustomShowMode() < 0 && row != null
				&& "1".equals(row.get(""))) {// 没定制过
			showMode = ec.getDefaultShowMode("a");
		} else {
			showMode = ec.getShowMode();
		}

		// Mode 6, and any value outside 1–5 and 7–9, falls to the default branch. For example, a
		// mode of 6 logs an error and throws.
		switch (showMode) {
		case 1:
			writeText(ac, html, ec, row);
			break;
		case 2:
			writeTextWithValue(ac, html, ec, row);
			break;
		case 3:
			writeControl(ac, html, ec, row);
			break;
		case 4:
			writeReadOnlyControl(ac, html, ec, row);
			break;
		case 5:
			writeDisabledControl(ac, html, ec, row);
			break;
		case 7:
			writeHidden(ac, html, ec, row);
			break;
		case 8:// 不输出内容
			break;
		case 9:// 不输出内容
			break;
		default: {
			log.error("Unsupported elementShowMode: " + showMode);
			// The exception carries the unit's domain, the unit id, the element id and the
			// attribute name "mode".
			throw new ElementConfigurationException(
					"unsupported elementShowMode: " + showMode,
					ec.getUnit().getDomain(), ec.getUnit().getId(), ec.getId(),
					"mode");
		}
		}
	}

	protected abstract void writeText(ActionContext ac, StringBuffer html,
			ElementComponent ec, Row row);

	protected abstract void writeTextWithValue(ActionContext ac,
			StringBuffer html, ElementComponent ec, Row row);

	protected abstract void writeControl(ActionContext ac, StringBuffer html,
			ElementComponent ec, Row row);

	protected abstract void writeReadOnlyControl(ActionContext ac,
			StringBuffer html, ElementComponent ec, Row row);

	protected abstract void writeDisabledControl(ActionContext ac,
			StringBuffer html, ElementComponent ec, Row row);

	protected abstract void writeHidden(ActionContext ac, StringBuffer html,
			ElementComponent ec, Row row);

}
