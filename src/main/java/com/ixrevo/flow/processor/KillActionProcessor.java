/*
 * Terminates the whole flow from a manual task. The end status is set to 2 before anything else.
 * The current task is ended and its content saved before FlowUtil.kill runs. After that, the flow
 * arrives at task "999" with the same context.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.FlowUtil;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.jdbc.DB;

public class KillActionProcessor extends ActionProcessor {

    public KillActionProcessor(ManualTaskMeta task, Row row) {
        super(task,row);
    }
    
    public int getDirection(){
        return 2;
    }
    
    protected void flow(DB db,ActionContext ac,FlowContextImpl fc)throws Exception{
        //设置整个流程状态：被终止
        fc.setEndFlowStatus(2);
        
        endTask(db,ac,fc);
        
        updateFlowContent(db,ac,fc);
        FlowUtil.kill(db,fc.getFlowInstId(),null);
        
        // Arrival happens last, after the kill, so task "999" sees the end status already set on
        // the context.
        fc.getFlow().getTaskMeta("999").arrive(db,ac,fc);
    }    
}
