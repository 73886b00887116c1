/*
 * Handles the forward action on a manual task. It ends the current task and runs the optional end
 * hook, then saves the flow content and variables. After that, if the context asks for the next
 * task to start, it checks whether any parallel instances of this task are still open. If some
 * are, it stops. Otherwise, locked follower tasks whose predecessors have all finished are
 * unlocked instead of starting a new task. When there are no locked followers, the flow arrives at
 * the next task chosen from the context.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.flow.table.IFlowTask;
import com.ixrevo.jdbc.DB;
import com.ixrevo.support.TaskEndAction;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.DateUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForwardActionProcessor extends ActionProcessor{
	
	private static final Logger log=LoggerFactory.getLogger(ForwardActionProcessor.class);

	/**
	 * Reused by both lookups with a different status each time; results are ordered by tiid, so
	 * the oldest instance comes first.
	 */
	private static final String TASKS=
		"select "+IFlowTask.TASK_INST_ID+","+IFlowTask.START_TIME+" from "+IFlowTask.TABLENAME+
		" where "+IFlowTask.TASK_STATUS+"=?"+
			" and "+IFlowTask.FLOW_INST_ID+" =?"+
			" and "+IFlowTask.TASK_ID+" =?"+
			" order by "+IFlowTask.TASK_INST_ID;
	/**
	 * Type codes for the status, flow instance id and task id placeholders, in that order.
	 */
	private static final int[] TASKS_TYPES={11,13,12};
	
	/**
	 * Stamps the start time of one waiting parallel instance; see isTogetherFinished.
	 */
	private static final String START_NEXT_TOGETHER_TASK=
		"update "+IFlowTask.TABLENAME+
		" set "+IFlowTask.START_TIME+"=? where "+IFlowTask.TASK_INST_ID+"=?";
	private static final int[] START_NEXT_TOGETHER_TASK_TYPES={33,12};
    
    public ForwardActionProcessor(ManualTaskMeta task,Row row) {
        super(task,row);
    }
    
    public int getDirection(){
        return 1;
    }
    
    protected void flow(DB db,ActionContext ac,FlowContextImpl fc) throws Exception{
    	
        String flowInstId=fc.getFlowInstId();
        
        //直接结束当前的任务
        endTask(db,ac,fc);
        
        // The hook class is loaded by name and created with its no-argument constructor; any
        // failure is only logged, so the forward move still goes ahead.
        String taskEndAction=task.getTaskEndAction();
        if(!Checker.isEmpty(taskEndAction)){
        	try{
        		TaskEndAction endAction=(TaskEndAction)ClassUtil.loadClass(taskEndAction).newInstance();
        		endAction.pass(db,ac,flowInstId,fc.getTaskInstId());
        	}catch(Exception e){
        		log.error("TaskEndAction error : "+taskEndAction,e);
        	}
        }
        
        //更新流程内容
        updateFlowContent(db,ac,fc);
        
        //更新流程变量
        updateFlowVars(db,ac,fc);
        
        //需要启动下一任务时
        if(fc.isStartNextTask()){
        	//是否全部并行任务都做完了
        	if(isTogetherFinished(db,flowInstId)){
        		
        		FlowMeta fm=fc.getFlow();
        		// Locked followers mean the flow was already laid out beyond this task; in that
        		// case they are reopened rather than a new next task being created.
        		List<Row> tiids=getFollowingLockedTasks(db,flowInstId);
        		if(!Checker.isEmpty(tiids)){
        			for(int i=0;i<tiids.size();i++){
        				String theTaskId=tiids.get(i).get(IFlowTask.TASK_ID);
        				
        				TaskMeta theTask=fm.getTaskMeta(theTaskId);
        				if(!theTask.prevTasksFinished(db,flowInstId)){
        					// Removing shifts later rows down one place, so i is stepped back to
        					// check the row that moved into slot i; for example, after removing
        					// index 2, the old index 3 is read next as index 2.
        					tiids.remove(i);
        					i--;
        				}
        			}
        			
        			// The list may now be empty, in which case updateTasks issues no statement;
        			// the return skips the normal arrival either way.
        			FlowProcessorUtil.unlockTasks(db,tiids);
        			return;
        		}
        		
        		String nextTaskId=getNextTaskId(fc);
        		
                TaskMeta nextTask=fc.getFlow().getTaskMeta(nextTaskId);
                
                nextTask.arrive(db,ac,fc);
        	}
        }              
    }
    
    /**
     * Precedence: an explicit next task id from the context, then a skip target, then the
     * inherited default.
     */
    protected String getNextTaskId(FlowContextImpl fc){
    	
		if(!Checker.isEmpty(fc.getNextTaskId())){
			return fc.getNextTaskId();
		}
		
		//检查是否跳转
		if(!Checker.isEmpty(fc.getSkipToTaskId())){
			return fc.getSkipToTaskId();
		}
		    	
		return getNextTaskId();
    }
    
    //得到后续所有的锁定任务
	private List<Row> getFollowingLockedTasks(DB db,String flowInstId) throws Exception{
		// Looks at finished-status ("1") instances of this task, newest tiid first, and returns
		// the first non-empty list of followers in status "2"; returns null when none has any.
		MapList list=db.query(TASKS,
	                new String[]{
	        				"1",
	                		flowInstId,
	                		task.getTaskId()
	                	},
	                TASKS_TYPES);
	    String tiid=null;
	    for(int i=list.size()-1;i>=0;i--){
        	Row row=list.getRow(i);
        	tiid=row.get(IFlowTask.TASK_INST_ID);
        	List<Row> tiids=FlowProcessorUtil.getFollowingTasks(db,tiid,"2");
        	if(!Checker.isEmpty(tiids)){
        		return tiids;
        	}
        }
        return null;
	}
	
	//是否并行任务都做完了；未做完时为第一个未完成任务记录开始时间
	private boolean isTogetherFinished(DB db,String flowInstId) throws Exception{
		
		// Only together type 1 waits for siblings; every other type counts as finished at once.
		if(task.getTogetherType()!=1){
			return true;
		}
		
		//并行
		MapList list=db.query(TASKS,
                new String[]{
        				"0",
        				flowInstId,
                		task.getTaskId()
                	},
                TASKS_TYPES);
		
		//如果一个没有
		if(Checker.isEmpty(list)){
			// No instance of this task is still in status "0", so the parallel group is done.
			return true;
		}
		
		// The lowest-tiid open instance gets a start time only if it has none, so repeated
		// forwards do not overwrite it.
		Row row=list.getRow(0);
		if(Checker.isEmpty(row.get(IFlowTask.START_TIME))){
			String[] values=new String[]{
				DateUtil.getCurrentDatetime(),
				row.get(IFlowTask.TASK_INST_ID)
			};
			
			db.execute(START_NEXT_TOGETHER_TASK,values,START_NEXT_TOGETHER_TASK_TYPES);
		}
		
		//任务没做完，不能进入下一步
		return false;
	}
}
