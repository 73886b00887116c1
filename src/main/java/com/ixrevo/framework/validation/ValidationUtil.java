package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;

public class ValidationUtil {
	/**
	 * 检测是否为null
	 * 
	 * @param vr ValidationResult
	 * @param ac ActionContext
	 * @param value String
	 * @param ec ElementComponent
	 * @return boolean
	 */
	public static final boolean isNotNull(ValidationResult vr, ActionContext ac, String value, ElementComponent ec) {
		if(Checker.isEmpty(value)) {
			String error = LangUtil.get(ac, "adm", "validation.notnull");
			vr.addError(0, ec.getId(), getMessage(ac, ec, value, error, false, 0, 0));
			return false;
		}
		return true;
	}

	/**
	 * 返回校验错误信息
	 * 
	 * @param ac ActionContext
	 * @param ec ElementComponent
	 * @param value String
	 * @param error String
	 * @param multi boolean
	 * @param rowIndex int
	 * @param mapRowIndex int
	 * @return String
	 */
	public static final String getMessage(ActionContext ac, ElementComponent ec, String value, String error, boolean multi, int rowIndex, int mapRowIndex) {
		StringBuffer message = new StringBuffer(ElementUtil.getName(ac, ec));
		if(multi) {
			message.append("[").append((rowIndex + mapRowIndex + 1)).append("]");
		}
		String display = ec.getValue4Validation(value);
		if(display != null) {
			message.append(" (").append(display).append(")");
		}
		message.append(": ").append(error);
		return message.toString();
	}
}
