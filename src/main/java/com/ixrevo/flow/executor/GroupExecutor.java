/*
 * Resolves flow participants by group. getUsers splits the comma-separated group ids in the
 * inherited expression, queries AUSERGROUP joined to AUSER once per id, and collects the user ids
 * of non-expired members in query order. An empty expression yields an empty list without touching
 * the database. Any query failure is logged and rethrown unchecked, so a partly built list is
 * never returned.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupExecutor extends SystemExecutor {
    private static final Logger log = LoggerFactory.getLogger(GroupExecutor.class);
    private static final String SQL = "select t1.userid from AUSERGROUP t1, AUSER t2 where t1.userid=t2.userid and t1.groupid=? and t2.expired=0";

    @Override
    protected int getId() {
        return SystemExecutor.GROUP;
    }

    @Override
    public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller) {
        List<String> users = new ArrayList<String>();
        if (!Checker.isEmpty(expression)) {
            try {
                // Expression is a comma-separated list of group ids, with one query per group.
                String[] groupList = StringUtil.split(expression, ",");
                for (int i = 0; i < groupList.length; i++) {
                    // Each id is bound as VARCHAR, so "g1,g2" runs two queries and their rows are
                    // appended in that order.
                    MapList rs = db.query(SQL, groupList[i], Type.VARCHAR);
                    for (int j = 0; j < rs.size(); j++) {
                        // A user in several groups is added once per group, with no duplicate
                        // check.
                        users.add(rs.getRow(j).get(0));
                    }
                }
            } catch (Exception e) {
                log.error("error:", e);
                throw new RuntimeException(e);
            }
        }
        return users;
    }
}
