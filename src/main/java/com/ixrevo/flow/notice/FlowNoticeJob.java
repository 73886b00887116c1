/*
 * Runs as a Quartz job that sends due task reminders inside one database transaction. doJob first
 * deletes notice rows of flows whose status is not 0. It then selects notices with job_time at or
 * before now for pending tasks (status 0) in flows with status 0, and sends each through
 * FlowNoticeUtil. Finally it deletes TIME notices or moves the others' job_time forward. Any
 * exception rolls back the whole run and is logged.
 */
package com.ixrevo.flow.notice;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.FlowMetaFactory;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能：工作流定时提醒任务。
 */
public class FlowNoticeJob implements Job {
		
	private static final Logger log = LoggerFactory.getLogger(FlowNoticeJob.class);
	
	private static final String OWNER = "select owner from FI_OWNER where tiid=?";
	private static final String TODO = "select t1.*,t2.taskid,t3.domain,t3.flowid,t3.caller from FI_NOTICE t1,FI_TASK t2,FI_FLOW t3 where t1.tiid=t2.tiid and t1.fiid=t3.fiid and t2.taskstatus=0 and t3.flowstatus=0 and t1.job_time<=?";
	private static final String DELETE_FINISHED = "delete from FI_NOTICE where (fiid in (select fiid from FI_FLOW where flowstatus!=0)) and job_time is not null";
	
	private static final String TIME_DELETE = "delete from FI_NOTICE where id=?";
	private static final String LOOP_UPDATE = "update FI_NOTICE set job_time=? where id=?";
	
	/**
	 * Bind types for the {jobTime, id} array of LOOP_UPDATE, matched by position.
	 */
	private static final int[] UPDATE_TYPES = {33,13};
	
	public void execute(JobExecutionContext context) throws JobExecutionException {
		DB db = null;
		Transaction tx = null;
		
		try{
			db = DBFactory.newDB();
			tx = db.beginTransaction();			
			
			doJob(db);
			
			tx.commit();
		}catch(Exception ex){
			try{
				// If opening the connection fails, tx is still null. The rollback attempt then
				// throws, the empty catch swallows that, and only the original error is logged.
				tx.rollback();
			}catch(Exception e){
			}
			log.error("error",ex);
		}finally{
			DBHelper.close(db);
		}
	}
	
	private void doJob(DB db) throws Exception {		
		// Runs before the due-notice query, so rows of flows that are no longer running are not
		// sent.
		db.execute(DELETE_FINISHED);
		
		String currentTime = DateUtil.getCurrentDatetime();
		// 查询待提醒任务列表
		MapList tasks = db.query(TODO,currentTime,Type.TIMESTAMP);
		for (int i=0;i<tasks.size();i++){
			Row task = tasks.getRow(i);
			String domain = task.get("domain");
			String flowId = task.get("flowid");
			String taskId = task.get("taskid");
			FlowMeta flow = FlowMetaFactory.getFlowMeta(domain,flowId);
			// Assumes the task is a ManualTaskMeta; any other task type throws and rolls back the
			// entire run.
			ManualTaskMeta tm = (ManualTaskMeta)flow.getTaskMeta(taskId);
			String flowInstId = task.get("fiid");
			String taskInstId = task.get("tiid");
			String caller = task.get("caller");
						
			boolean isSendSMS = "1".equals(task.get("sms"));
			boolean isSendEMail = "1".equals(task.get("email"));
			boolean isSendInterface = "1".equals(task.get("interface"));

			// getTaskMap passes a one-entry map from this task instance to its owners.
			FlowNoticeUtil.notice(db,flow,tm,flowInstId,caller,getTaskMap(db,taskInstId),true,isSendSMS,isSendEMail,isSendInterface,null);
			
			String id = task.get("id");
			int type = tm.getNoticeType();
			
			// TIME notices fire once and are removed. Every other type, IMMEDIATELY included, is
			// rescheduled.
			if (type==FlowNoticeType.TIME){
				db.execute(TIME_DELETE,id,Type.BIGINT);
			}else{
				int period = tm.getNoticeLoop();
				String jobTime = task.get("job_time");
				// The next time is counted from the stored job_time, not from now: 10:00 with a
				// 30-minute loop becomes 10:30. A long-overdue row therefore stays due and fires
				// on several runs, moving one period each time.
				jobTime = DateUtil.addDatetimeByMinute(jobTime,period);
			
				String[] values = {jobTime,id};
				db.execute(LOOP_UPDATE,values,UPDATE_TYPES);
			}
		}		
	}
	
	private Map<String,List<String>> getTaskMap(DB db,String taskInstId) throws Exception {		
		MapList list = db.query(OWNER,taskInstId,Type.BIGINT);
		List<String> owners = new ArrayList<String>();
		for (int i=0;i<list.size();i++){
			// Column 0 is the owner selected by the OWNER query.
			owners.add(list.getRow(i).get(0));
		}
		Map<String,List<String>> currentTaskMap = new HashMap<String,List<String>>();
		currentTaskMap.put(taskInstId,owners);
		return currentTaskMap;
	}
}
