/*
 * Sends an Ajax response built from the context, then returns that same context.
 */
package com.ixrevo.support.action;

import com.ixrevo.Ajax;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Action;

public class AjaxAction implements Action {
    public ActionContext execute(ActionContext ac) throws Exception {
        Ajax ajax = new Ajax(ac);
        ajax.send();

        return ac;
    }

}
