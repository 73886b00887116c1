/*
 * Outcome of an action, filled in by the action: a success flag, a URL, error, success and notice
 * messages that can be added or cleared, a script to run, and a remark recorded when the action is
 * logged.
 */
package com.ixrevo.context;

import java.io.Serializable;

/**
 * 动作处理结果
 */
public interface ActionResult extends Serializable {

	/**
	 * 处理是否成功
	 */
	public boolean isSuccessful();

	/**
	 * 设置处理的结果
	 */
	public void setSuccessful(boolean success);

	public void setUrl(String url);

	public void addErrorMessage(String message);

	public void addSuccessMessage(String message);

	public void addNoticeMessage(String message);//js Notice

	public void clearErrorMessage();

	public void clearSuccessMessage();

	public void clearNoticeMessage();

	/**
	 * 执行一段JS脚本
	 */
	public void setScript(String script);

	/**
	 * 设置执行Action留痕的操作说明
	 */
	public void setLogRemark(String remark);
}
