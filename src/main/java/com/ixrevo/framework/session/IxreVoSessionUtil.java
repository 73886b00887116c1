package com.ixrevo.framework.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class IxreVoSessionUtil
{
	public static final void initSession(HttpServletRequest request)
	{
		// getSession() creates the HTTP session if needed. An existing IxreVoSession is reused,
		// so its Visitor comes from the first request.
		HttpSession httpSession=request.getSession();
		IxreVoSession session=(IxreVoSession)httpSession.getAttribute(IxreVoSession.KEY);
		if(session==null)
		{
			session=new IxreVoSession(request);
			httpSession.setAttribute(IxreVoSession.KEY, session);
		}
	}
}
