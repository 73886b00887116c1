/*
 * Holds one flow definition read from a FLOW table row, together with its variables, tasks and
 * jumpable task ids. FlowMetaFactory fills it in a fixed order: ids and domain first, then
 * init(row), then unit and table name, then variables, then tasks. Callers then use it to look up
 * tasks and variables by id and to collect the users of manual tasks. It also resolves the flow's
 * content text against the current ActionContext and exposes a log-name mapping parsed from column
 * v8.
 */
package com.ixrevo.flow.meta;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.flow.meta.var.VarMeta;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.expression.OrgExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.expression.UserExpression;
import com.ixrevo.framework.expression.VarExpression;
import com.ixrevo.jdbc.DB;
import com.ixrevo.support.FlowEndAction;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowMeta implements Serializable
{

	/**
	 * Marker handed to the request-expression resolver; if it is still present after all resolvers
	 * have run, getContent returns null.
	 */
	private static final String NULL_VALUE = "$NULL{}";

	/*
	 * Table FLOW Columns
	 */
	private String domain;
	private String flowId; // FID
	private String flowName; // FNAME
	private String content; // V7
	private String unitId; // U
	private String tableName;
	private String flowInstIdColumnName;
	private String flowStatusColumnName;
	private int restartType; // I8
	private String endAction; // A
	private String businessStatusColumnName;
	private String businessStatusEnumerationId;
	private List<VarMeta> vars;
	private List<TaskMeta> tasks;
	private List<String> jumpTasks;
	private int edgeStyle; // I7

	// template
	private String template; // V2

	/**
	 * 日志映射
	 */
	private Map<String, String> logMapping = new HashMap<String, String>();
	private List<String> logNames = new ArrayList<String>();

	/**
	 * Copies plain columns from the row and parses the log configuration; restartType and
	 * edgeStyle default to 0 when their columns are absent.
	 */
	protected void init(Row row)
	{
		this.flowName = row.get("fname");
		this.content = row.get("v7");
		this.endAction = row.get("a");
		this.restartType = row.getInt("i8", 0);
		this.flowInstIdColumnName = row.get("v5");
		this.flowStatusColumnName = row.get("v6");
		this.businessStatusColumnName = row.get("v3");
		this.businessStatusEnumerationId = row.get("v4");
		this.edgeStyle = row.getInt("i7", 0);

		// A blank or whitespace-only v2 falls back to the default template "flow.html".
		template = row.get("v2", "");
		if (Checker.isEmpty(template.trim()))
		{
			template = "flow.html";
		}

		// 日志映射
		String logConfig = row.get("v8");
		// Column v8 holds ';'-separated groups, each "logName,key1,key2...". For example
		// "audit,a,b;trace,c" maps a and b to audit and c to trace, and gives logNames [audit,
		// trace].
		if (!Checker.isEmpty(logConfig))
		{
			String[] configs = StringUtil.split(logConfig, ";");
			for (int i = 0; i < configs.length; i++)
			{
				String[] names = StringUtil.split(configs[i], ",");
				String logName = names[0];
				// Groups with an empty first name are skipped entirely; a key repeated in a later
				// group is overwritten by that group's name.
				if (!Checker.isEmpty(logName))
				{
					for (int j = 1; j < names.length; j++)
					{
						logMapping.put(names[j], logName);
					}
					// logNames keeps each name once, in first-seen order.
					if (!logNames.contains(logName))
					{
						logNames.add(logName);
					}
				}
			}
		}

	}

	public String getFlowInstIdColumnName()
	{
		return flowInstIdColumnName;
	}

	public String getFlowStatusColumnName()
	{
		return flowStatusColumnName;
	}

	public FlowEndAction getEndAction() throws Exception
	{
		// Loads the class named in column a and creates a new instance on every call; returns null
		// when no class is configured, and load or instantiation errors propagate to the caller.
		return Checker.isEmpty(endAction) ? null : (FlowEndAction) ClassUtil
				.loadClass(endAction).newInstance();
	}

	/**
	 * Merges the users of every ManualTaskMeta task, dropping duplicates while keeping first-seen
	 * order; other task kinds contribute nothing.
	 */
	public List<String> getRelatedUsers(DB db, ActionContext ac,
			String flowInstId, String caller, String callerPostId)
	{
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < tasks.size(); i++)
		{
			TaskMeta tm = tasks.get(i);
			if (tm instanceof ManualTaskMeta)
			{
				List<String> users = ((ManualTaskMeta) tm).getUsers(db, ac,
						flowInstId, caller, callerPostId);
				for (int j = 0; j < users.size(); j++)
				{
					String userId = users.get(j);
					if (!result.contains(userId))
					{
						result.add(userId);
					}
				}
			}
		}
		return result;
	}

	public List<String> getJumpTasks()
	{
		return jumpTasks;
	}

	protected void setJumpTasks(List<String> jumpTasks)
	{
		this.jumpTasks = jumpTasks;
	}

	public List<VarMeta> getVars()
	{
		return vars;
	}

	protected void setVars(List<VarMeta> vars)
	{
		this.vars = vars;
	}

	protected void setDomain(String domain)
	{
		this.domain = domain;
	}

	protected void setFlowId(String flowId)
	{
		this.flowId = flowId;
	}

	protected void setUnitId(String unitId)
	{
		this.unitId = unitId;
	}

	protected void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public List<TaskMeta> getTasks()
	{
		return tasks;
	}

	protected void setTasks(List<TaskMeta> tasks)
	{
		this.tasks = tasks;
	}

	public String getDomain()
	{
		return domain;
	}

	public String getFlowId()
	{
		return flowId;
	}

	/**
	 * Linear search that returns the first variable whose id equals varId, or null if none does.
	 */
	public VarMeta getVarMeta(String varId)
	{
		for (int i = 0; i < vars.size(); i++)
		{
			VarMeta vm = vars.get(i);
			if (vm.getId().equals(varId))
			{
				return vm;
			}
		}
		return null;
	}

	public TaskMeta getTaskMeta(int taskId)
	{
		// Ids of zero or below return null without a search; a positive id is compared as its
		// decimal text, so 5 looks for task id "5".
		return taskId > 0 ? getTaskMeta(Integer.toString(taskId)) : null;
	}

	public TaskMeta getTaskMeta(String taskId)
	{
		for (int i = 0; i < tasks.size(); i++)
		{
			TaskMeta tm = tasks.get(i);
			if (tm.getTaskId().equals(taskId))
			{
				return tm;
			}
		}
		return null;
	}

	public String getFlowName()
	{
		return flowName;
	}

	public String getFlowName(ActionContext ac)
	{
		return LangExpression.resolve(ac, flowName);
	}

	public int getEdgeStyle()
	{
		return edgeStyle;
	}

	public String getUnitId()
	{
		return unitId;
	}

	public int getRestartType()
	{
		return restartType;
	}

	public String getTableName()
	{
		return tableName;
	}

	public String getBusinessStatusColumnName()
	{
		return businessStatusColumnName;
	}

	public String getBusinessStatusEnumerationId()
	{
		return businessStatusEnumerationId;
	}

	public String getTemplate()
	{
		return template;
	}

	/**
	 * Resolves placeholders in a fixed order: request, session, constants, vars, user and then
	 * org, each resolver working on the previous one's output.
	 */
	public String getContent(ActionContext ac)
	{
		String result = RequestExpression.resolve(ac, content, NULL_VALUE,
				false, false);
		result = SessionExpression.resolve(ac, result);
		result = ConstantExpression.resolve(ac, result);
		result = VarExpression.resolve(result);
		result = UserExpression.resolve(ac, result);
		result = OrgExpression.resolve(ac, result);

		// A null result, or one still holding the marker from the request step, yields null for
		// the whole content.
		if (result == null || result.indexOf(NULL_VALUE) >= 0)
		{
			return null;
		}
		return result;
	}

	public Map<String, String> getLogMapping()
	{
		return logMapping;
	}

	public void setLogMapping(Map<String, String> logMapping)
	{
		this.logMapping = logMapping;
	}

	public List<String> getLogNames()
	{
		return logNames;
	}

	public void setLogNames(List<String> logNames)
	{
		this.logNames = logNames;
	}

}
