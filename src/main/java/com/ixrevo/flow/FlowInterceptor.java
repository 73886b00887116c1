package com.ixrevo.flow;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.User;
import com.ixrevo.UserUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.FlowMetaFactory;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.flow.processor.ActionProcessor;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.template.Template;
import com.ixrevo.view.template.TemplateFactory;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 流程拦截器。
 */
public class FlowInterceptor {
	/**
	 * Flags the task instance as being worked on. intercept runs it only for editable views of
	 * tasks that support going back.
	 */
	private static final String DOING =
		"update FI_TASK set doing=1 where tiid=?";
	
	/**
	 * Unit ids, loaded from the "adm" domain, for the history table, the pending-task table and
	 * the action panel.
	 */
	private static final String DONE="flow.track";
	private static final String TODO="flow.todo";
	private static final String DO="flow.do";
	
	private static final String LOG="flow.log";
	private static final String LOG_TEMPLATE="flow.log.list.html";
	
	private static final String FLOW_BY_INST=
		"select flowid from FI_FLOW where fiid=?";
	
	private static final String TASK_IN_FLOW=
		"select tiid from FI_TASK where tiid=? and fiid=?";
	
	/**
	 * One type code per placeholder of TASK_IN_FLOW, in order.
	 */
	private static final int[] TASK_IN_FLOW_TYPES=
		{13,13};
	
