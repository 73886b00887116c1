/*
 * Keeps error, success and notice texts in three separate lists. Each add method drops input that
 * Checker.isEmpty reports as empty, and each getter returns the live list, so changes a caller
 * makes to it show up here.
 */
package com.ixrevo.context;

import com.ixrevo.util.Checker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<String> error = new ArrayList<String>();
	private List<String> success = new ArrayList<String>();
	private List<String> notice = new ArrayList<String>();

	public List<String> getError() {
		return error;
	}
	
	public void clearError() {
		error.clear();
	}
	
	/**
	 * The check keeps blank entries out, so callers can pass unvalidated text without producing an
	 * empty message line.
	 */
	public void addError(String error) {
		if (!Checker.isEmpty(error)) {
			this.error.add(error);
		}
	}
	
	public List<String> getSuccess() {
		return success;
	}
	
	public void clearSuccess() {
		success.clear();
	}
	
	public void addSuccess(String success) {
		if (!Checker.isEmpty(success)) {
			this.success.add(success);
		}
	}
	
	public List<String> getNotice() {
		return notice;
	}
	
	public void clearNotice() {
		notice.clear();
	}
	
	public void addNotice(String notice) {
		if (!Checker.isEmpty(notice)) {
			this.notice.add(notice);
		}
	}
}
