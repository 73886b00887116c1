/*
 * Reuses the people who finished an earlier task in the same flow instance as executors, with the
 * expression holding that task's id.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskInstExecutor extends SystemExecutor {
    private static final Logger log = LoggerFactory.getLogger(TaskInstExecutor.class);
    private static final String SQL = "select editor from FI_TASK where fiid =? and taskid=? and finishtime is not null order by finishtime";

    @Override
    protected int getId() {
        return SystemExecutor.TASK_INST_EXECUTOR;
    }

    @Override
    public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller) {
        List<String> users = new ArrayList<String>();
        // With no expression there is no task to copy, so an empty list is returned without a
        // query.
        if (!Checker.isEmpty(expression)) {
            try {
                String taskId = expression.trim();
                // The instance id is bound as BIGINT and the trimmed task id as INTEGER. Only
                // finished rows count, and they come back in finish order.
                MapList rs = db.query(SQL, new String[]{flowInstId, taskId}, new int[]{Type.BIGINT, Type.INTEGER});
                for (int i = 0; i < rs.size(); i++) {
                    String userId = rs.getRow(i).get(0);
                    // Duplicates are dropped but first-finish order is kept; for example, editors
                    // u1, u2, u1 give [u1, u2].
                    if (!users.contains(userId)) {
                        users.add(userId);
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
