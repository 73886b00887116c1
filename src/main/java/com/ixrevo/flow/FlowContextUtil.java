/*
 * Names the request parameters and hidden form fields that carry flow state from a rendered page
 * back to the server, and reads each of them. setParameters writes the hidden fields into a page.
 * The getters read the submitted values from the ActionContext, and the flow and task instance ids
 * fall back to the session when the request lacks them. Label texts come from LangUtil with "adm"
 * as the group.
 */
package com.ixrevo.flow;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.util.Checker;

import org.apache.commons.lang3.StringEscapeUtils;

public class FlowContextUtil {
	private static final String JUMP_LANG_ID = "flow.jump";
	private static final String RESET_EXECUTOR_LANG_ID = "flow.reset_executor";
	private static final String BACK_LANG_ID = "flow.back";
	private static final String NEXT_USERS = "_flow_next_users";
	private static final String BACK_TASK = "_flow_back_task";
	private static final String DOMAIN = "_flow_domain";
	private static final String FLOW_ID = "_flow_id";
	//有多个流程时，标明取的哪个流程
	private static final String UNIT_ID = "_flow_unit_id";
	private static final String TASK_ID = "_flow_task_id";
	public static final String FLOW_INST_ID = "flowinstid";
	public static final String TASK_INST_ID = "taskinstid";
	public static final String IS_MONITOR = "_flow_isa";
	private static final String OPINION = "flow.do.opinion";
	private static final String NOTICE_SELECT = "flow.do.notice";
	private static final String NEXT_TASK_SELECT = "flow.do.nexttask";
	
	public static String getJumpName(ActionContext ac) {
		return LangUtil.get(ac, "adm", JUMP_LANG_ID);
	}
	
	public static String getResetExecutorName(ActionContext ac) {
		return LangUtil.get(ac, "adm", RESET_EXECUTOR_LANG_ID);
	}
	
	public static String getBackName(ActionContext ac) {
		return LangUtil.get(ac, "adm", BACK_LANG_ID);
	}
	
	public static String getDomain(ActionContext ac) {
		return ac.getRequestParameter(DOMAIN);
	}
	
	public static String getFlowId(ActionContext ac) {
		return ac.getRequestParameter(FLOW_ID);
	}
	
	public static String getNextUsers(ActionContext ac) {
		return ac.getRequestParameter(NEXT_USERS);
	}
	
	public static String getBackTask(ActionContext ac) {
		return ac.getRequestParameter(BACK_TASK);
	}
	
	/**
	 * Falls back only when the parameter is null; an empty value is returned as it is.
	 */
	public static String getFlowInstId(ActionContext ac) {
		String flowInstId = ac.getRequestParameter(FLOW_INST_ID);
		if (flowInstId == null) {
			IxreVoSession session = ActionContextHelper.getSession(ac);
			flowInstId = session.getFlowInstId();
		}
		return flowInstId;
	}
	
	public static String getTaskInstId(ActionContext ac) {
		String taskInstId = ac.getRequestParameter(TASK_INST_ID);
		if (taskInstId == null) {
			IxreVoSession session = ActionContextHelper.getSession(ac);
			taskInstId = session.getTaskInstId();
		}
		return taskInstId;
	}
	
	/**
	 * Next users and back task are written with empty values. Domain, flow, unit and task ids are
	 * always written. The two instance ids are written only when non-empty, and the monitor flag
	 * is written as 1 or 0.
	 */
	public static void setParameters(StringBuffer html,
			String domain, String flowId, String unitId, String taskId,
			String flowInstId, String taskInstId, boolean isMonitor) {
		html.append("<input type=\"hidden\" name=\"").append(NEXT_USERS).append("\" value=\"\" />");
		html.append("<input type=\"hidden\" name=\"").append(BACK_TASK).append("\" value=\"\" />");
		// escapeHtml4 keeps quotes and angle brackets in a value from ending the attribute; a null
		// value comes back null, and StringBuffer appends it as the text null.
		html.append("<input type=\"hidden\" name=\"").append(DOMAIN).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(domain)).append("\" />");
		html.append("<input type=\"hidden\" name=\"").append(FLOW_ID).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(flowId)).append("\" />");
		html.append("<input type=\"hidden\" name=\"").append(UNIT_ID).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(unitId)).append("\" />");
		html.append("<input type=\"hidden\" name=\"").append(TASK_ID).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(taskId)).append("\" />");
		// Leaving out an empty instance id lets getFlowInstId and getTaskInstId fall back to the
		// session after submit, provided the request then reports the parameter as null.
		if (!Checker.isEmpty(flowInstId)) {
			html.append("<input type=\"hidden\" name=\"").append(FLOW_INST_ID).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(flowInstId)).append("\" />");
		}
		if (!Checker.isEmpty(taskInstId)) {
			html.append("<input type=\"hidden\" name=\"").append(TASK_INST_ID).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(taskInstId)).append("\" />");
		}
		html.append("<input type=\"hidden\" name=\"").append(IS_MONITOR).append("\" value=\"").append(isMonitor ? "1" : "0").append("\" />");
	}
	
	/**
	 * The FlowContextImpl constructor reads this as the opinion for the current action.
	 */
	public static String getOpinion(ActionContext ac) {
		return ac.getRequestParameter(OPINION);
	}
	
	public static String getNoticeSelect(ActionContext ac) {
		return ac.getRequestParameter(NOTICE_SELECT);
	}

	public static String getNextTaskSelect(ActionContext ac) {
		return ac.getRequestParameter(NEXT_TASK_SELECT);
	}
}
