/*
 * Terminates the whole flow from a split task. Unlike the manual-task kill, it logs the task
 * instead of ending it and saves no content. It then sets end status 2, kills the flow and arrives
 * at task "999".
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.FlowUtil;
import com.ixrevo.flow.meta.task.SplitTaskMeta;
import com.ixrevo.jdbc.DB;

public class KillConditionProcessor extends ConditionProcessor {
    
    public KillConditionProcessor(SplitTaskMeta task,Row row) {
        super(task,row);
    }

    public int getDirection(){
        return 2;
    }
    
    protected void flow(DB db,ActionContext ac,FlowContextImpl fc) throws Exception{
    	
        //设置整个流程状态：被终止
        fc.setEndFlowStatus(2);
        
        // Logging comes after the end status is set and before the kill, so the logged state
        // belongs to a flow being terminated.
        logTask(db,fc);
        
        FlowUtil.kill(db,fc.getFlowInstId(),null);
        
        fc.getFlow().getTaskMeta("999").arrive(db,ac,fc);
    }
}
