package com.ixrevo.context;

import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.util.Checker;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ActionContext全局方法
 */
public class ActionContextHelper {
	private static final Logger log = LoggerFactory.getLogger(ActionContextHelper.class);

	/**
	 * Keys under which the current action mapping is stored among the context's custom attributes.
	 */
	private static final String ACTION_DOMAIN = "ActionContext.domain";// 领域名
	private static final String ACTION_UNIT_ID = "ActionContext.auid";// 动作构件ID
	private static final String ACTION_ID = "ActionContext.aid";// 动作ID
	private static final String ACTION_METHOD = "ActionContext.method";// 动作方法名
	private static final String ACTION_DATASOURCE = "ActionContext.ad";// 数据源名称，在使用多数据源时需要

	/**
	 * 将BS请求中某个参数复制到session中
	 * @param sessionName session中的name，传null或""时，使用requestName
	 * @param defaultValue 请求和session中都没有值时使用的默认值
	 * @return 最终取到的值
	 */
	public static String getRequest2Session(ActionContext ac, String requestName, String sessionName, String defaultValue) {
		// An empty session name falls back to the request name. Example: with no p in the request
		// or session, getRequest2Session(ac, "p", null, "1") returns "1" and stores it under p.
		String sn = Checker.isEmpty(sessionName) ? requestName : sessionName;

		String value = ac.getRequestParameter(requestName);
		// Only a missing parameter falls back; an empty string from the request is still copied to
		// the session.
		if (value == null) {
			value = ac.getSessionAttribute(sn, defaultValue);
		}
		ac.setSessionAttribute(sn, value);
		return value;
	}

	public static IxreVoSession getSession(ActionContext ac) {
		return (IxreVoSession) ac.getSessionAttribute("com.ixrevo.framework.session.IxreVoSession");
	}

	public static IxreVoSession getSession(HttpSession session) {
		return (IxreVoSession) session.getAttribute("com.ixrevo.framework.session.IxreVoSession");
	}

	/*************** 获取当前动作属性 ****************/

	public static String getActionDomain(ActionContext ac) {
		return (String) ac.getAttribute(ACTION_DOMAIN);
	}

	public static String getActionUnitId(ActionContext ac) {
		return (String) ac.getAttribute(ACTION_UNIT_ID);
	}

	public static String getActionId(ActionContext ac) {
		return (String) ac.getAttribute(ACTION_ID);
	}

	public static String getActionDatasource(ActionContext ac) {
		return (String) ac.getAttribute(ACTION_DATASOURCE);
	}

	public static String getActionMethod(ActionContext ac) {
		return (String) ac.getAttribute(ACTION_METHOD);
	}

	/**
	 * 将动作映射的属性保存到动作环境中
	 */
	public static void setMappingParameter(ActionContext ac, ActionMapping am) {
		ac.setAttribute(ACTION_DOMAIN, am.getDomain());
		ac.setAttribute(ACTION_UNIT_ID, am.getUnitId());
		ac.setAttribute(ACTION_ID, am.getId());
		ac.setAttribute(ACTION_METHOD, am.getMethod());

		String datasource = am.getDatasource();
		// The datasource is set only when non-empty, so a value set earlier on the same context
		// stays.
		if (!Checker.isEmpty(datasource)) {
			ac.setAttribute(ACTION_DATASOURCE, datasource);
		}
	}

	// ===================全局方法====================

	/**
	 * 将处理完请求后的session更新到servlet的session中
	 */
	public static final void update() {
		// Reads the current thread's LocalContext, so it must run on the request thread after the
		// action; it throws LocalContextException if none was created. A session ended during the
		// request (logout, window close) stays ended: nothing is stored and no new one is opened.
		LocalContext lc = LocalContext.getLocalContext();
		ActionContext ac = lc.getActionContext();

		HttpSession httpSession = lc.getHttpServletRequest().getSession(false);
		if (httpSession == null) {
			return;
		}
		// The IxreVoSession is taken from the context, first from sessionMap2 and then from
		// sessionMap, and written back before the other attributes.
		httpSession.setAttribute("com.ixrevo.framework.session.IxreVoSession", getSession(ac));

		Map map = ((ActionContextImpl) ac).getSessionMap2();
		Set<String> keySet = map.keySet();
		Iterator<String> keys = keySet.iterator();
		String key;
		Object value;
		while (keys.hasNext()) {
			key = keys.next();
			value = map.get(key);
			if (log.isDebugEnabled()) {
				log.debug("put session : key=" + key + " value=" + value);
			}
			// A null value in sessionMap2 marks a removal, so removeSessionAttribute takes effect
			// here.
			if (value == null) {
				httpSession.removeAttribute(key);
			} else {
				httpSession.setAttribute(key, value);
			}
		}
	}

	/**
	 * 清除session
	 */
	public static void clearSession(ActionContext ac) {
		((ActionContextImpl) ac).clearSession();
	}

}
