/*
 * Sends task-arrival notices for a flow instance by SMS, by e-mail and through a configured
 * messenger class, and records each send or scheduled send in FI_NOTICE. handNotice takes the
 * channels and recipients from request parameters. autoNotice takes them from the task settings,
 * lets a request selection override them, and may compute a delayed job time. Both build a map
 * from task instance id to user ids and pass it to notice, which either sends at once through
 * noticeUser or, when a job time is set, only logs the requested channels; log then writes one row
 * per task instance.
 */
package com.ixrevo.flow.notice;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.email.EmailSender;
import com.ixrevo.email.EmailSettings;
import com.ixrevo.flow.FlowContextUtil;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.FlowMetaFactory;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.Type;
import com.ixrevo.sms.SMSUtil;
import com.ixrevo.support.FlowMessenger;
import com.ixrevo.user.UserFactory;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlowNoticeUtil {

	/**
	 * Reads the caller of the flow instance, which is later passed to the messenger interface.
	 */
	private static final String CALLER = "select caller from FI_FLOW where fiid=?";
	
	/**
	 * Either column may hold several comma-separated values, and each value gets its own message.
	 */
	private static final String USER = "select email,mobile from AUSER where userid=?";
	
	/**
	 * Manual notice: the log row is marked auto=0 and no job time is passed, so messages always go
	 * out at once.
	 */
	public static void handNotice(DB db, ActionContext ac, String domain, String flowId,
			String flowInstId, String taskId) throws Exception {
		FlowMeta flowMeta = FlowMetaFactory.getFlowMeta(domain, flowId);
		ManualTaskMeta task = (ManualTaskMeta) flowMeta.getTaskMeta(taskId);
		String noticeSelect = ac.getRequestParameter("notice_hand.select");
		// Channels match whole tokens, so a selection of "1,2" enables SMS and e-mail but not the
		// interface.
		String[] notices = StringUtil.split(noticeSelect, ",");
		// notice channels: 1 = SMS, 2 = e-mail, 9 = messenger interface
		boolean isSendSMS = ArrayUtil.find(notices, "1")>=0;
		boolean isSendEMail = ArrayUtil.find(notices, "2")>=0;
		boolean isSendInterface = ArrayUtil.find(notices, "9")>=0;
		
		Map<String, List<String>> taskMap = new HashMap<String, List<String>>();
		// The three list parameters are parallel arrays indexed by row, and a row is used only
		// when its selection flag is "1". Users of the same task instance are grouped, e.g.
		// selected rows (t1,u1) and (t1,u2) give {t1=[u1,u2]}.
		String[] select = ac.getRequestParameters("_s_notice_hand.list");
		String[] taskInstId = ac.getRequestParameters("notice_hand.list.tiid");
		String[] userId = ac.getRequestParameters("notice_hand.list.userid");
		for(int i=0;i<select.length;i++) {
			if("1".equals(select[i])) {
				getHandUsers(taskMap, taskInstId[i]).add(userId[i]);
			}
		}

		// Takes the first column of the first row, so the flow instance must already exist in
		// FI_FLOW.
		String caller = db.query(CALLER, flowInstId, Type.BIGINT).getRow(0).get(0);
		notice(db, flowMeta, task, flowInstId, caller, taskMap, false, 
				isSendSMS, isSendEMail, isSendInterface, null);
	}

	/**
	 * Creates and registers an empty list on first use, so later adds for the same task instance
	 * land in the map.
	 */
	private static List<String> getHandUsers(Map<String, List<String>> taskMap, String taskInstId) {
		List<String> users = taskMap.get(taskInstId);
		if(users!=null) return users;
		users = new ArrayList<String>();
		taskMap.put(taskInstId, users);
		return  users;
	}

	/**
	 * Automatic notice when a task is reached. It does nothing unless automatic messaging is
	 * enabled in the application config, and it also does nothing when there is no task instance
	 * to notify.
	 */
	public static void autoNotice(DB db, ActionContext ac, FlowMeta flowMeta, 
			ManualTaskMeta task, String flowInstId, String caller,
			Map<String, List<String>> taskMap) throws Exception {
		if(!AppConfig.isAutoMessenger()) return;
		if(taskMap.size()==0) return;
		boolean isSendSMS = task.isSendSMS();
		boolean isSendEMail = task.isSendEMail();
		boolean isSendInterface = task.isSendInterface();
		
		// a selection made in the request overrides the task defaults
		String noticeSelect = FlowContextUtil.getNoticeSelect(ac);
		if(noticeSelect!=null) {
			String[] notices = StringUtil.split(noticeSelect, ",");
			isSendSMS = ArrayUtil.find(notices, "1")>=0;
			isSendEMail = ArrayUtil.find(notices, "2")>=0;
			isSendInterface = ArrayUtil.find(notices, "9")>=0;
		}
		
		String jobTime = null;
		int type = task.getNoticeType();
		// A non-zero notice type delays the notice: the job time is the current time plus the
		// task's wait in minutes, e.g. a wait of 30 at 10:00 gives 10:30.
		if(type!=0) {
			int wait = task.getNoticeWait();
			jobTime = DateUtil.addDatetimeByMinute(DateUtil.getCurrentDatetime(), wait);
		}
		
		notice(db, flowMeta, task, flowInstId, caller, taskMap, true, 
				isSendSMS, isSendEMail, isSendInterface, jobTime);
	}

	/**
	 * Processes each task instance in taskMap. A null jobTime sends now; otherwise nothing is sent
	 * and only the job is logged. The auto flag is copied into the log row.
	 */
	protected static void notice(DB db, FlowMeta flowMeta, ManualTaskMeta task, 
			String flowInstId, String caller, Map<String, List<String>> taskMap, 
			boolean auto, boolean isSendSMS, boolean isSendEMail, 
			boolean isSendInterface, String jobTime) throws Exception {
		String messengerName = null;
		if(isSendInterface) {
			messengerName = AppConfig.getFlowMessenger();
		}
		// The interface channel counts only when a messenger class name is configured, so with no
		// SMS, no e-mail and no messenger nothing is sent or logged.
		if(!isSendSMS && !isSendEMail && Checker.isEmpty(messengerName)) return;
		
		String domain  = flowMeta.getDomain();
		String unitId  = flowMeta.getUnitId();
		String flowName = flowMeta.getFlowName();
		String taskName = task.getTaskName();
		
		Iterator<String> keys = taskMap.keySet().iterator();
		while(keys.hasNext()) {
			String taskInstId = keys.next();
			List<String> users = taskMap.get(taskInstId);
			// A task instance with an empty user list gets no log row.
			if(users.size()>0) {
				List<String> userList = new ArrayList<String>();
				// sendResult: [0] SMS, [1] e-mail, [2] messenger interface
				boolean[] sendResult = new boolean[3];
				if(jobTime==null) {
					// Each flag starts false and is set by noticeUser only when at least one user
					// was actually reached on that channel.
					sendResult[0]=false;
					sendResult[1]=false;
					sendResult[2]=false;
					for(int i=0;i<users.size();i++) {
						noticeUser(db, domain, unitId, flowName, taskName, flowInstId, caller,
							isSendSMS, isSendEMail, messengerName, taskInstId, users.get(i), sendResult, userList);
					}
				} else {
					// delayed notice: only record the requested channels for the job
					sendResult[0]=isSendSMS;
					sendResult[1]=isSendEMail;
					sendResult[2]=isSendInterface;
				}
				
				// For a delayed notice userList stays empty, because no user is contacted here.
				log(db, flowInstId, auto, sendResult, taskInstId, userList, jobTime);
			}
		}
	}

	/**
	 * Inserts one FI_NOTICE row. An immediate notice stores the send time and the reached users. A
	 * delayed notice stores only the job time and leaves both of those columns unset.
	 */
	private static void log(DB db, String flowInstId, boolean auto, boolean[] sendResult,
			String taskInstId, List<String> users, String jobTime) throws Exception {
		Table table = new Table("adm", "FI_NOTICE");
		TableRow tr = table.addInsertRow();
		tr.setValue("fiid", flowInstId);
		tr.setValue("tiid", taskInstId);
		tr.setValue("auto", auto ? "1": "0");
		tr.setValue("sms", sendResult[0] ? "1": "0");
		tr.setValue("email", sendResult[1] ? "1": "0");
		tr.setValue("interface", sendResult[2] ? "1": "0");
		if(jobTime==null) {
			tr.setValue("send_time", DateUtil.getCurrentDatetime());
			tr.setValue("users", getUserString(users));
		} else {
			tr.setValue("job_time", jobTime);
		}
		db.save(table);
	}

	/**
	 * Joins the ids with commas and adds no trailing separator, e.g. [u1,u2,u3] gives "u1,u2,u3";
	 * an empty list gives an empty string.
	 */
	private static String getUserString(List<String> users) {
		StringBuffer userString = new StringBuffer();
		for(int i=0;i<users.size();i++) {
			userString.append(users.get(i));
			if(i<users.size()-1) {
				userString.append(",");
			}
		}
		return userString.toString();
	}
	
	/**
	 * Notifies one user on the requested channels, sets the matching sendResult slots, and adds
	 * the user to userList at most once if any channel went out.
	 */
	private static void noticeUser(DB db, String domain, String unitId, 
			String flowName, String taskName, String flowInstId, 
			String caller, boolean isSendSMS, boolean isSendEMail, 
			String messengerName, String taskInstId, String userId, 
			boolean[] sendResult, List<String> userList) throws Exception {
		boolean sent = false; 
		if(isSendSMS || isSendEMail) {
			// The same text, naming the flow, the task and the flow instance id, serves as both
			// the SMS and the e-mail body.
			String content = new StringBuilder("流程（")
				.append(flowName).append("）任务（")
				.append(taskName).append("）到达通知：流程编号")
				.append(flowInstId).toString();
			MapList list = db.query(USER, userId, Type.VARCHAR);
			// A user with no AUSER row gets no SMS or e-mail but can still be reached through the
			// messenger.
			if(!Checker.isEmpty(list)) {
				Row row = list.getRow(0);
				String mobile = row.get("mobile");
				String email = row.get("email");
				if(isSendSMS && !Checker.isEmpty(mobile)) {
					// The SMS channel counts as sent only after the loop over all numbers finishes
					// without an exception.
					String[] mobiles = StringUtil.split(mobile, ",");
					for(int i=0;i<mobiles.length; i++) {
						SMSUtil.send(mobiles[i], content);
					}
					sent = true;
					sendResult[0] = true;
				}
				if(isSendEMail && !Checker.isEmpty(email)) {
					String[] emails = StringUtil.split(email, ",");
					for(int i=0;i<emails.length; i++) {
						EmailSender.send(emails[i], EmailSettings.getUser(), 
								EmailSettings.getUserName(), "流程通知", content);
					}
					sent = true;
					sendResult[1] = true;
				}
			}
		}
		
		// The messenger class is loaded and instantiated again for every user, so it needs a
		// public no-argument constructor and must be a FlowMessenger for the cast to succeed.
		if(!Checker.isEmpty(messengerName)) {
			FlowMessenger messenger = (FlowMessenger) ClassUtil.loadClass(messengerName).newInstance();
			Map<String, String> map = new HashMap<String, String>();
			map.put("flowInstId", flowInstId);
			map.put("flowName", flowName);
			map.put("taskName", taskName);
			map.put("caller", caller);
			map.put("domain", domain);
			map.put("unitId", unitId);
			messenger.send(map, UserFactory.getUserById(userId));
			sent = true;
			sendResult[2] = true;
		}
		if(sent) userList.add(userId);
	}
}
