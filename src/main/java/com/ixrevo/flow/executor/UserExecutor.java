/*
 * Picks a fixed set of users named in the expression as comma-separated ids, keeping only those
 * that exist and are not expired. format turns the list into quoted literals that are written into
 * the query text, so no bind parameters are used.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserExecutor extends SystemExecutor {
    private static final Logger log = LoggerFactory.getLogger(UserExecutor.class);

    @Override
    protected int getId() {
        return SystemExecutor.USER;
    }

    @Override
    public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller) {
        List<String> users = new ArrayList<String>();
        // An empty expression returns an empty list without running a query.
        if (!Checker.isEmpty(expression)) {
            StringBuilder sql = new StringBuilder("select userid from AUSER where userid in (");
            sql.append(format(expression));
            sql.append(") and ");
            sql.append("expired");
            sql.append("=0");
            try {
                MapList rs = db.query(sql.toString());
                for (int i = 0; i < rs.size(); i++) {
                    users.add(rs.getRow(i).get(0));
                }
            } catch (Exception e) {
                log.error("error:", e);
                throw new RuntimeException(e);
            }
        }
        return users;
    }

    private String format(String users) {
        // Leading and trailing commas are stripped so the split yields no empty first or last
        // entry; for example, ",u1,u2," becomes "u1,u2" and then 'u1','u2'.
        while (users.startsWith(",")) {
            users = users.substring(1);
        }
        while (users.endsWith(",")) {
            users = users.substring(0, users.length() - 1);
        }

        StringBuffer buf = new StringBuffer();
        String[] userList = StringUtil.split(users, ",");
        for (int i = 0; i < userList.length; i++) {
            // escape quotes so a user id cannot break out of the SQL literal
            buf.append("'").append(userList[i].replace("'", "''")).append("'");
            // A comma is added between entries but not after the last one, so the IN list stays
            // well formed.
            if (i < userList.length - 1)
                buf.append(",");
        }
        return buf.toString();
    }
}
