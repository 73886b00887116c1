package com.ixrevo.flow;

import java.util.List;

/**
 * 流程数据对象
 *
 */
public interface FlowContext {

	/**
	 * In FlowContextImpl a value set during this step hides the stored one, and null means neither
	 * exists.
	 */
	String getVar(String id);
	
	/**
	 * defaultValue applies only when the variable is absent; in FlowContextImpl, unparsable text
	 * throws NumberFormatException.
	 */
	int getVarInt(String id, int defaultValue);
	
	long getVarLong(String id, long defaultValue);
	
	double getVarDouble(String id, double defaultValue);
	
	void setVar(String id, String value);
	
	void setVar(String id, double value);
	
	void setVar(String id, int value);
	
	void setVar(String id, long value);
	
	/**
	 * 获取审核意见
	 * @return
	 */
	String getOpinion();
	
	/**
	 * 设置审核意见
	 * @param opinion
	 */
	void setOpinion(String opinion);
	
	/**
	 * 获取当前流程id
	 * @return
	 */
	String getFlowInstId();
	
	/**
	 * 获取当前任务id
	 * @return
	 */
	int getTaskId();
	
	/**
	 * 获取当前提交动作id
	 * @return
	 */
	String getActionId();
	
	/**
	 * 获取流程所有人id
	 * @return
	 */
	String getCaller();
	
	/**
	 * 设置流程内容
	 * @param content
	 */
	void setContent(String content);
	
	/**
	 * 获取下一任务的执行人列表
	 * @return
	 */
	List<String> getNextUsers();
	
	/**
	 * 设置下一任务的执行人列表
	 * @param executors
	 */
	void setNextUsers(List<String> executors);
	
	/**
	 * 是否立即启动下个步骤流程
	 * @param startNextTask 
	 */
	void setStartNextTask(boolean startNextTask);
}
