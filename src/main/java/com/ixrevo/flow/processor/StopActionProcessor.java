/*
 * Saves work on a manual task without ending it or moving the flow: the content is updated first,
 * then the opinion of the current task instance. getDirection reports 4.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.table.IFlowTask;
import com.ixrevo.jdbc.DB;
import com.ixrevo.util.Checker;

public class StopActionProcessor extends ActionProcessor {
	
	private static final String OPINION=
		"update "+IFlowTask.TABLENAME+
		" set "+IFlowTask.OPINION+" =? where "+IFlowTask.TASK_INST_ID+" =?";
	
	/**
	 * Type codes for the opinion and task instance id placeholders, in that order.
	 */
	private static final int[] TYPES={2,13};

    public StopActionProcessor(ManualTaskMeta task,Row row) {
        super(task,row);
    }
    
    public int getDirection(){
        return 4;
    }
    
    protected void flow(DB db,ActionContext ac,FlowContextImpl fc)throws Exception{
    	
    	//更新流程内容
        updateFlowContent(db,ac,fc);
    	
    	//修改意见
    	updateTaskOption(db,ac,fc);
    }
    
    //修改任务的意见
    private void updateTaskOption(DB db,ActionContext ac,FlowContextImpl fc) throws Exception{
    	// An empty opinion leaves the stored opinion as it was, rather than blanking it.
    	String opinion=fc.getOpinion();
    	if(!Checker.isEmpty(opinion)){
		    String[] values=new String[]{
				opinion,
				fc.getTaskInstId()
		    };
		    db.execute(OPINION,values,TYPES);
    	}
    }
}
