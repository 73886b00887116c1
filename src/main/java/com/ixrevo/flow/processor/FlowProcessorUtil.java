/*
 * Finds the task instances that follow a given task instance, and changes the status, direction
 * and opinion of a list of them in one statement. getFollowingTasks walks the FI_TASK_PREV links
 * depth first and collects rows with a chosen status. killTasks, lockTasks and unlockTasks take
 * such a list and pass it to updateTasks. updateTasks builds a single UPDATE whose IN list comes
 * from the tiid of each row.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.flow.table.IFlowTask;
import com.ixrevo.flow.table.IFlowTaskPrev;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;

import java.util.ArrayList;
import java.util.List;

public class FlowProcessorUtil {
	
	/**
	 * Joins each link to its task row, so each result carries the follower's tiid, status and task
	 * id; the only bind parameter is the predecessor's tiid.
	 */
	private static final String FOLLOWING_TASK = 
		"select t1."+IFlowTaskPrev.TASK_INST_ID+",t2."+IFlowTask.TASK_STATUS+",t2."+IFlowTask.TASK_ID 
+" from "
+IFlowTaskPrev.TABLENAME+" t1,"+IFlowTask.TABLENAME+" t2 "
+"where t1."+IFlowTaskPrev.TASK_INST_ID+"=t2."+IFlowTask.TASK_INST_ID+
" and t1."+IFlowTaskPrev.PREV_TASK_INST_ID+"=?";
	
	/**
	 * The IN list is appended at run time by getInCondition, so this string is never executed on
	 * its own.
	 */
	private static final String UPDATE_TASK=
	    "update "+IFlowTask.TABLENAME+
	    " set "+IFlowTask.TASK_STATUS+"=?,"+IFlowTask.DIRECTION+"=?,"+IFlowTask.OPINION+"=? "+ 
	    "where "+IFlowTask.TASK_INST_ID+" in ";
	/**
	 * One type code per placeholder of UPDATE_TASK, in the order status, direction, opinion.
	 */
	private static final int[] UPDATE_TASK_TYPES={11,11,2};
	
	//杀后续所有需要执行的任务
	public static void killTasks(DB db,List<Row> tiids,String opinion)throws Exception{
		// Killing is the only one of the three calls that also writes a direction; lock and unlock
		// bind it as null.
		updateTasks(db,tiids,"1","9",opinion);
	}
	
	//锁定后续所有需要执行的任务
	public static void lockTasks(DB db,List<Row> tiids,String opinion)throws Exception{
		updateTasks(db,tiids,"2",null,opinion);
	}
	
	//解锁后续所有需要执行的任务
	public static void unlockTasks(DB db,List<Row> tiids)throws Exception{
		updateTasks(db,tiids,"0",null,"");
	}
	
	private static void updateTasks(DB db,List<Row> tiids,String taskStatus,String direction,String opinion)throws Exception{
	    // An empty list is skipped because getInCondition would return just "(" and leave the
	    // statement incomplete.
	    if(!Checker.isEmpty(tiids)){
	        String[] values=new String[]{
	            taskStatus,
	            direction,
	            opinion,
	        };
	        String sql=new StringBuilder(UPDATE_TASK).append(getInCondition(tiids)).toString();
	        db.execute(sql,values,UPDATE_TASK_TYPES);
	    }
	}
	
	/**
	 * Builds the parenthesised list from the tiid of each row; for rows with tiids 5 and 7 the
	 * loop gives "(5,", then "(5,7)".
	 */
	private static String getInCondition(List<Row> tiids) {
	    StringBuffer result=new StringBuffer("(");
	    for(int i=0;i<tiids.size();i++){
	        result.append(tiids.get(i).get(IFlowTask.TASK_INST_ID));
	        result.append(i<tiids.size()-1?",":")");
	    }
	    return result.toString();
    }

    public static List<Row> getFollowingTasks(DB db,String taskInstId,String taskStatus)throws Exception{
		List<Row> tiids=new ArrayList<Row>();
		setFollowingTaskInstIds(db,tiids,taskInstId,taskStatus);
		return tiids;
	}
	
	/**
	 * Recursion descends into every follower, not only the matching ones, so a matching task that
	 * sits behind a non-matching one is still collected; a branch ends when the query returns no
	 * rows.
	 */
	private static void setFollowingTaskInstIds(DB db,List<Row> tiids,String taskInstId,String taskStatus)throws Exception{
		MapList list=db.query(
				FOLLOWING_TASK,
				taskInstId,
				Type.BIGINT);
		
		for(int i=0;i<list.size();i++){
			Row row=list.getRow(i);
			String	tiid=row.get(IFlowTask.TASK_INST_ID);
			if(taskStatus.equals(row.get(IFlowTask.TASK_STATUS))){
				tiids.add(row);
			}
			setFollowingTaskInstIds(db,tiids,tiid,taskStatus);
		}
	}
}
