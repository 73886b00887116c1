/*
 * Level-based leader lookup keyed on the logged-in operator from the action context instead of the
 * caller passed in.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.context.ActionContext;

/**
 * 操作人的领导（包含上级部门）
 */
public class OperatorLevelLeaderExecutor extends CallerLevelLeaderExecutor {

    @Override
    protected int getId() {
        return SystemExecutor.OPERATOR_LEVEL_LEADER;
    }

    @Override
    protected String getUserId(ActionContext ac, String caller) {
        return ac.getVisitor().getUser().getId();
    }
}
