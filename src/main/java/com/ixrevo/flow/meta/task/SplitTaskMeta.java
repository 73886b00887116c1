/*
 * Split node whose outgoing branches are condition processors loaded from FLOW_SPLIT in sid order.
 * The i5 codes 1, 2 and 3 build forward, kill and backward processors, and any other code is
 * skipped. On start each condition is tested against the flow context in that order, and every
 * passing one is processed until a passing kill condition ends the loop.
 */
package com.ixrevo.flow.meta.task;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.processor.BackwardConditionProcessor;
import com.ixrevo.flow.processor.ConditionProcessor;
import com.ixrevo.flow.processor.ForwardConditionProcessor;
import com.ixrevo.flow.processor.KillConditionProcessor;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;

import java.util.ArrayList;
import java.util.List;

public class SplitTaskMeta extends TaskMeta {
	private static final String SQL = "select * from FLOW_SPLIT where fid=? and tid=? order by sid";
	private static final int[] TYPES = new int[]{Type.VARCHAR, Type.INTEGER};
	
	private List<ConditionProcessor> conditions = new ArrayList();
	
	public SplitTaskMeta(DB db, FlowMeta flow, Row row) throws Exception {
		super(db, flow, row);
		
		String[] values = new String[]{flow.getFlowId(), getTaskId()};
		MapList list = db.query(SQL, values, TYPES);
		for(int i = 0; i < list.size(); i++){
			// The constructor's row parameter is reused for each split row once super has read it.
			row = list.getRow(i);
			// A row without i5 is read as 1 and becomes a forward condition.
			switch(row.getInt("i5", 1)){
				case 1:
					conditions.add(new ForwardConditionProcessor(this, row));
					break;
				case 2:
					conditions.add(new KillConditionProcessor(this, row));
					break;
				case 3:
					conditions.add(new BackwardConditionProcessor(this, row));
					break;
				default:
					break;
			}
		}
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	protected int getDefaultWidth(String taskId) {
		return 100;
	}

	@Override
	protected int getDefaultHeight(String taskId) {
		return 40;
	}

	@Override
	public void start(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		for (int i = 0; i < conditions.size(); i++) {
			ConditionProcessor condition = conditions.get(i);
			if(condition.pass(fc)){
				condition.process(db, ac, fc);
				// Conditions after a processed kill are neither tested nor run; a kill condition
				// that fails its test does not stop the loop.
				if(condition instanceof KillConditionProcessor){//有终止则不再执行
					break;
				}
			}
		}
	}
	
	public List<ConditionProcessor> getConditions(){
		return conditions;
	}
}
