/*
 * Creates the thread's LocalContext and fills in the request, response and config, then builds the
 * ActionContext from the request and servlet context, loads unit data into it, and attaches it.
 */
package com.ixrevo.context;

import com.ixrevo.framework.session.UnitDataHelper;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * LocalContext 工厂类
 */
public class LocalContextFactory {

	public static LocalContext createLocalContext(HttpServletRequest request, HttpServletResponse response, ServletConfig servletConfig) {

		// The constructor binds the context to the thread before its fields are set.
		LocalContext lc = new LocalContext();
		lc.setHttpServletRequest(request);
		lc.setHttpServletResponse(response);
		lc.setServletConfig(servletConfig);

		//在创建环境对象的前一刻，已经确定了它的sessionMap和servletContextMap
		ActionContext ac = ActionContextFactory.createActionContext(request, servletConfig.getServletContext());
		UnitDataHelper.setMemoryData(ac);//设置构件数据
		lc.setActionContext(ac);

		return lc;
	}

}
