/*
 * With an "sid" request parameter, removes that session from OnlineList and then adds the current
 * visitor's user id. Without it, the visitor's user is replaced by a Guest. An Ajax response is
 * sent in both cases, and the same context is returned.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Ajax;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Action;
import com.ixrevo.user.Guest;
import com.ixrevo.user.login.OnlineList;

public class DropUserAction implements Action {

    @Override
    public ActionContext execute(ActionContext ac) throws Exception{
        String sessionId = ac.getRequestParameter("sid");
        if(sessionId!=null){
            OnlineList.drop(sessionId);
            OnlineList.addUser(ac.getVisitor().getUser().getId());
        }else{
            ac.getVisitor().setUser(new Guest());
        }
        Ajax ajax = new Ajax(ac);
        ajax.send();
        return ac;
    }

}
