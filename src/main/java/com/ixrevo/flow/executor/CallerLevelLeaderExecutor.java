/*
 * Finds the active leaders of departments at one org level, where each department is either the
 * user's own department or one of its upper departments. The level comes from the expression set
 * on the executor. Subclasses narrow the leader type through getLimit and choose the user through
 * getUserId. Query failures are logged and rethrown unchecked.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此领导包含：一级部门领导，所有上级部门领导
 */
public class CallerLevelLeaderExecutor extends SystemExecutor {
    private static final Logger log = LoggerFactory.getLogger(CallerLevelLeaderExecutor.class);
    private static final String SQL = "select t1.userid from AORGLEADER t1,AORG t2,AUSER t5 where t1.orgid=t2.orgid and t2.orglevel=? and (t2.orgid in (select orgid from AUSER where userid=? ) or t2.orgid in (select t3.upperid from AORGLEVEL t3,AUSER t4 where t3.lowerid=t4.orgid and t4.userid=?)) and t1.userid=t5.userid and t5.expired=0";
    /**
     * One bind type for each placeholder, in this order: org level, user id, user id.
     */
    private static final int[] TYPES = {12, 2, 2};

    @Override
    protected int getId() {
        return SystemExecutor.CALLER_LEVEL_LEADER;
    }

    @Override
    public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller) {
        List<String> users = new ArrayList<String>();
        try {
            String userId = getUserId(ac, caller);
            // The user id is bound twice: once for the own-department check and once for the
            // upper-department lookup. expression holds the org level and is null here if
            // setExpression was never called.
            String[] arguments = {expression, userId, userId};
            StringBuilder sql = new StringBuilder(SQL);
            // The appended limit must be empty or start with " and ", because it follows the last
            // condition of the query.
            sql.append(getLimit());
            MapList rs = db.query(sql.toString(), arguments, TYPES);
            for (int i = 0; i < rs.size(); i++) {
                users.add(rs.getRow(i).get(0));
            }
        } catch (Exception e) {
            log.error("error:", e);
            throw new RuntimeException(e);
        }
        return users;
    }

    protected String getUserId(ActionContext ac, String caller) {
        return caller;
    }

    protected String getLimit() {
        return "";
    }

    public static void main(String[] args) {
        System.out.println("select t1.userid from AORGLEADER t1,AORG t2,AUSER t5 where t1.orgid=t2.orgid and t2.orglevel=? and (t2.orgid in (select orgid from AUSER where userid=? ) or t2.orgid in (select t3.upperid from AORGLEVEL t3,AUSER t4 where t3.lowerid=t4.orgid and t4.userid=?)) and t1.userid=t5.userid and t5.expired=0");
    }
}
