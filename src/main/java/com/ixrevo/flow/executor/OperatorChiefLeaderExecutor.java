/*
 * Chief-leader lookup keyed on the logged-in operator from the action context instead of the
 * caller passed in.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.context.ActionContext;

/**
 * 操作人的正职领导
 */
public class OperatorChiefLeaderExecutor extends CallerChiefLeaderExecutor {
    @Override
    protected int getId() {
        return SystemExecutor.OPERATOR_CHIEF_LEADER;
    }

    @Override
    protected String getUserId(ActionContext ac, String caller) {
        return ac.getVisitor().getUser().getId();
    }
}
