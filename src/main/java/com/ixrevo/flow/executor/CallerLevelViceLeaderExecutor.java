/*
 * Restricts the level-based leader lookup to vice leaders (leadertype=2), and reports its own
 * executor id.
 */
package com.ixrevo.flow.executor;

/**
 * 此副职领导包含：一级部门领导，所有上级部门领导
 */
public class CallerLevelViceLeaderExecutor extends CallerLevelLeaderExecutor {
    private static final String LIMIT = " and t1.leadertype=2";      //副职领导

    @Override
    protected int getId() {
        return SystemExecutor.CALLER_LEVEL_VICE_LEADER;
    }

    @Override
    protected String getLimit() {
        return LIMIT;
    }
}