	/**
	 * Only finished tasks (status 1 with a finish time) are listed, oldest first, so the entries
	 * appended to each log group come out in chronological order. The left join keeps rows whose
	 * editor has no user record.
	 */
	private static final String LOG_DONE=
		"select t1.taskid,t1.opinion,t1.finishtime,t1.actionid,t2.username from FI_TASK t1" +
		" left join AUSER t2 on t1.editor=t2.userid where t1.fiid=? and t1.taskstatus=1" +
		" and t1.finishtime is not null order by t1.finishtime";

	
	/**
	 * A caller passing _flow_isa=1, or any task that is no longer open (status not 0), gets the
	 * read-only view. That view needs both flow access and a task belonging to that flow;
	 * otherwise the user must own the task, and flow admins fall back to read-only.
	 */
	public static String intercept(ActionContext ac,UnitComponent uc) throws Exception{
		// html receives the hidden flow parameters first and then the combined template, so the
		// parameters come before the page body.
		StringBuffer html=new StringBuffer();
		Map<String,String> attributes=new HashMap<String,String>();
		Page page=uc.getPage();
		Unit doUnit=UnitFactory.getUnit(ac,"adm",DO,page);
		boolean isMonitor="1".equals(ac.getRequestParameter(FlowContextUtil.IS_MONITOR));
		setFlowJsCss(ac,page);
		
		String domain=uc.getDomain();
		String flowId=getFlowId(ac,uc);
		String flowInstId=FlowContextUtil.getFlowInstId(ac);
		String taskInstId=FlowContextUtil.getTaskInstId(ac);
		
		FlowMeta fm=FlowMetaFactory.getFlowMeta(domain,flowId);
		Template template=TemplateFactory.getTemplate(fm.getTemplate());
		
		ManualTaskMeta task;
		int taskId;
		
		boolean isScan=false;
		
		// With no flow instance, the request starts a new flow at task 1, and no permission check
		// or database access happens here.
		if (Checker.isEmpty(flowInstId)){//start
			taskId=1;
			task=(ManualTaskMeta)fm.getTaskMeta("1");
			task.resetUnit(ac,uc,isScan);
		}else{
			DB db=DBFactory.getDB();
			FlowContextImpl fc=new FlowContextImpl(db,ac,fm,taskInstId);
			// Either the request or a task that is no longer open makes the view read-only, so a
			// finished task never yields an editable form.
			isScan="1".equals(ac.getRequestParameter(FlowContextUtil.IS_MONITOR))||fc.getTaskStatus()!=0;
			User user=ac.getVisitor().getUser();
			if (isScan){
				if (!FlowPower.isMyFlow(db,user,flowInstId)
					||!isTaskOfFlow(db,taskInstId,flowInstId)){
					return "对不起，您没有权限。";
				}
			}else{
				if (!FlowPower.isMyTask(db,user,taskInstId)){
					// A flow admin who does not own the task still gets the page, but read-only.
					if (FlowPower.isAdmin(user)){
						isScan=true;
					}else{
						return "对不起，您没有权限。";
					}
				}
			}

			taskId=fc.getTaskId();
			// A task id below 1 falls back to the start task.
			if (taskId<1) taskId=1;
			task=(ManualTaskMeta)fm.getTaskMeta(taskId);
			task.resetUnit(ac,uc,isScan);
			if (task.isSupportBack()&&!isScan){
				db.execute(DOING,taskInstId,Type.BIGINT);
			}
			// Prefills the opinion field of the action panel from the flow context.
			doUnit.getElement("opinion").setDefaultValue(fc.getStopOpinion());
		}
		FlowContextUtil.setParameters(html,domain,flowId,
			uc.getId(),Integer.toString(taskId),flowInstId,taskInstId,
			isMonitor);
		
		//task tracer
		if (!Checker.isEmpty(flowInstId)){
			DB db=DBFactory.getDB();
			if (template.containsVar("top")){//top
				attributes.put("top",getTopHtml(ac,page));
			}
			
			if (template.containsVar("done")){//done
				attributes.put("done",getDoneHtml(db,ac,fm,page,
					AppConfig.getFlowDoneTrackMode()));
			}
			
			if (template.containsVar("todo")){//todo
				attributes.put("todo",getTodoHtml(ac,fm,page,
					AppConfig.getFlowTodoTrackMode(),isMonitor));
			}
			
			if (template.containsVar("log")){//flow log
				attributes.put("log",getLogHtml(db,ac,fm,page,flowInstId));
			}
		}

		String unitHtml=uc.write(ac);
		
		// In the editable view with a log panel, the toolbar markup between the UBAR div and the
		// TBS span is cut out of the unit HTML and moved into the action panel's toolbar element.
		// "WT" is then inserted after the first class starting with UT, e.g. class="UTX" becomes
		// class="UTWTX". begin must be above 0, so a toolbar at the very start stays in place.
		if (!isScan){//do
			String toolbar=null;
			if (template.containsVar("log")){
				int begin=unitHtml.indexOf("<div class=\"UBAR\">");
				if (begin>0){
					int end=unitHtml.indexOf("<span id=\"TBS\"></span></div>",begin);
					toolbar=unitHtml.substring(begin+"<div class=\"UBAR\">".length(),end);
					doUnit.getElement("toolbar").setHtml(toolbar);
					unitHtml=unitHtml.substring(0,begin)+
						unitHtml.substring(end+"<span id=\"TBS\"></span></div>".length());
					int index=unitHtml.indexOf("class=\"UT");
					if (index>0){
						index+="class=\"UT".length();
						unitHtml=unitHtml.substring(0,index)+"WT"+unitHtml.substring(index);
					}
				}
			}
			// Without an extracted toolbar, the toolbar element is dropped from the action panel.
			if (toolbar==null){
				doUnit.removeElement("toolbar");
			}
			
			attributes.put("do",getDoHtml(ac,doUnit,fm,task));
		}
		
		attributes.put("unit",unitHtml);
		
		html.append(template.combine(attributes));
		
		return html.toString();
	}
	
	/**
	 * An empty task instance id passes, so a read-only view without a selected task needs only the
	 * flow check.
	 */
	private static boolean isTaskOfFlow(DB db,String taskInstId,String flowInstId) throws Exception{
		if (Checker.isEmpty(taskInstId)) return true;
		String[] values={taskInstId,flowInstId};
		return !Checker.isEmpty(db.query(TASK_IN_FLOW,values,TASK_IN_FLOW_TYPES));
	}
	
	private static void setFlowJsCss(ActionContext ac,Page page) throws Exception{
		page.addCssPath("/common/moodialog/css/MooDialog.css");
		page.addCssPath("/common/skins/"+ac.getVisitor().getSkin(page.getDomain())+"/flow.css");
		page.addTopJsPath("/common/moodialog/dialog.js");
		String jsPath=AppConfig.getFlowTailJs();
		if (!Checker.isEmpty(jsPath)) page.addBottomJsPath(jsPath);
	}
	
	//top
	private static String getTopHtml(ActionContext ac,Page page) throws Exception{
		String unitId=AppConfig.getFlowTopUnit();
		if (!Checker.isEmpty(unitId)){
			Unit unit=UnitFactory.getUnit(ac,"adm",unitId,page);
			return unit.write(ac);
		}else{
			return null;
		}
	}
	
