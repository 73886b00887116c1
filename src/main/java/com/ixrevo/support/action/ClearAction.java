/*
 * Clears the cached unit named by the current action's domain and unit id, then returns the
 * context unchanged.
 */
package com.ixrevo.support.action;

import com.ixrevo.IxreVo;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.support.Action;

public class ClearAction implements Action {

    public ActionContext execute(ActionContext ac) throws Exception {
        // Both cache keys are read from the current action through ActionContextHelper, not from
        // request parameters passed in directly.
        String domain = ActionContextHelper.getActionDomain(ac);
        String unitId = ActionContextHelper.getActionUnitId(ac);
        IxreVo.clearUnitCache(ac, domain, unitId);

        return ac;
    }

}
