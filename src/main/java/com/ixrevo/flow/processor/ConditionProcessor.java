/*
 * Base for one outgoing branch of a split task, built from a branch row that supplies the
 * condition, an id and an expression. pass evaluates the condition against the flow context.
 * logTask records the split as an already finished FI_TASK entry whose opinion is the next task's
 * name. gotoNextTask makes that next task arrive. Subclasses combine these in their flow method.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.condition.UnconditionalCondition;
import com.ixrevo.flow.condition.VarCondition;
import com.ixrevo.flow.meta.task.SplitTaskMeta;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.support.FlowCondition;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConditionProcessor extends FlowProcessor {

	private static final Logger log = LoggerFactory.getLogger(ConditionProcessor.class);

	private SplitTaskMeta task;
	
	private FlowCondition condition;
	
	private String id;
	
	private String expression;
	
	public ConditionProcessor(SplitTaskMeta task, Row row) {
		super(row);
		this.task = task;
		// The task must be assigned before this call, because getFlowCondition looks up flow
		// variables through it.
		this.condition = getFlowCondition(row);
		this.id = row.get("sid");
		this.expression = row.get("e");
	}

	public boolean pass(FlowContextImpl fc) {
		// The expression from column "e" is handed unchanged to the condition, which interprets
		// it.
		return condition.pass(fc, expression);
	}

	protected void logTask(DB db, FlowContextImpl fc) throws Exception {
		// Start and finish share one timestamp because the split does no work of its own.
		String time = DateUtil.getCurrentDatetime();
		Table table = new Table("adm", "FI_TASK");
		TableRow row = table.addInsertRow();
		row.setValue("fiid", fc.getFlowInstId());
		row.setValue("taskid", task.getTaskId());
		row.setValue("starttime", time);
		row.setValue("finishtime", time);
		row.setValue("direction", getDirection());
		row.setValue("taskstatus", "1");
		row.setValue("islast", "1");
		TaskMeta nextTask = task.getFlow().getTaskMeta(getNextTaskId());
		row.setValue("opinion", nextTask.getTaskName());
		db.save(table);
	}
	
	protected void gotoNextTask(DB db, ActionContext ac, FlowContextImpl fc)
		throws Exception {
		TaskMeta nextTaskMeta = task.getFlow().getTaskMeta(getNextTaskId());
		nextTaskMeta.arrive(db, ac, fc);
	}
	
	public FlowCondition getCondition() {
		return condition;
	}

	public String getId() {
		return id;
	}

	public String getExpression() {
		return expression;
	}

	// the decision is either empty, a flow variable or a FlowCondition class name
	private FlowCondition getFlowCondition(Row row) {
		// The variable check runs before the class load, so a decision that names a flow variable
		// is never loaded as a class.
		String decision = row.get("d");
		if(Checker.isEmpty(decision)) return new UnconditionalCondition();
		if(task.getFlow().getVarMeta(decision)!=null) 
			return new VarCondition(row);
		try {
			// A condition class must have a public no-argument constructor. A load failure is
			// logged and rethrown as an unchecked exception.
			return (FlowCondition) ClassUtil.loadClass(decision).newInstance();
		} catch (Exception e) {
			log.error("could not load FlowCondition: " + decision, e);
			throw new IllegalStateException("could not load FlowCondition: " + decision, e);
		}
	}
}
