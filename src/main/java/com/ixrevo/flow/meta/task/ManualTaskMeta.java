/*
 * Manual task node of a flow definition. The constructor reads the task row and its rows in
 * FLOW_ACTION, FLOW_USER and FLOW_ELEMENT, and builds action processors, executor providers and
 * show-mode maps for each view. start works out the executors: the users chosen for the next step,
 * else the providers, then agent substitution. It then either jumps to a skip task or inserts
 * FI_TASK, FI_TASK_PREV and FI_OWNER rows and sends notices. resetUnit later applies the loaded
 * show modes to the flow view and to up to six attached task views, and removes toolbar actions
 * this task does not define.
 */
package com.ixrevo.flow.meta.task;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.FlowUtil;
import com.ixrevo.flow.executor.ExecutorUtil;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.TaskExecutorProvider;
import com.ixrevo.flow.meta.TaskExecutorProviderFactory;
import com.ixrevo.flow.notice.FlowNoticeUtil;
import com.ixrevo.flow.processor.ActionProcessor;
import com.ixrevo.flow.processor.BackwardActionProcessor;
import com.ixrevo.flow.processor.ForwardActionProcessor;
import com.ixrevo.flow.processor.KillActionProcessor;
import com.ixrevo.flow.processor.StopActionProcessor;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.UnitElement;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManualTaskMeta extends TaskMeta {
	/**
	 * Rows come ordered by eid, so actions keeps that order and getAction returns the earliest
	 * match.
	 */
	private static final String ACTION = "select * from FLOW_ACTION where fid=? and tid=? order by eid";
	
	/**
	 * Ordered by etype; the order matters because, in source mode, getUsers stops at the first
	 * provider that returns a list.
	 */
	private static final String EXECUTOR = "select * from FLOW_USER where fid=? and tid=? order by etype";
	
	/**
	 * The i2 parameter picks the view: 0 loads the flow view's elements, 1 to 6 load the numbered
	 * task views.
	 */
	private static final String FLOW_ELEMENTS = "select * from FLOW_ELEMENT where fid=? and tid=? and i2=? order by eid";
	/**
	 * Bind types for fid, tid and i2, in that order.
	 */
	private static final int[] ELEMENTS_TYPES = new int[]{Type.VARCHAR, Type.INTEGER, Type.INTEGER};
	
	/**
	 * Bind types for fid and tid.
	 */
	private static final int[] TYPES = new int[]{Type.VARCHAR, Type.INTEGER};
	
	private int together;// 0 any one, 1 serial, 2 parallel
	
	/**
	 * Task id to jump to when no executor is resolved; when it is empty, start creates nothing and
	 * does not move on.
	 */
	private String noSkipTo;
	/**
	 * Task id to jump to in any-one mode when the current executor is among the resolved users.
	 */
	private String sameSkipTo;
	
	/** 是否支持退回 */
	private boolean isSupportBack;
	
	/** 任务处理完成后产生的动作 */
	private String taskEndAction;
	
	/**
	 * Filled from column i5: 1 forward, 2 kill, 3 backward, 4 stop; rows with any other code are
	 * dropped.
	 */
	private List<ActionProcessor> actions = new ArrayList();
	
	/** 执行人来源定义有多个，只要任一个获取到了执行人，即同意返回 */
	private List<TaskExecutorProvider> executorProviders = new ArrayList();
	
	/** 执行人来源是否包含 来自任务分支或前置任务选择 类型，影响获取执行人的方法（不记录mainUser） */
	private boolean hasExecutorSource = false;
	
	/** 流程视图的显示模式 */
	private String flowUnitShowMode;
	/** 流程单元中待办任务的各元素的显示模式 */
	private Map<String, String> flowTodoElements = new HashMap();
	
	/** 流程视图中已完成任务的各元素的显示模式 */
	private Map<String, String> flowDoneElements = new HashMap();
	
	/** 任务内容视图id */
	private String taskUnitId1;
	
	/** 任务内容视图的显示模式 */
	private String taskUnitShowMode1;
	
	/** 任务视图中各元素的显示模式 */
	private Map<String, String> taskTodoElements1 = new HashMap();
	
	/** 任务视图中已完成任务的各元素的显示模式 */
	private Map<String, String> taskDoneElements1 = new HashMap();
	
	/** 任务内容视图id */
	private String taskUnitId2;
	
	/** 任务内容视图的显示模式 */
	private String taskUnitShowMode2;
	
	/** 任务视图中各元素的显示模式 */
	private Map<String, String> taskTodoElements2 = new HashMap();
	
	/** 任务视图中已完成任务的各元素的显示模式 */
	private Map<String, String> taskDoneElements2 = new HashMap();
		
	/** 任务内容视图id */
	private String taskUnitId3;
	
	/** 任务内容视图的显示模式 */
	private String taskUnitShowMode3;
	
	/** 任务视图中各元素的显示模式 */
	private Map<String, String> taskTodoElements3 = new HashMap();
	
	/** 任务视图中已完成任务的各元素的显示模式 */
	private Map<String, String> taskDoneElements3 = new HashMap();
	
	/** 任务内容视图id */
	private String taskUnitId4;
	
	/** 任务内容视图的显示模式 */
	private String taskUnitShowMode4;
	
	/** 任务视图中各元素的显示模式 */
	private Map<String, String> taskTodoElements4 = new HashMap();
	
	/** 任务视图中已完成任务的各元素的显示模式 */
	private Map<String, String> taskDoneElements4 = new HashMap();
	
	/** 任务内容视图id */
	private String taskUnitId5;
	
	/** 任务内容视图的显示模式 */
	private String taskUnitShowMode5;
	
	/** 任务视图中各元素的显示模式 */
	private Map<String, String> taskTodoElements5 = new HashMap();
	
	/** 任务视图中已完成任务的各元素的显示模式 */
	private Map<String, String> taskDoneElements5 = new HashMap();
	
	/** 任务内容视图id */
	private String taskUnitId6;
	
	/** 任务内容视图的显示模式 */
	private String taskUnitShowMode6;
	
	/** 任务视图中各元素的显示模式 */
	private Map<String, String> taskTodoElements6 = new HashMap();
	
	/** 任务视图中已完成任务的各元素的显示模式 */
	private Map<String, String> taskDoneElements6 = new HashMap();

	/** 是否发送短信 */
	private boolean isSendSMS;
	/** 是否发送邮件 */
	private boolean isSendEMail;
	/** 是否调用接口 */
	private boolean isSendInterface;
	/** 通知类型 */
	private int noticeType;
	/** 处理多少日不处理发送通知 */
	private int noticeWait;
	/** 定义每隔多少日重复发送通知 */
	private int noticeLoop;
	/** 通知人选择 */
	private String noticeSelect;
	/** 定义前置任务选择 */
	private String nextTaskSelect;
	/** 上一次选择的执行人类型 */
	private int selectExecutorType;
	
	/**
	 * Flag columns count as true only for the exact string "1", and integer columns default to 0.
	 */
	public ManualTaskMeta(DB db, FlowMeta flow, Row row) throws Exception {
		super(db, flow, row);
		
		together = row.getInt("t", 0);
		noSkipTo = row.get("i19");
		sameSkipTo = row.get("i16");
		isSupportBack = "1".equals(row.get("i2"));//是否支持退回
		taskEndAction = row.get("v2");//任务完成动作
		isSendSMS = "1".equals(row.get("i7"));
		isSendEMail = "1".equals(row.get("i8"));
		isSendInterface = "1".equals(row.get("i9"));
		noticeType = row.getInt("v3", 0);
		noticeWait = row.getInt("v4", 0);
		noticeLoop = row.getInt("v5", 0);
		noticeSelect = row.get("v6");//通知人-选择
		nextTaskSelect = row.get("v8");//前置任务-选择
		selectExecutorType = row.getInt("i1", 0);//上一次选择的执行人类型
		
		String flowId = flow.getFlowId();
		String taskId = getTaskId();
		String[] values = new String[]{flowId, taskId};
		MapList list = db.query(ACTION, values, TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			// A row without i5 is read as 1 and becomes a forward action.
			switch(r.getInt("i5", 1)){
				case 1:
					actions.add(new ForwardActionProcessor(this, r));
					break;
				case 2:
					actions.add(new KillActionProcessor(this, r));
					break;
				case 3:
					actions.add(new BackwardActionProcessor(this, r));
					break;
				case 4:
					actions.add(new StopActionProcessor(this, r));
					break;
				default:
					break;
			}
		}
		
		list = db.query(EXECUTOR, values, TYPES);
		for(int i = 0; i < list.size(); i++){
			TaskExecutorProvider provider = TaskExecutorProviderFactory.getFlowExecutor(list.getRow(i));
			executorProviders.add(provider);
			// A single provider with a non-zero source type is enough to switch getUsers into
			// first-hit mode for all providers.
			if(provider.getSourceType() != 0){
				hasExecutorSource = true;
			}
		}
		
		flowUnitShowMode = row.get("s");
		// Each element row maps eid to two show-mode strings: column s is used while the task is
		// to-do, column i1 when the task is viewed as done.
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "0"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			flowTodoElements.put(elementId, r.get("s"));
			flowDoneElements.put(elementId, r.get("i1"));
		}
		
		// Views 1 to 6 load the same way. A view whose u column is empty still gets its maps
		// filled, but resetTaskUnit skips it.
		taskUnitId1 = row.get("u1");
		taskUnitShowMode1 = row.get("s1");
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "1"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			taskTodoElements1.put(elementId, r.get("s"));
			taskDoneElements1.put(elementId, r.get("i1"));
		}
		
		taskUnitId2 = row.get("u2");
		taskUnitShowMode2 = row.get("s2");
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "2"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			taskTodoElements2.put(elementId, r.get("s"));
			taskDoneElements2.put(elementId, r.get("i1"));
		}
		
		taskUnitId3 = row.get("u3");
		taskUnitShowMode3 = row.get("s3");
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "3"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			taskTodoElements3.put(elementId, r.get("s"));
			taskDoneElements3.put(elementId, r.get("i1"));
		}
		
		taskUnitId4 = row.get("u4");
		taskUnitShowMode4 = row.get("s4");
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "4"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			taskTodoElements4.put(elementId, r.get("s"));
			taskDoneElements4.put(elementId, r.get("i1"));
		}
		
		taskUnitId5 = row.get("u5");
		taskUnitShowMode5 = row.get("s5");
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "5"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			taskTodoElements5.put(elementId, r.get("s"));
			taskDoneElements5.put(elementId, r.get("i1"));
		}
		
		taskUnitId6 = row.get("u6");
		taskUnitShowMode6 = row.get("s6");
		list = db.query(FLOW_ELEMENTS, new String[]{flowId, taskId, "6"}, ELEMENTS_TYPES);
		for(int i = 0; i < list.size(); i++){
			Row r = list.getRow(i);
			String elementId = r.get("eid");
			taskTodoElements6.put(elementId, r.get("s"));
			taskDoneElements6.put(elementId, r.get("i1"));
		}
	}

	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	protected int getDefaultWidth(String taskId) {
		// Task "1" is drawn as a 40x40 node, every other task as 100x30.
		return taskId.equals("1") ? 40 : 100;
	}

	@Override
	protected int getDefaultHeight(String taskId) {
		return taskId.equals("1") ? 40 : 30;
	}
	
	@Override
	public void start(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		String flowInstId = fc.getFlowInstId();
		// Users picked by the previous step take priority; the providers are asked only when none
		// were passed.
		List<String> users = fc.getNextUsers();
		if(Checker.isEmpty(users)) {
			users = getUsers(db, ac, flowInstId, fc.getCaller(), fc.getCallerPostId());
		}
		
		// Agent substitution runs on whichever list was chosen, and the empty check below sees its
		// result.
		users = ExecutorUtil.getAgentUsers(db, fc.getFlow(), users);//处理委托人信息
		
		if(Checker.isEmpty(users)){
			doNoSkipTo(db, ac, fc);
		} else {
			// Any-one mode only: if the executor in the context is also among the new users, no
			// task is created here and the flow jumps to sameSkipTo.
			if(together == 0 && !Checker.isEmpty(sameSkipTo) && users.contains(fc.getExecutor())){
				doSameSkipTo(db, ac, fc);
			} else {
				if(together != 0){
					// In serial mode with users chosen for the next step, only the first task gets
					// a start time. For example, users [a, b, c] give three FI_TASK rows, and only
					// a's row is started.
					boolean isOrderTogether = together == 1 && !Checker.isEmpty(fc.getNextUsers());//当前环节指定了办理人
					
					Map<String, List<String>> taskMap = new HashMap();
					for(int i = 0; i < users.size(); i++){
						// Serial and parallel modes create one task instance per user, each with a
						// single owner and its own entry in the notice map.
						String taskInstId = addTodoTask(db, flowInstId, fc, isOrderTogether ? i == 0 : true);
						addTaskExecutor(db, flowInstId, taskInstId, users.get(i));
						
						List<String> userList = new ArrayList();
						userList.add(users.get(i));
						taskMap.put(taskInstId, userList);
					}
					FlowNoticeUtil.autoNotice(db, ac, fc.getFlow(), this, flowInstId, fc.getCaller(), taskMap);
				} else {
					// Any-one mode creates a single task instance and adds every resolved user as
					// an owner of it.
					String taskInstId = addTodoTask(db, flowInstId, fc, true);
					
					for(int i = 0; i < users.size(); i++){
						addTaskExecutor(db, flowInstId, taskInstId, users.get(i));
					}
					Map<String, List<String>> taskMap = new HashMap();
					taskMap.put(taskInstId, users);
					FlowNoticeUtil.autoNotice(db, ac, fc.getFlow(), this, flowInstId, fc.getCaller(), taskMap);
				}
			}
		}
	}

	/**
	 * Without a noSkipTo target nothing is created, so this node leaves no open task.
	 */
	private void doNoSkipTo(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		if(!Checker.isEmpty(noSkipTo)){
			flow.getTaskMeta(noSkipTo).arrive(db, ac, fc);
		}
	}

	/**
	 * Called only after start has checked that sameSkipTo is not empty.
	 */
	private void doSameSkipTo(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		flow.getTaskMeta(sameSkipTo).arrive(db, ac, fc);
	}

	/**
	 * The flow view is processed with action filtering on and the task views with it off. Each
	 * task view that is configured is appended to the flow unit after the flow unit's own elements
	 * have been adjusted.
	 */
	public void resetUnit(ActionContext ac, UnitComponent flowUnit, boolean isScan){
		//处理流程视图单元
		resetUnit(flowUnit, flowUnitShowMode, isScan, flowTodoElements, flowDoneElements, true);
		//处理任务视图单元
		resetTaskUnit(ac, flowUnit, isScan, taskUnitId1, taskUnitShowMode1, taskTodoElements1, taskDoneElements1);
		resetTaskUnit(ac, flowUnit, isScan, taskUnitId2, taskUnitShowMode2, taskTodoElements2, taskDoneElements2);
		resetTaskUnit(ac, flowUnit, isScan, taskUnitId3, taskUnitShowMode3, taskTodoElements3, taskDoneElements3);
		resetTaskUnit(ac, flowUnit, isScan, taskUnitId4, taskUnitShowMode4, taskTodoElements4, taskDoneElements4);
		resetTaskUnit(ac, flowUnit, isScan, taskUnitId5, taskUnitShowMode5, taskTodoElements5, taskDoneElements5);
		resetTaskUnit(ac, flowUnit, isScan, taskUnitId6, taskUnitShowMode6, taskTodoElements6, taskDoneElements6);
	}

	/**
	 * Loads the task view by id in the flow unit's domain and page and applies its show modes. It
	 * then wraps the view in a UnitElement that spans all the flow unit's columns.
	 */
	private void resetTaskUnit(ActionContext ac, UnitComponent flowUnit, boolean isScan, 
			String unitId, String showMode, Map<String, String> todoElements, Map<String, String> doneElements) {
		if(!Checker.isEmpty(unitId)){
			Unit taskUnit = UnitFactory.getUnit(ac, flowUnit.getDomain(), unitId, flowUnit.getPage());
			resetUnit((UnitComponent)taskUnit, showMode, isScan, todoElements, doneElements, false);
			
			UnitElement ue = new UnitElement();
			ue.setId("_");
			ue.setObject(taskUnit);
			ue.setTdColSpan(flowUnit.getColumn());
			ue.setTdPaddingTop(1);
			flowUnit.addElement(ue);
		}
	}

	/**
	 * With no configured mode the unit falls back to "s", except on task "1", which keeps the
	 * unit's own mode.
	 */
	private void resetUnit(UnitComponent uc, String unitShowMode, boolean isScan, 
			Map<String, String> todoElements, Map<String, String> doneElements, boolean checkActions){
		if(!Checker.isEmpty(unitShowMode)){
			uc.setShowMode(unitShowMode);
		} else {
			if(!"1".equals(getTaskId())){
				uc.setShowMode("s");//默认展现模式
			}
		}
		for(int i = 0; i < uc.size(); i++){
			ElementComponent ec = uc.getElementComponent(i);
			String elementId = ec.getId();
			//不在动作列表中
			if(checkActions && ec.isAction() && ec.isToolbarElement() && (isScan || !showAction(elementId))){
				uc.removeElement(elementId);
				// Step back, because the removal shifts the later elements down by one index.
				i--;
			} else {
				if(isScan){
					// Done-state modes are used when scanning, to-do modes otherwise. Modes are
					// parsed with Integer.parseInt, so a non-numeric string throws
					// NumberFormatException.
					String showMode = doneElements.get(elementId);
					if(!Checker.isEmpty(showMode)){
						ec.setShowMode(Integer.parseInt(showMode));
					}
				}else {
					String showMode = todoElements.get(elementId);
					if(!Checker.isEmpty(showMode)){
						ec.setShowMode(Integer.parseInt(showMode));
					}
				}
			}
		}
	}

	public List<ActionProcessor> getActions() {
		return actions;
	}
	
	public int getTogetherType(){
		return together;
	}

	/**
	 * Task "1" always returns just the caller. Otherwise, in source mode, providers are tried in
	 * order and the first non-null list is returned without duplicates, even if it is empty.
	 * Without a source-type provider, every provider's executor adds its users, merged in
	 * first-seen order; for example, [a, b] and [b, c] give [a, b, c].
	 */
	public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller, String callerPostId){
		List<String> users = new ArrayList();
		
		if(!"1".equals(getTaskId())){
			if(hasExecutorSource){//包含来自任务分支或前置任务选择类型，不记录mainUser
				for(int i = 0; i < executorProviders.size(); i++){
					List<String> temp = executorProviders.get(i).getUsers(db, ac, flowInstId, caller, callerPostId);
					if(temp != null){
						for(int j = 0; j < temp.size(); j++){
							String userId = temp.get(j);
							if(!users.contains(userId)){
								users.add(userId);
							}
						}
						return users;
					}
				}
			} else {//全为不同设置的执行人，记录mainUser
				for(int i = 0; i < executorProviders.size(); i++){
					// callerPostId is not passed on in this branch.
					List<String> temp = executorProviders.get(i).getExecutor().getUsers(db, ac, flowInstId, caller);
					for(int j = 0; j < temp.size(); j++){
						String userId = temp.get(j);
						if(!users.contains(userId)){
							users.add(userId);
						}
					}
				}
			}
		} else {
			users.add(caller);
		}
		
		return users;
	}
	
	/**
	 * Linear search over actions; returns null when no action has that element id.
	 */
	public ActionProcessor getAction(String actionId){
		for(int i = 0; i < actions.size(); i++){
			ActionProcessor action = actions.get(i);
			if(action.getElementId().equals(actionId)){
				return action;
			}
		}
		return null;
	}
	
	/**
	 * Calls setTaskOld for this task in the flow instance before inserting the new row with status
	 * 0 and islast 1. Passing false for start leaves starttime empty, which is how serial tasks
	 * that are not yet reached are stored.
	 */
	private String addTodoTask(DB db, String flowInstId, FlowContextImpl fc, boolean start) throws Exception {
		FlowUtil.setTaskOld(db, flowInstId, getTaskId());

		Table table = new Table("adm", "FI_TASK");
		TableRow row = table.addInsertRow();
		row.setValue("fiid", flowInstId);
		row.setValue("taskid", getTaskId());
		if(start){
			row.setValue("starttime", DateUtil.getCurrentDatetime());
		}
		row.setValue("taskstatus", "0");
		row.setValue("islast", "1");
		row.setValue("skiptotaskid", fc.getReturnTaskId());
		db.save(table);
		// tiid is never set here, so it is read back from the row after save.
		String taskInstId = row.getValue("tiid");
		
		table = new Table("adm", "FI_TASK_PREV");
		TableRow tr = table.addInsertRow();
		tr.setValue("fiid", flowInstId);
		tr.setValue("taskid", getTaskId());
		tr.setValue("tiid", taskInstId);
		// Links the new instance to the task instance and task that the context came from,
		// recorded as the previous step.
		tr.setValue("prevtiid", fc.getTaskInstId());
		tr.setValue("prevtaskid", fc.getTaskId());
		db.save(table);
		return taskInstId;
	}
	
	private void addTaskExecutor(DB db, String flowInstId, String taskInstId, String userId) throws Exception {
		Table table = new Table("adm", "FI_OWNER");
		TableRow tr = table.addInsertRow();
		tr.setValue("tiid", taskInstId);
		tr.setValue("fiid", flowInstId);
		tr.setValue("owner", userId);
		db.save(table);
	}
	
	/**
	 * Same search as getAction, but reports only whether a match exists; comparing from elementId
	 * means a null element id on an action does not throw.
	 */
	private boolean showAction(String elementId){
		for(int i = 0; i < actions.size(); i++){
			ActionProcessor action = actions.get(i);
			if(elementId.equals(action.getElementId())){
				return true;
			}
		}
		return false;
	}
	
	public String getNoticeSelect(){
		return noticeSelect;
	}
	
	public String getNextTaskSelect(){
		return nextTaskSelect;
	}
	
	public int getSelectExecutorType(){
		return selectExecutorType;
	}
	
	public boolean isSupportBack(){
		return isSupportBack;
	}
	
	public String getTaskEndAction(){//任务完成动作
		return taskEndAction;
	}
	
	public List<TaskExecutorProvider> getExecutorProviders(){
		return executorProviders;
	}
	
	/**
	 * True when at least one of SMS, e-mail or interface sending is enabled.
	 */
	public boolean isNotice(){
		if(!isSendSMS && !isSendEMail && !isSendInterface){
			return false;
		}
		return true;
	}
	
	public boolean isSendSMS(){
		return isSendSMS;
	}
	
	public boolean isSendEMail(){
		return isSendEMail;
	}
	
	public boolean isSendInterface(){
		return isSendInterface;
	}
	
	public int getNoticeType(){
		return noticeType;
	}
	
	public int getNoticeWait(){
		return noticeWait;
	}
	
	public int getNoticeLoop(){
		return noticeLoop;
	}
}
