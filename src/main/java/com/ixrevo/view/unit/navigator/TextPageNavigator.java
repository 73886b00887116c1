/*
 * Renders the pager with localized text links instead of icons. It shows the page position and
 * item counts from "adm" keys, then four links, then a page-jump box. setFirst, setLast, setNext
 * and setEnd write the first, previous, next and last links in that order. A link whose target
 * exists becomes an "NE" paragraph with a _to(this,n) handler; otherwise it becomes an "ND"
 * paragraph with no handler. Every label is looked up again on each call.
 */
package com.ixrevo.view.unit.navigator;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.PageNavigator;

public class TextPageNavigator implements PageNavigator {

	@Override
	public String getHtml(ActionContext ac, String domain, String unitId, int dataSize,
			int maxSize, int listSize, int pageNumber, int maxPageNumber,String customListSizeOption) {
		StringBuffer html = new StringBuffer("<div id=\"")
				.append("u_n_").append(unitId).append("\" class=\"").append("N").append("\">");
		html.append("<p>");
		// The current-page text and the total-page text are separate lookups joined by a literal
		// slash.
		html.append(LangUtil.get(ac, "adm","navigator.pagenumber",new String[]{Integer.toString(pageNumber)}));
		html.append("/").append(LangUtil.get(ac, "adm","navigator.pagenumber.total",new String[]{Integer.toString(maxPageNumber)}));
		html.append("</p><p>");
		// A non-null customListSizeOption replaces dataSize in the size text.
		String size=customListSizeOption==null?Integer.toString(dataSize):customListSizeOption;
		html.append(LangUtil.get(ac, "adm","navigator.size",new String[]{size}));
		html.append("/");
		html.append(LangUtil.get(ac, "adm","navigator.size.total",new String[]{Integer.toString(maxSize)}));
		html.append("</p>");
		setFirst(ac,html,pageNumber);
		setLast(ac,html,pageNumber);
		setNext(ac,html,pageNumber,maxPageNumber);
		setEnd(ac,html,pageNumber,maxPageNumber);
		html
		.append("<span><input type=\"hidden\" name=\"").append(unitId).append(".p").append("\" />")
		.append("<input type=\"text\" /><input class=\"").append("NG").append("\"")
		.append(" type=\"button\" value=\"go\" onclick=\"_go(this,").append(pageNumber).append(",").append(maxPageNumber).append(")\" /></span>");
		html.append("</div>");
		return html.toString();
	}
	private void setFirst(ActionContext ac,StringBuffer html,int pageNumber){
		if (pageNumber > 1) {
			setEnabledText(html, 1,LangUtil.get(ac, "adm","navigator.first"));
		} else {
			setDisabledText(html,LangUtil.get(ac, "adm","navigator.first"));
		}
	}
	private void setLast(ActionContext ac,StringBuffer html,int pageNumber){
		// This writes the "navigator.previous" link aimed at pageNumber-1, for example page 4
		// links to 3. It is enabled only when pageNumber > 1.
		if (pageNumber > 1) {
			setEnabledText(html,(pageNumber-1)<1?1:(pageNumber-1),LangUtil.get(ac, "adm","navigator.previous"));
		} else {
			setDisabledText(html,LangUtil.get(ac, "adm","navigator.previous"));
		}
	}
	private void setNext(ActionContext ac,StringBuffer html, int pageNumber,int maxPageNumber) {
		// The next link targets pageNumber+1, for example page 2 of 5 links to 3. It is enabled
		// only while pageNumber < maxPageNumber.
		if (pageNumber < maxPageNumber) {
			setEnabledText(html, (pageNumber+1)>maxPageNumber?maxPageNumber:(pageNumber+1),LangUtil.get(ac, "adm","navigator.next"));
		} else {
			setDisabledText(html, LangUtil.get(ac, "adm","navigator.next"));
		}
	}
	private void setEnd(ActionContext ac,StringBuffer html, int pageNumber,int maxPageNumber) {
		// The end link targets maxPageNumber itself, and is enabled under the same condition as
		// next.
		if (pageNumber < maxPageNumber) {
			setEnabledText(html, maxPageNumber,LangUtil.get(ac, "adm","navigator.last"));
		} else {
			setDisabledText(html,LangUtil.get(ac, "adm","navigator.last"));
		}
	}
	/**
	 * The label is inserted exactly as LangUtil returns it.
	 */
	private void setEnabledText(StringBuffer html,int pageNumber,String text){
		html.append("<p class=\"").append("NE")
		.append("\" onclick=\"_to(this,").append(pageNumber).append(")\">")
		.append(text).append("</p>");
	}
	private void setDisabledText(StringBuffer html,String text){
		html.append("<p class=\"").append("ND")
		.append("\">").append(text).append("</p>");
	}
}
