/*
 * Callbacks run with a database handle when a flow instance is passed, unpassed or cancelled.
 * cancel also gets a boolean flag.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;

public interface FlowEndAction {
    public void pass(DB db, ActionContext ac, String flowInstId) throws Exception;

    public void unpass(DB db, ActionContext ac, String flowInstId) throws Exception;

    public void cancel(DB db, ActionContext ac, String flowInstId, boolean effect) throws Exception;
}
