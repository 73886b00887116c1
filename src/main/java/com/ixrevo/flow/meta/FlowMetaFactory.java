/*
 * Builds FlowMeta objects on demand and caches them. getFlowMeta validates the domain and flow id
 * against FlowList and checks FlowCache. On a miss it reads the FLOW row, the FLOW_VAR rows
 * ordered by vid and the FLOW_TASK rows ordered by tid from the domain's database. It turns each
 * task row into a task object according to its type.
 */
package com.ixrevo.flow.meta;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.flow.meta.task.EndTaskMeta;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.meta.task.SplitTaskMeta;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.flow.meta.var.VarMeta;
import com.ixrevo.flow.meta.var.VarMetaFactory;
import com.ixrevo.framework.config.FlowList;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowMetaFactory
{
	private static final Logger log = LoggerFactory
			.getLogger(FlowMetaFactory.class);
	private static final String SQL_FLOW = "select * from FLOW where fid=?";
	private static final String SQL_TASK = "select * from FLOW_TASK where fid=? order by tid";
	private static final String SQL_VAR = "select * from FLOW_VAR where fid=? order by vid";

	public static FlowMeta getFlowMeta(String domain, String flowId)
	{
		// Empty arguments, or a pair that FlowList rejects, are logged and give null without
		// touching the cache or the database.
		if (Checker.isEmpty(domain) || Checker.isEmpty(flowId)
				|| !FlowList.isValid(domain, flowId))
		{
			log.error("flow not found: domain=" + domain + " flowId=" + flowId);
			return null;
		}

		FlowMeta flowMeta = FlowCache.get(domain, flowId);
		if (flowMeta == null)
		{
			try
			{
				flowMeta = createFlowMeta(domain, flowId);
				FlowCache.put(domain, flowId, flowMeta);
			}
			catch (Exception e)
			{
				// A load failure is only logged, so null is returned, nothing is cached, and the
				// next call tries the database again.
				log.error("load flow error", e);
			}
		}
		return flowMeta;
	}

	private static FlowMeta createFlowMeta(String domain, String flowId)
			throws Exception
	{
		DB db = DBHelper.getDomainDB(domain);
		MapList list = db.query(SQL_FLOW, flowId, Type.VARCHAR);
		if (Checker.isEmpty(list))
		{
			// With no FLOW row for the id, null is returned before any variables or tasks are
			// read.
			return null;
		}

		Row row = list.getRow(0);
		FlowMeta fm = new FlowMeta();
		fm.setFlowId(flowId);
		fm.setDomain(domain);
		fm.init(row);
		String unitId = row.get("u");
		fm.setUnitId(unitId);
		// The flow's table name comes from the unit component named in column u.
		UnitComponent unit = UnitFactory.getUnitWithoutClone(domain, unitId);
		fm.setTableName(unit.getTableName());

		list = db.query(SQL_VAR, flowId, Type.VARCHAR);
		List<VarMeta> vars = new ArrayList<VarMeta>();
		for (int i = 0; i < list.size(); i++)
		{
			vars.add(VarMetaFactory.getVarMeta(list.getRow(i)));
		}
		fm.setVars(vars);

		// Tasks are built last, and each one's constructor is handed the FlowMeta with its vars
		// and table name already set.
		list = db.query(SQL_TASK, flowId, Type.VARCHAR);
		List<TaskMeta> tasks = new ArrayList<TaskMeta>();
		List<String> jumpTasks = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++)
		{
			Row taskRow = list.getRow(i);
			TaskMeta task = getTaskMeta(db, fm, taskRow);
			tasks.add(task);
			// Ids of tasks that support jumping are gathered in tid order into the flow's jump
			// list.
			if (task.isSupportJump())
			{
				jumpTasks.add(task.getTaskId());
			}
		}
		fm.setTasks(tasks);
		fm.setJumpTasks(jumpTasks);

		return fm;
	}

	// task type: 2 manual, 3 split, 999 end
	private static TaskMeta getTaskMeta(DB db, FlowMeta flow, Row row)
			throws Exception
	{
		// A row without ttype is treated as type 2, a manual task.
		switch (row.getInt("ttype", 2))
		{
		case 2:
			return new ManualTaskMeta(db, flow, row);
		case 3:
			return new SplitTaskMeta(db, flow, row);
		case 999:
			return new EndTaskMeta(db, flow, row);
		default:
			return null;
		}
	}

}
