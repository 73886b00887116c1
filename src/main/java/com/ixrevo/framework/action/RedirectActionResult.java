/*
 * Completes an action by sending the client an HTTP redirect through the response held by
 * LocalContext.
 */
package com.ixrevo.framework.action;

import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.util.SubDirectoryUtil;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedirectActionResult extends AbstractActionResult {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(RedirectActionResult.class);

    @Override
    public void execute() throws Exception {
        LocalContext lc = LocalContext.getLocalContext();
        HttpServletResponse response = lc.getHttpServletResponse();
        if (log.isDebugEnabled()) {
            log.debug("Redirecting to location " + url);
        }
        // The stored url first goes through SubDirectoryUtil.getActionUrl, so the location sent is
        // that result, not the raw url.
        response.sendRedirect(SubDirectoryUtil.getActionUrl(url));
    }

}
