/*
 * Implements execute for a forward result. The target path is the url set on the result before
 * execute runs, and the servlet request and response come from LocalContext.
 */
package com.ixrevo.framework.action;

import com.ixrevo.context.LocalContext;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwards on the server to url, a path within the application. Request attributes stay visible
 * to the target.
 */
public class DispatcherActionResult extends AbstractActionResult {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DispatcherActionResult.class);

	public void execute() throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("Forwarding to location " + url);
		}

		LocalContext lc = LocalContext.getLocalContext();
		HttpServletRequest request = lc.getHttpServletRequest();
		HttpServletResponse response = lc.getHttpServletResponse();
		RequestDispatcher rd = request.getRequestDispatcher(url);
		// When the container returns no dispatcher for the path, a 404 naming the url is sent
		// instead of forwarding, and execute returns normally.
		if (rd == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "result '" + url + "' not found");
			return;
		}
		rd.forward(request, response);
	}

}
