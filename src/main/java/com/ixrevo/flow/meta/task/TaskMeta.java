/*
 * Builds a task's definition from a flow-definition row and the flow tables, and gates the task's
 * start on its join predecessors. The constructor reads the name, jump flags and diagram geometry,
 * then loads two sorted lists of predecessor task ids: those a join waits for, and those that lead
 * here through actions or splits. At runtime, arrive calls prevTasksFinished against the flow
 * instance's FI_TASK records and calls the subclass's start only when every join predecessor is
 * done. Subclasses supply the type code, the default size and the start behaviour.
 */
package com.ixrevo.flow.meta.task;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：任务元数据。
 */
public abstract class TaskMeta implements Serializable {
	
	/**
	 * Rows for this flow and task in FLOW_JOIN list the tasks a join waits for; they fill
	 * joinTasks.
	 */
	private static final String JOIN_TASKS = "select prevtid from FLOW_JOIN where fid=? and tid=?";
	/**
	 * Finds tasks with a FLOW_ACTION row whose i5 is 1 or 3 and whose to_tid is this task.
	 */
	private static final String PREVIOUS_TASK_ACTION = "select t1.tid from FLOW_TASK t1,FLOW_ACTION t2 where (t2.i5=1 or t2.i5=3) and t1.fid=t2.fid and t1.tid=t2.tid and t1.fid=? and t2.to_tid=?";
	/**
	 * The same lookup as the action query, but through FLOW_SPLIT rows.
	 */
	private static final String PREVIOUS_TASK_SPLIT = "select t1.tid from FLOW_SPLIT t1,FLOW_SPLIT t2 where (t2.i5=1 or t2.i5=3) and t1.fid=t2.fid and t1.tid=t2.tid and t1.fid=? and t2.to_tid=?";
	
	/**
	 * Bind types for the two-element {flowId, taskId} parameter array, matched by position.
	 */
	private static final int[] TYPES = {2,12};
	
	/**
	 * Left open so that getInCondition's "(id,id,...)" list can be appended; requires a FI_TASK
	 * row with direction=1.
	 */
	private static final String JOIN_FINISHED = "select taskid from FI_TASK where direction=1 and fiid=? and taskid in ";
	/**
	 * Any matching row whose taskstatus is not 1 means a join predecessor is still pending.
	 */
	private static final String JOIN_TODO = "select taskid from FI_TASK where taskstatus!=1 and fiid=? and taskid in ";
	
	// 任务编号
	private String taskId;
	// 任务名称
	private String taskName;
	// 横坐标
	private int x;
	// 纵坐标
	private int y;
	// 宽度
	private int width;
	// 高度
	private int height;
	// 是否支持跳转
	private boolean supportJump;
	// 是否发送跳转消息
	private boolean isSendJumpMsg;
	// 所属流程
	protected FlowMeta flow;
	// 汇聚所需的前驱任务
	private List<String> joinTasks = new ArrayList<String>();
	// 前驱任务
	private List<String> previousTasks = new ArrayList<String>();
	
	public TaskMeta(DB db,FlowMeta flow,Row tm) throws Exception {
		this.flow = flow;
		
		this.taskId = tm.get("tid");
		this.taskName = tm.get("tname");
		this.supportJump = "1".equals(tm.get("i18"));
		this.isSendJumpMsg = "1".equals(tm.get("i15"));
		
		// taskId must parse as an integer, or construction fails with NumberFormatException.
		int tid = Integer.parseInt(taskId);
		// The default position staggers tasks by id: tid 3 gives x=48 and y=17, while task "999"
		// is fixed at (200,400).
		int defaultX = "999".equals(taskId) ? 200 : 36 + 4 * tid;
		int defaultY = "999".equals(taskId) ? 400 : 5 + 4 * tid;
		
		this.x = tm.getInt("i3",defaultX);
		this.y = tm.getInt("i4",defaultY);
		// The subclass hooks run during this constructor, before the subclass's own fields are
		// set, so they should rely only on the id passed in.
		this.width = tm.getInt("i5",this.getDefaultWidth(taskId));
		this.height = tm.getInt("i6",this.getDefaultHeight(taskId));
		
		String[] types = {flow.getFlowId(),taskId};
		
		// join所需的任务信息
		MapList list = db.query(JOIN_TASKS,types,TYPES);
		for (int i=0;i<list.size();i++){
			Row row = list.getRow(i);
			joinTasks.add(row.get("prevtid"));
		}
		// join所需的任务按照编号排序
		Collections.sort(joinTasks);
		
		// 经由动作到达的前驱任务
		MapList tasks = db.query(PREVIOUS_TASK_ACTION,types,TYPES);
		// A task can reach this one through several actions or splits, so ids are added once. The
		// later sort is string order, which puts "10" before "9".
		for (int i=0;i<tasks.size();i++){
			Row row = tasks.getRow(i);
			String _taskId = row.get("tid");
			if (!previousTasks.contains(_taskId)){
				previousTasks.add(_taskId);
			}
		}		
		// 经由分支到达的前驱任务
		tasks = db.query(PREVIOUS_TASK_SPLIT,types,TYPES);
		for (int i=0;i<tasks.size();i++){
			Row row = tasks.getRow(i);
			String _taskId = row.get("tid");
			if (!previousTasks.contains(_taskId)){
				previousTasks.add(_taskId);
			}
		}
		// 前驱任务按照编号排序
		Collections.sort(previousTasks);		
	}
	
