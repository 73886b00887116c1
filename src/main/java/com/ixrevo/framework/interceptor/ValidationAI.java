/*
 * Runs before an action. It reads the units that the action mapping lists for validation and
 * checks each submitted value of each element against several rules: required, byte length,
 * decimal scale, the element's own checks and a custom validator. The invocation proceeds only
 * when the ValidationResult passes. Upload errors from a multipart request are added to the same
 * result before any field is checked. validateValue and its helpers collect the per-value errors
 * into a StringBuffer, which becomes one message per row and element. Subclasses can change which
 * units are checked through getUnits and can skip the element's own checks through isProtected.
 */
package com.ixrevo.framework.interceptor;

import com.ixrevo.Invocation;
import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.context.MultiPartRequestWrapper;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.dispatcher.DefaultInvocation;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.validation.FileValidator;
import com.ixrevo.framework.validation.ValidationResult;
import com.ixrevo.framework.validation.ValidationUtil;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.element.component.FileElement;
import com.ixrevo.view.element.component.UnitElement;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.component.ListUnit;
import com.ixrevo.view.unit.util.UnitUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no fields, so all per-request state lives in the ActionContext and in the ValidationResult
 * made on each call.
 */
public class ValidationAI implements ActionInterceptor {

	@Override
	public void intercept(ActionContext ac, Invocation invocation) throws Exception {
		// Any Invocation that is not a DefaultInvocation makes this cast throw ClassCastException.
		ActionMapping mapping = ((DefaultInvocation) invocation).getActionMapping();
		if (validate(ac, mapping)) {
			invocation.invoke();
		} else {
			// On failure the action body is skipped and the result is flagged unsuccessful; no
			// exception is thrown.
			ac.getActionResult().setSuccessful(false);
		}
	}

	private boolean validate(ActionContext ac, ActionMapping mapping) {
		String[] units = getUnits(ac, mapping);
		// With no units to validate, the action passes without the request being read.
		if (Checker.isEmpty(units)) {
			return true;
		} else {
			ValidationResult vr = new ValidationResult(ac);
			HttpServletRequest request = LocalContext.getLocalContext().getHttpServletRequest();
			// Errors from parsing a multipart upload are recorded ahead of the field checks, in
			// the same result.
			if (request instanceof MultiPartRequestWrapper) {
				MultiPartRequestWrapper multiWrapper = (MultiPartRequestWrapper) request;
				if (multiWrapper.hasErrors()) {
					for (String error : multiWrapper.getErrors()) {
						vr.addError(error);
					}
				}
			}
			String domain = mapping.getDomain();
			for (int i = 0; i < units.length; i++) {
				validate(ac, vr, domain, units[i]);
			}
			vr.finish();
			return vr.pass();
		}
	}

	private void validate(ActionContext ac, ValidationResult vr, String domain, String unitId) {
		// A unit id may carry its own domain as "domain|unit", so "Sales|Order " gives domain
		// "sales" and unit "order". Since index must be above 0, a leading "|" is kept as part of
		// the id, and an id without "|" is lowercased but not trimmed.
		int index = unitId.indexOf("|");
		if (index > 0) {
			domain = unitId.substring(0, index).toLowerCase().trim();
			unitId = unitId.substring(index + 1).trim();
		}
		unitId = unitId.toLowerCase();

		UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);

		// A unit with no elements adds no errors and leaves the result's unit id unchanged.
		if (uc.size() == 0) {
			return;
		}

		vr.setUnitId(unitId);

		// For a list unit that shows indexes, start is the row offset passed to
		// ValidationUtil.getMessage with each row index j.
		int start = 0;
		if (uc instanceof ListUnit && uc.isShowListIndex()) {
			start = uc.getListIndexStart(ac);
		}

		// Per-row operator codes for the unit, read in parallel with the element values, so row
		// j's code is operators[j].
		String operators[] = ac.getRequestParameters(UnitUtil.getOperator(unitId));

