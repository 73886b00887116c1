/*
 * Narrows the caller-leader lookup to chief leaders by appending leadertype=1, and reports its own
 * executor id.
 */
package com.ixrevo.flow.executor;

/**
 * 呼叫人的正职领导执行人
 */
public class CallerChiefLeaderExecutor extends CallerLeaderExecutor {
    private static final String LIMIT = " and t1.leadertype=1";      //正职领导

    @Override
    protected int getId() {
        return SystemExecutor.CALLER_CHIEF_LEADER;
    }

    @Override
    protected String getLimit() {
        return LIMIT;
    }
}
