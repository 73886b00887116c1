/*
 * Deletes a flow instance named by the "flowinstid" request parameter, but only for its caller or
 * a user whose userlevel is above 1. It reads the instance's FI_FLOW row first and deletes the
 * flow through FlowUtil. If the flow's metadata names a table, it also deletes that table's rows
 * whose flow-instance column matches. A failed check marks the action result unsuccessful and
 * returns without throwing.
 */
package com.ixrevo.support.action;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionResult;
import com.ixrevo.flow.FlowUtil;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.FlowMetaFactory;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteFlowAction extends TransactionAction {
    private static final Logger log = LoggerFactory.getLogger(DeleteFlowAction.class);

    private static final String FLOW = "select * from FI_FLOW where fiid=?";

    public void doAction(DB db, ActionContext ac) throws Exception {
        String flowInstId = ac.getRequestParameter("flowinstid");
        // A missing or empty id stops here with an error message rather than an exception.
        if (Checker.isEmpty(flowInstId)) {
            ActionResult ar = ac.getActionResult();
            ar.setSuccessful(false);
            ar.addErrorMessage("flowinstid is null!");

            log.error("flowinstid is null!");

            return;
        }

        // The id is bound as BIGINT, and the first result row is taken as the instance.
        MapList flow = db.query(FLOW, flowInstId, Type.BIGINT);
        Row row = flow.getRow(0);
        User user = ac.getVisitor().getUser();
        String caller = row.get("caller");
        // userlevel is parsed only when the user is not the caller. Example: a non-caller with
        // userlevel "1" is rejected, and one with "2" is allowed. A non-numeric userlevel throws
        // NumberFormatException.
        if (!user.getId().equals(caller) && Integer.parseInt(user.get("userlevel")) <= 1) {
            ActionResult ar = ac.getActionResult();
            ar.setSuccessful(false);
            ar.addErrorMessage("User is not caller or administrator!");

            log.error("User is not caller or administrator!");

            return;
        }

        // The FI_FLOW row was read before this call, so its domain, flowid and fiid remain usable
        // for the table cleanup below.
        FlowUtil.deleteFlow(db, flowInstId);

        FlowMeta flowMeta = FlowMetaFactory.getFlowMeta(row.get("domain"), row.get("flowid"));
        String tableName = flowMeta.getTableName();
        // Without a configured table name, only the flow itself is deleted.
        if (!Checker.isEmpty(tableName)) {
            StringBuffer sql = new StringBuffer("delete from ");
            sql.append(tableName).append(" where ").append(flowMeta.getFlowInstIdColumnName()).append("=").append(row.get("fiid"));
            db.execute(sql.toString());
        }
    }
}