	//do
	private static String getDoHtml(ActionContext ac,Unit unit,
		FlowMeta fm,ManualTaskMeta task) throws Exception{
		//set notice select
		String noticeSelect=task.getNoticeSelect();
		// Keeps only the notice_select entries whose value is in the task's comma-separated list,
		// e.g. "mail,sms" keeps those two rows. The i-- after removeRow stops the shifted next row
		// from being skipped.
		if (!Checker.isEmpty(noticeSelect)){
			MapList list=EnumerationFactory.getEnumeration(ac,"adm","notice_select");
			String[] noticeTypes=StringUtil.split(noticeSelect,",");
			for (int i=0;i<list.size();i++){
				if (ArrayUtil.find(noticeTypes,list.getRow(i).get("value"))<0){
					list.removeRow(i);
					i--;
				}
			}
			unit.getElement("notice").setObject(list);
		}else{
			unit.removeElement("notice");
		}
		
		//set nexttask select
		String nextTaskSelect=task.getNextTaskSelect();
		// The next-task choice starts with a blank row, followed by one row per configured id that
		// exists in the flow. Example: "3,5,9" with 9 undefined gives rows blank, 3, 5.
		if (!Checker.isEmpty(nextTaskSelect)){
			String[] nextTasks=StringUtil.split(nextTaskSelect,",");
			MapList list=new MapList();
			list.put(0,"value","");
			list.put(0,"name","");
			for (int i=0;i<nextTasks.length;i++){
				TaskMeta nextTask=fm.getTaskMeta(nextTasks[i]);
				if (nextTask!=null){
					int index=list.size();
					list.put(index,"value",nextTasks[i]);
					list.put(index,"name",nextTask.getTaskName(ac));
					if (nextTask instanceof ManualTaskMeta){
						int type=((ManualTaskMeta)nextTask).getSelectExecutorType();
						// A manual task with a nonzero executor selection type carries that type
						// as an id attribute on its row.
						if (type!= 0){
							list.put(index,"custom","id=\""+type+"\"");
						}
					}
				}
			}
			unit.getElement("nexttask").setObject(list);
		}else{
			unit.removeElement("nexttask");
		}
		
		return unit.write(ac);
	}
	
	//log
	private static String getLogHtml(DB db,ActionContext ac,FlowMeta fm,
		Page page,String flowInstId) throws Exception{
		// The flow's own unit is needed only to turn stored action ids into action names.
		UnitComponent uc=UnitFactory.getUnitWithoutClone(fm.getDomain(),fm.getUnitId());
		Map<String,String> logMapping=fm.getLogMapping();
		List<String> logNames=fm.getLogNames();
		
		MapList data=new MapList();
		// Creates one data row per log group, in getLogNames order; each row's "log" column
		// collects the rendered entries for that group.
		for (int i=0;i<logNames.size();i++){
			data.put(i,"name",logNames.get(i));
		}
		
		MapList list=
			db.query(LOG_DONE,flowInstId,Type.BIGINT);
		for (int i=0;i<list.size();i++){
			Row row=list.getRow(i);
			Template template=TemplateFactory.getTemplate(LOG_TEMPLATE);
			Map<String,String> attributes=new HashMap<String,String>();
			String taskId=row.get("taskid");
			// Finished tasks whose id has no log group are left out.
			String logName=logMapping.get(taskId);
			if (logName != null){
				attributes.put("opinion",row.get("opinion",""));
				attributes.put("username",row.get("username",""));
				attributes.put("task",fm.getTaskMeta(taskId).getTaskName(ac));
				attributes.put("finishtime",FlowHelper.formatDate(row.get("finishtime")));

				String actionId=row.get("actionid");
				if (!Checker.isEmpty(actionId)){
					String actionName=FlowHelper.getActionName(ac,uc,actionId);
					attributes.put("action",actionName);
				}
				
				String html=template.combine(attributes);
				// New entries are appended after earlier ones, keeping finish-time order within a
				// group.
				Row dataRow=data.findRow("name",logName);
				String oldHtml=dataRow.get("log");
				if (!Checker.isEmpty(oldHtml)){
					html=oldHtml+html;
				}
				dataRow.put("log",html);
			}
		}
		
		UnitComponent logUnit=UnitFactory.getUnit(ac,"adm",LOG,page);
		((Unit)logUnit.getElement("list").getObject()).setData(data);
		
		return logUnit.write(ac);
	}
	
