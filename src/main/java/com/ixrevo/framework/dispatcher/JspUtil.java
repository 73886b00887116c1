/*
 * Gives page templates two lookups: the current user from an HTTP session, and whether that user
 * holds the privilege on one element of a configured unit.
 */
package com.ixrevo.framework.dispatcher;

import com.ixrevo.Element;
import com.ixrevo.User;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import javax.servlet.http.HttpSession;

public class JspUtil {

	public static User getUser(HttpSession session){
		IxreVoSession fus = ActionContextHelper.getSession(session);
		if (fus != null){
			return fus.getVisitor().getUser();
		}
		return null;
	}
	
	/**
	 * Any missing link (no user, no unit for domain and unitId, or no such element) yields false
	 * instead of an exception.
	 */
	public static boolean hasElementPrivilege(User user, String domain, String unitId, String elementId){
		
		if (user==null) return false;
		
		UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
		if (uc==null) return false;
		
		Element element = uc.getElement(elementId);
		if (element==null) return false;
		
		return user.hasElementPrivilege(element);
	}
	
}