	/**
	 * 任务类型。
	 * @return
	 */
	public abstract int getType();
	
	protected abstract int getDefaultWidth(String id);
	
	protected abstract int getDefaultHeight(String id);
	
	/**
	 * 任务到达。
	 * @param db
	 * @param ac
	 * @param fc
	 * @throws Exception
	 */
	public void arrive(DB db,ActionContext ac,FlowContextImpl fc) throws Exception {
		// If the join condition is not yet met, nothing happens here; a later arrival repeats the
		// check.
		if (prevTasksFinished(db,fc.getFlowInstId())){
			start(db,ac,fc);
		}
	}
	
	/**
	 * 任务开始。
	 * @param db
	 * @param ac
	 * @param fc
	 * @throws Exception
	 */
	public abstract void start(DB db,ActionContext ac,FlowContextImpl fc) throws Exception;
	
	/**
	 * 前驱任务状态。
	 * @param db
	 * @param flowInstId
	 * @return
	 * @throws Exception
	 */
	public boolean prevTasksFinished(DB db,String flowInstId) throws Exception {
		// A task with no join predecessors counts as ready at once.
		if (!Checker.isEmpty(joinTasks)){
			String in = getInCondition(joinTasks);
			
			// 存在未完成的前驱任务
			String sql = JOIN_TODO + in;
			// The query fails fast if any join predecessor has an unfinished record in this
			// instance.
			MapList tasks = db.query(sql,flowInstId,Type.BIGINT);		
			if (!Checker.isEmpty(tasks)){
				return false;
			}
			
			// 每个前驱任务都须有direction=1的记录
			sql = JOIN_FINISHED + in;
			tasks = db.query(sql,flowInstId,Type.BIGINT);
			// Every join id must be found among the direction=1 rows; a single missing one keeps
			// the join closed.
			for (int i=0;i<joinTasks.size();i++){			
				int index = tasks.findRowIndex("taskid",joinTasks.get(i));
				if (index<0){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 拼装in条件。
	 * @param joinTasks join 任务列表
	 * @return in 条件
	 */
	private String getInCondition(List<String> joinTasks){
		// For ["2","5"] this builds "(2,5)". Ids go into the SQL unquoted, and the method is
		// called only with a non-empty list.
		StringBuffer result = new StringBuffer("(");
		for (int i=0;i<joinTasks.size();i++){
			result.append(joinTasks.get(i));
			result.append(i<joinTasks.size()-1 ? "," : ")");
		}
		return result.toString();
	}
	
	public FlowMeta getFlow(){
		return this.flow;
	}
	
	public String getTaskName(){
		return this.taskName;
	}
	
	/**
	 * Resolves the stored name through LangExpression with the action context, unlike the plain
	 * getter.
	 */
	public String getTaskName(ActionContext ac){
		return LangExpression.resolve(ac,this.taskName);
	}
	
	public String getTaskId(){
		return this.taskId;
	}
	
	public boolean isSupportJump(){
		return this.supportJump;
	}
	
	public boolean isSendJumpMsg(){
		return this.isSendJumpMsg;
	}
	
	/**
	 * Returns the field list itself, so changes made by a caller alter this task's state.
	 */
	public List<String> getJoinTasks(){
		return this.joinTasks;
	}
	
	public List<String> getPreviousTasks(){
		return this.previousTasks;
	}
	
	public int getX(){
		return this.x;
	}
	
	public int getY(){
		return this.y;
	}
	
	public int getWidth(){
		return this.width;
	}
	
	public int getHeight(){
		return this.height;
	}
}