		for (int i = 0; i < uc.size(); i++) {
			ElementComponent ec = (ElementComponent) uc.getElement(i);

			boolean required = ec.isRequired();

			// A required element that embeds another unit is checked by validateUnit for the
			// presence of child rows, not by its own values. A UnitElement that is not required
			// falls through to the ordinary value path.
			if (required && ec instanceof UnitElement) {
				validateUnit(ac, vr, ec, domain);
			} else {
				String elementId = ec.getId();
				// Values arrive as "unit.element" parameters, one per row. An element with no
				// submitted values is not checked at all, even when it is required.
				String[] values = ac.getRequestParameters(unitId + "." + elementId);
				if (!Checker.isEmpty(values)) {
					String queryMode = ec.getQueryMode();
					Validator validator = ec.getValidator();
					String expression = ec.getValidationExpression(ac);
					int minLength = ec.getMinLength();
					int maxLength = ec.getMaxLength();
					int scale = ec.getScale();
					boolean multi = values.length > 1;
					for (int j = 0; j < values.length; j++) {
						boolean pass = true;
						String value = values[j];
						if (ec instanceof FileElement) {
							String inputName = ElementUtil.getAlias(ec);
							// Uploaded files under the element's alias are checked by
							// FileValidator first. A failure there skips the generic checks for
							// that row.
							if (ac.getFiles(inputName) != null) {
								FileValidator fv = new FileValidator(inputName);
								String result = fv.validate(ac, value, expression, j);
								if (!Checker.isEmpty(result)) {
									vr.addError(j, elementId, ValidationUtil.getMessage(ac, ec, value, result, multi, j, start));
									pass = false;
								}
							}
							// With no value but a numeric ".f" count, the row already holds that
							// many stored files. If fewer are marked for deletion, value becomes
							// "1" so the required check passes. For example, f=2 with one delete
							// name gives "1", while f=1 with one delete leaves null and the
							// required check fires. A non-numeric count throws
							// NumberFormatException.
							String fiels = ac.getRequestParameter(j, unitId + "." + elementId + ".f");
							if (value == null && !Checker.isEmpty(fiels)) {
								String key = ElementUtil.getAlias(unitId, elementId);
								String[] deleteFileNames = ac.getRequestParameters(key + ".25.del");
								int deleteFiles = Checker.isEmpty(deleteFileNames) ? 0 : deleteFileNames.length;
								if (deleteFiles < Integer.parseInt(fiels)) {
									value = "1";
								}
							}
						} else if (operators != null && "3".equals(operators[j])) { // 删除操作注意从表的数据验证
							continue;
						}
						if (pass) {
							StringBuffer error = validateValue(ac, ec, value, j, required, minLength, maxLength, scale, validator, expression);
							if (error.length() > 0) {
								vr.addError(j, elementId, ValidationUtil.getMessage(ac, ec, value, error.toString(), multi, j, start));
								pass = false;
							}
						}
						// Query mode "4" adds a second value from ".t" at the same row. It gets
						// the same checks, with errors filed under "<element>.t". When both values
						// passed and are non-empty, the validator's two-value form compares them.
						if ("4".equals(queryMode)) {
							String[] valuesTo = ac.getRequestParameters(unitId + "." + elementId + ".t");
							String to = valuesTo[j];
							StringBuffer error = validateValue(ac, ec, to, j, required, minLength, maxLength, scale, validator, expression);
							if (error.length() > 0) {
								vr.addError(j, elementId + ".t", ValidationUtil.getMessage(ac, ec, to, error.toString(), multi, j, start));
								pass = false;
							}
							if (pass && validator != null
									&& !Checker.isEmpty(value) && !Checker.isEmpty(to)) {
								String result = validator.validate(ac, value, to, expression);
								if (!Checker.isEmpty(result)) {
									vr.addError(j, elementId + ".t", ValidationUtil.getMessage(ac, ec, to, result, multi, j, start));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a comma-joined message for one value, where an empty result means valid. An empty
	 * value, or a blank value on a required element, gets the required message plus the custom
	 * validator. Element, length and scale checks run only on the other values.
	 */
	private StringBuffer validateValue(ActionContext ac, ElementComponent ec, String value, int index,
			boolean required, int minLength, int maxLength, int scale, Validator validator, String expression) {
		StringBuffer error = new StringBuffer();
		if (Checker.isEmpty(value)
				|| (required && (value.trim().equals("")))) {
			validateRequired(ac, error, required);
			if (validator != null) {
				validateByValidator(ac, error, value, index, validator, expression);
			}
		} else {
			if (!isProtected(ec)) {
				ec.validate(ac, error, value);
			}
			validateMinLength(ac, error, value, minLength);
			validateMaxLength(ac, error, value, maxLength);
			validateScale(ac, error, value, scale);
			if (validator != null) {
				validateByValidator(ac, error, value, index, validator, expression);
			}
		}
		return error;
	}

	private void validateRequired(ActionContext ac, StringBuffer error, boolean required) {
		if (required) {
			error.append(LangUtil.get(ac, "adm", "validation.notnull"));
		}
	}

	/**
	 * Length is counted in bytes of the platform default charset, not in characters, and a limit
	 * of 0 or less turns the check off. Under UTF-8, four Chinese characters count as 12 bytes.
	 */
	private void validateMinLength(ActionContext ac, StringBuffer error,
			String value, int minLength) {
		if (minLength > 0
				&& value.getBytes().length < minLength) {
			// Each helper adds ", " only when text is already present, so messages join as "a, b".
			if (error.length() > 0) {
				error.append(", ");
			}
			String[] params = { Integer.toString(value.getBytes().length),
					Integer.toString(minLength) };
			error.append(LangUtil.get(ac, "adm", "validation.too_short", params));
		}
	}

	private void validateMaxLength(ActionContext ac, StringBuffer error,
			String value, int maxLength) {
		if (maxLength > 0
				&& value.getBytes().length > maxLength) {
			if (error.length() > 0) {
				error.append(", ");
			}
			String[] params = { Integer.toString(value.getBytes().length),
					Integer.toString(maxLength) };
			error.append(LangUtil.get(ac, "adm", "validation.too_long", params));
		}
	}

	/**
	 * Counts the digits after the first "." only for strings that Checker.isDecimal accepts. For
	 * example, "3.14159" with scale 2 reports 5 against 2.
	 */
	private void validateScale(ActionContext ac, StringBuffer error,
			String value, int scale) {
		if (scale > 0) {
			int index = value.indexOf(".");
			if (index >= 0 && Checker.isDecimal(value)
					&& value.substring(index + 1).length() > scale) {
				if (error.length() > 0) {
					error.append(", ");
				}
				String[] params = { Integer.toString(value
						.substring(index + 1).length()),
						Integer.toString(scale) };
				error.append(LangUtil.get(ac, "adm", "validation.scale_too_long", params));
			}
		}
	}

	private void validateByValidator(ActionContext ac, StringBuffer error, String value,
			int index, Validator validator, String expression) {
		// The validator gets the row index, so it can judge a value by its row.
		String result = validator.validate(ac, value, expression, index);
		if (!Checker.isEmpty(result)) {
			if (error.length() > 0) {
				error.append(", ");
			}
			error.append(result);
		}
	}

	/**
	 * For a required child unit backed by a table, adds an error under row 0 in either case: the
	 * request carries no operator codes for it, or every code is "3", the code the loop above
	 * skips for deleted rows. The message is prefixed with the child unit's resolved title. A
	 * child unit with an empty table name is never checked.
	 */
	private void validateUnit(ActionContext ac, ValidationResult vr, ElementComponent ec, String domain) {
		String elementUnitId = ((UnitElement) ec).getObjectUnitId();
		UnitComponent eu = UnitFactory.getUnitWithoutClone(domain, elementUnitId);
		if (!Checker.isEmpty(eu.getTableName())) { // 数据库表
			String[] operations = ac.getRequestParameters(UnitUtil.getOperator(elementUnitId));
			if (Checker.isEmpty(operations) || isDeleteOnly(operations)) {
				String error = LangExpression.resolve(ac, eu.getTitle()) + ": " + LangUtil.get(ac, "adm", "validation.notnull");
				vr.addError(0, ec.getId(), error);
			}
		}
	}

	/**
	 * Would also return true for an empty array; validateUnit tests for emptiness before calling
	 * it.
	 */
	private boolean isDeleteOnly(String operations[]) {
		for (int i = 0; i < operations.length; i++) {
			if (!"3".equals(operations[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Override point for the list of units; by default it is the mapping's validate units.
	 */
	protected String[] getUnits(ActionContext ac, ActionMapping mapping) {
		return mapping.getValidateUnits();
	}

	/**
	 * Returning true skips only the element's own validate call; the length, scale and validator
	 * checks still run.
	 */
	protected boolean isProtected(ElementComponent ec) {
		return false;
	}
}
