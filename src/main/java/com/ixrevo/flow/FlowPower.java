/*
 * Answers access questions for flow and task instances by querying FI_FLOW, whose caller column
 * records who started an instance, and FI_OWNER, which lists owners per flow and task. Users with
 * the "s" privilege on adm/flow.monitor count as admins and pass isMyFlow and isCaller, but
 * isMyTask has no such bypass.
 */
package com.ixrevo.flow;

import com.ixrevo.MapList;
import com.ixrevo.User;
import com.ixrevo.UserUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;

public class FlowPower {
	private static final String MY_FLOW=
		"select * from FI_FLOW where (fiid=? and caller=?) "+
		"or fiid in (select fiid from FI_OWNER where fiid=? and owner=?)";
	
	/**
	 * One type code per placeholder, matching the order of the values array.
	 */
	private static final int[] MY_FLOW_TYPES=
		{13,2,13,2};

	private static final String MY_TASK=
		"select tiid from FI_OWNER where tiid=? and owner=?";

	private static final int[] MY_TASK_TYPES=
		{13,2};
	
	private static final String CALLER=
		"select fiid from FI_FLOW where fiid=? and caller=?";

	private static final int[] CALLER_TYPES=
		{13,2};

	private static final String OWNER_SQL=
		"select owner from FI_OWNER where tiid=?";
	
	/**
	 * True for the instance's caller or an owner recorded for that instance.
	 */
	public static boolean isMyFlow(DB db, User user, String flowInstId)
			throws Exception {
		if (isAdmin(user))
			return true;

		String userId = user.getId();
		String[] values = { flowInstId, userId, flowInstId, userId };

		return (!Checker.isEmpty(db.query(MY_FLOW, values, MY_FLOW_TYPES)));
	}
	
	public static boolean isMyTask(DB db,User user,String taskInstId) throws Exception{
		String[] values={taskInstId,user.getId()};
		return (!Checker.isEmpty(db.query(MY_TASK,values,MY_TASK_TYPES)));
	}
	
	public static boolean isCaller(DB db,User user,String flowInstId) throws Exception{
		if (isAdmin(user)) return true;
		String[] values={flowInstId,user.getId()};
		return (!Checker.isEmpty(db.query(CALLER,values,CALLER_TYPES)));
	}
	
	public static boolean isAdmin(User user) throws Exception{
		return user.hasUnitPrivilege("adm","flow.monitor","s");
	}
	
	/**
	 * Joins the task's owner names with commas and no spaces; returns an empty string when the
	 * task has no owners.
	 */
	public static String getExecutorNames(DB db,String taskInstId) throws Exception{
		MapList list=db.query(OWNER_SQL,taskInstId,Type.BIGINT);
		StringBuffer users=new StringBuffer();
		for (int i=0;i<list.size();i++){
			String owner=list.getRow(i).get("owner");
			users.append(UserUtil.getUserName(db,owner));
			if (i<list.size()-1) users.append(",");
		}
		return users.toString();
	}
}
