/*
 * Carries the outcome of one action: a success flag, a Message collecting error, success and
 * notice texts, a target url, a script and a log remark. Subclasses decide how the response is
 * delivered by implementing execute, which reads the protected url.
 */
package com.ixrevo.framework.action;

import com.ixrevo.context.ActionResult;
import com.ixrevo.context.Message;

public abstract class AbstractActionResult implements ActionResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts true, and adding an error message does not clear it, so callers must set it false
	 * themselves.
	 */
	private boolean successful = true;

	/**
	 * Created along with the result, so getMessage never returns null and every add or clear call
	 * can delegate to it.
	 */
	private Message message = new Message();

	protected String url;

	private String script;

	private String logRemark;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Message getMessage() {
		return message;
	}

	public void addErrorMessage(String error) {
		message.addError(error);
	}

	public void addSuccessMessage(String success) {
		message.addSuccess(success);
	}

	public void addNoticeMessage(String notice) {
		message.addNotice(notice);
	}

	public void clearErrorMessage() {
		message.clearError();
	}

	public void clearSuccessMessage() {
		message.clearSuccess();
	}

	public void clearNoticeMessage() {
		message.clearNotice();
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
	
	public String getLogRemark() {
		return logRemark;
	}

	public void setLogRemark(String logRemark) {
		this.logRemark = logRemark;
	}
	
	public abstract void execute() throws Exception;
}
