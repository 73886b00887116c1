/*
 * Level-based vice-leader lookup keyed on the logged-in operator from the action context instead
 * of the caller passed in.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.context.ActionContext;

/**
 * 操作人的副职领导（包含上级部门）
 */
public class OperatorLevelViceLeaderExecutor extends CallerLevelViceLeaderExecutor {

    @Override
    protected int getId() {
        return SystemExecutor.OPERATOR_LEVEL_VICE_LEADER;
    }

    @Override
    protected String getUserId(ActionContext ac, String caller) {
        return ac.getVisitor().getUser().getId();
    }
}
