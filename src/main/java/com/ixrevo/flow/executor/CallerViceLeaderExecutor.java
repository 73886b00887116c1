/*
 * Narrows the caller-leader lookup to vice leaders by appending leadertype=2, and reports its own
 * executor id.
 */
package com.ixrevo.flow.executor;

/**
 * 呼叫人的副职领导执行人
 */
public class CallerViceLeaderExecutor extends CallerLeaderExecutor {
    private static final String LIMIT = " and t1.leadertype=2";      //副职领导

    @Override
    protected int getId() {
        return SystemExecutor.CALLER_VICE_LEADER;
    }

    @Override
    protected String getLimit() {
        return LIMIT;
    }
}
