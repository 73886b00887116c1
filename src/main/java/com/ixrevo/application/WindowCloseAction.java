/*
 * Reacts to a browser window closing by emptying both session maps and invalidating the HTTP
 * session, then sets an OutActionResult as the result.
 */
package com.ixrevo.application;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.framework.action.OutActionResult;
import com.ixrevo.support.Action;

/**
* 浏览器中关闭窗体时触发的动作，使session失效
*/
public class WindowCloseAction implements Action {

	@Override
	public ActionContext execute(ActionContext ac) throws Exception {
		ActionContextHelper.clearSession(ac);
		((ActionContextImpl)ac).setActionResult(new OutActionResult());
		return ac;
	}

}
