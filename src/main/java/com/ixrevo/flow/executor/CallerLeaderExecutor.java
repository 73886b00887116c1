/*
 * Finds the active leaders of the department a user belongs to, by joining the org-leader table to
 * users that are not expired. Subclasses adjust the lookup through two hooks: getLimit appends an
 * extra SQL condition, and getUserId chooses whose department is searched.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 呼叫人领导执行人，取得呼叫人所在部门的领导
 */
public class CallerLeaderExecutor extends SystemExecutor {
    private static final Logger log = LoggerFactory.getLogger(CallerLeaderExecutor.class);
    private static final String SQL = "select t1.userid from AORGLEADER t1, AUSER t2 where t1.orgid in (select orgid from AUSER where userid=?) and t1.userid=t2.userid and t2.expired=0";

    @Override
    protected int getId() {
        return SystemExecutor.CALLER_LEADER;
    }

    @Override
    public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller) {
        List<String> users = new ArrayList<String>();
        try {
            StringBuilder sql = new StringBuilder(SQL);
            sql.append(getLimit());
            // getLimit is appended straight after the last WHERE condition, so it must be empty or
            // begin with " and ". The single bind value is the chosen user id, bound as VARCHAR.
            MapList rs = db.query(sql.toString(), getUserId(ac, caller), Type.VARCHAR);
            for (int i = 0; i < rs.size(); i++) {
                users.add(rs.getRow(i).get(0));
            }
        } catch (Exception e) {
            log.error("error:", e);
            // Failures are logged and rethrown unchecked, so callers get an exception rather than
            // a partial or empty list.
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
}
