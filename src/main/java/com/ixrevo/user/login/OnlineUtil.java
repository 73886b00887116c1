/*
 * Records a login in OnlineList according to the configured repeated-login policy. If the user has
 * no tracked session, or the policy allows repeats, the current session is bound to the user. When
 * the policy forbids it and another session already holds the user, a repeatedLogin script naming
 * that old session is set on the action result instead.
 */
package com.ixrevo.user.login;

import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.user.config.RepeatedLogin;

public class OnlineUtil {

	public static void login(ActionContext ac, User user) {
		String userId = user.getId();
		String sessionId = OnlineList.getSessionId(userId);
		if (sessionId != null) { // Is logined aready, find out is the same session or not!
			String currentSessionId = LocalContext.getLocalContext().getHttpServletRequest().getSession().getId();
			// Any policy value other than the two restricted codes falls through to default and
			// behaves like ALLOWED.
			switch (AppConfig.getRepeatedLogin()) {
			case RepeatedLogin.THE_SAME_SESSION_ALLOWED:
				if (!currentSessionId.equals(sessionId)) {
					ac.getActionResult().setScript("repeatedLogin('" + sessionId + "');");
				} else {
					OnlineList.addUser(userId);
				}
				break;
			// When the same session logs in again under this policy, nothing is recorded and no
			// script is set.
			case RepeatedLogin.UNALLOWED:
				if (!currentSessionId.equals(sessionId)) {
					ac.getActionResult().setScript("repeatedLogin('" + sessionId + "');");
					break;
				}
				break;
			case RepeatedLogin.ALLOWED:
			default:
				OnlineList.addUser(userId);
				break;
			}
		} else {
			OnlineList.addUser(userId);
		}
	}
}