	//done
	public static String getDoneHtml(DB db,ActionContext ac,FlowMeta flowMeta,
		Page page,int switchMode) throws Exception{
		// Mode 3 turns the panel off; any other mode is passed to the unit.
		if (switchMode==3) return "";
		
		Unit trackUnit=UnitFactory.getUnit(ac,"adm",DONE,page);
		trackUnit.setSwitchMode(switchMode);
		MapList data=trackUnit.getData();
		if (Checker.isEmpty(data)) return "";
		for (int i=0;i<data.size();i++){
			Row row=data.getRow(i);
			String opinion=row.get("opinion");
			String taskId=row.get("taskid");
			// Task id -2 marks an executor reset record and -1 a jump record. For these, the
			// taskid column shows a label and the actionid column shows the affected or target
			// task instead of an action state.
			if ("-2".equals(taskId)){
				data.put(i,"taskid","("+FlowContextUtil.getResetExecutorName(ac)+")");
				data.put(i,"actionid",getResetExecutorTaskName(ac,flowMeta,opinion));
				opinion=getResetExecutorOpinion(db,opinion);
			}else if ("-1".equals(taskId)){
				data.put(i,"taskid","("+FlowContextUtil.getJumpName(ac)+")");
				data.put(i,"actionid",getJumpToTaskName(ac,flowMeta,row));
			}else{
				TaskMeta task=flowMeta.getTaskMeta(taskId);
				if (task!=null){
					data.put(i,"taskid",task.getTaskName(ac));
					if (task instanceof ManualTaskMeta){
						data.put(i,"actionid",getActionState(ac,(ManualTaskMeta)task,row));
					}else{
						// Non-manual tasks have no action state and get the FLTS row class.
						trackUnit.setRowCss(i,"FLTS");
					}
				}
			}
			// Every row's opinion, including the reformatted reset text, goes through
			// LangExpression before display.
			data.put(i,"opinion",LangExpression.resolve(ac,opinion));
		}
		
		return trackUnit.write(ac);
	}
	
	//todo
	public static String getTodoHtml(ActionContext ac,FlowMeta flowMeta,Page page,
		int switchMode,boolean isMonitor) throws Exception{
		if (switchMode==3) return "";

		Unit todoUnit=UnitFactory.getUnit(ac,"adm",TODO,page);
		todoUnit.setSwitchMode(switchMode);
		MapList data=todoUnit.getData();
		if (Checker.isEmpty(data)) return "";
		// The re element is shown only in monitor mode.
		if (!isMonitor){
			todoUnit.removeElement("re");
		}
		DB db=DBFactory.getDB();
		for (int i=0;i<data.size();i++){
			Row row=data.getRow(i);
			String taskId=row.get("taskid");
			ManualTaskMeta task=(ManualTaskMeta)flowMeta.getTaskMeta(taskId);
			if (task!=null){
				data.put(i,"taskid",task.getTaskName(ac));
			}
			String taskInstId=row.get("tiid");
			// Each pending task shows its owners' names joined by commas.
			data.put(i,"executors",FlowPower.getExecutorNames(db,taskInstId));
		}
		
		return todoUnit.write(ac);
	}
	
	private static String getJumpToTaskName(ActionContext ac,FlowMeta flowMeta,Row row){
		// The arrow prefix is returned even when the target is missing or unknown.
		String name="-> ";
		String jumpToTaskId=row.get("skiptotaskid");
		if (!Checker.isEmpty(jumpToTaskId)){
			TaskMeta task=flowMeta.getTaskMeta(jumpToTaskId);
			if (task!=null){
				name+=task.getTaskName(ac);
			}
		}
		return name;
	}
	
	
	// opinion is "text|oldUsers|newUsers|taskId,taskInstId"
	private static String getResetExecutorOpinion(DB db,String opinion) throws Exception{
		// Parses from the right, so the free text may itself contain '|'. Example:
		// "moved|u1,u2|u3|4,1001" drops "4,1001", takes newUsers "u3" and oldUsers "u1,u2", and
		// returns "moved (" + names of u1,u2 + " -> " + name of u3 + ")".
		int index=opinion.lastIndexOf("|");
		opinion=opinion.substring(0,index);
		index=opinion.lastIndexOf("|");
		String newUsers=opinion.substring(index+1);
		opinion=opinion.substring(0,index);
		index=opinion.lastIndexOf("|");
		String oldUsers=opinion.substring(index+1);
		return opinion.substring(0,index)+" ("+
			UserUtil.getUserNames(db,oldUsers)+" -> "+
			UserUtil.getUserNames(db,newUsers)+")";
	}
	
