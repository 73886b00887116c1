/*
 * Forward path for a split task: it logs the task in the inherited way and hands control to
 * gotoNextTask. getDirection reports 1, the same value used by ForwardActionProcessor.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.task.SplitTaskMeta;
import com.ixrevo.jdbc.DB;

public class ForwardConditionProcessor extends ConditionProcessor {

    public ForwardConditionProcessor(SplitTaskMeta task,Row row) {
        super(task,row);
    }
    
    public int getDirection(){
        return 1;
    }
    
    protected void flow(DB db,ActionContext ac,FlowContextImpl fc) throws Exception{
        
        logTask(db,fc);
        
        gotoNextTask(db,ac,fc);
    }    
}