	private static String getResetExecutorTaskName(ActionContext ac,
		FlowMeta flowMeta,String opinion){
		String name="";
		// Reads the last '|' field, "taskId,taskInstId". For example, "4,1001" gives task 4's name
		// followed by "(1001)", or just "(1001)" when task 4 is unknown.
		String temp=opinion.substring(opinion.lastIndexOf("|")+1);
		int index=temp.lastIndexOf(",");
		String taskId=temp.substring(0,index);
		String taskInstId=temp.substring(index+1);
		TaskMeta task=flowMeta.getTaskMeta(taskId);
		if (task!=null){
			name+=task.getTaskName(ac);
		}
		name+="("+taskInstId+")";
		return name;
	}

	private static String getActionState(ActionContext ac,
		ManualTaskMeta taskMeta,Row row){
		// Returns null when the row has no action or the task lacks that action.
		String actionId=row.get("actionid");
		if (!Checker.isEmpty(actionId)){
			ActionProcessor action=taskMeta.getAction(actionId);
			if (action!=null){
				return action.getState(ac);
			}
		}
		return null;
	}
	
	/**
	 * 通过orgId和flowInstId得到唯一的flowId
	 * @param ac
	 * @param uc
	 * @return
	 * @throws Exception
	 */
	private static String getFlowId(ActionContext ac,UnitComponent uc) throws Exception{
		Map<String,List<String>> flows=uc.getFlows();
		// A single configured flow is used directly, without looking at the instance or
		// organization.
		if (flows.size()==1){
			Iterator<String> iterator=flows.keySet().iterator();
			while (iterator.hasNext()){
				return iterator.next();
			}
		}
		
		String flowInstId=FlowContextUtil.getFlowInstId(ac);
		// For a new flow, the first flow in the map's iteration order that lists the user's org
		// wins. Otherwise the flow_select.flow request parameter decides.
		if (Checker.isEmpty(flowInstId)){
			String orgId=ac.getVisitor().getUser().getOrgId();
			
			Iterator<String> iterator=flows.keySet().iterator();
			while (iterator.hasNext()){
				String flowId=iterator.next();
				List<String> orgs=flows.get(flowId);
				if (orgs.contains(orgId)){
					return flowId;
				}
			}
			
			return ac.getRequestParameter("flow_select.flow");

		}else{
			// For an existing instance, the flow id is read from FI_FLOW; an unknown instance
			// gives null.
			DB db=DBFactory.getDB();
			MapList list=db.query(FLOW_BY_INST,flowInstId,Type.BIGINT);
			if (!Checker.isEmpty(list)){
				return list.getRow(0).get(0);
			}else{
				return null;
			}
		}
	}
	
	/**
	 * 得到可选流程列表
	 * @param ac
	 * @param uc
	 * @return
	 * @throws Exception
	 */
	public static MapList getFlowList(ActionContext ac,UnitComponent uc) throws Exception{
		Map<String,List<String>> flows=uc.getFlows();
		if (flows==null) return null;
		// The list is built only when getFlowId resolves no flow. It holds a blank row followed by
		// every configured flow and its display name.
		if (getFlowId(ac,uc)==null)
		{
			MapList flowList=new MapList();
			flowList.put(0,"value","");
			flowList.put(0,"name","");
			String domain=uc.getDomain();
			Iterator<String> iterator=flows.keySet().iterator();
			while (iterator.hasNext()){
				String flowId=iterator.next();
				FlowMeta fm=FlowMetaFactory.getFlowMeta(domain,flowId);
				int index=flowList.size();
				flowList.put(index,"value",flowId);
				flowList.put(index,"name",fm.getFlowName(ac));
			}
			return flowList;
		}else{
			return null;
		}

	}

}
