/*
 * Renders the pager for one list unit as an HTML string. The pager is a div holding the page
 * position, the item counts, four first/previous/next/last image buttons and a page-jump box. Each
 * button is either a clickable icon that passes its target page to a client-side _to(this,n) call,
 * or a plain image using the disabled icon. The helpers only append to the StringBuffer passed in,
 * so the order of calls in getHtml fixes the order of the markup.
 */
package com.ixrevo.view.unit.navigator;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.PageNavigator;

public class IconPageNavigator implements PageNavigator {
	private static final String ICON_FIRST = "../common/images/list/n0.png";
	private static final String ICON_FIRST_DISABLED = "../common/images/list/n0d.png";
	private static final String ICON_PREVIOUS = "../common/images/list/n4.png";
	private static final String ICON_PREVIOUS_DISABLED = "../common/images/list/n4d.png";
	private static final String ICON_NEXT = "../common/images/list/n6.png";
	private static final String ICON_NEXT_DISABLED = "../common/images/list/n6d.png";
	private static final String ICON_LAST = "../common/images/list/n9.png";
	private static final String ICON_LAST_DISABLED = "../common/images/list/n9d.png";
	@Override
	public String getHtml(ActionContext ac, String domain,String unitId, int dataSize,
			int maxSize, int listSize, int pageNumber, int maxPageNumber,String customListSizeOption) {
		// The div id is "u_n_" followed by the unit id, so unit "list1" gets "u_n_list1".
		StringBuffer html = new StringBuffer("<div id=\"")
				.append("u_n_").append(unitId).append("\" class=\"").append("N").append("\">");
		html.append("<p>").append(pageNumber).append("/").append(maxPageNumber).append("</p>");
		// A non-null customListSizeOption is shown in place of dataSize, so the text before the
		// slash need not be a number.
		html.append("<p>").append(customListSizeOption==null?dataSize:customListSizeOption).append("/").append(maxSize).append("</p>");
		setFirst(html,pageNumber);
		setPrevious(html,pageNumber);
		setNext(html,pageNumber,maxPageNumber);
		setLast(html,pageNumber,maxPageNumber);
		// The hidden field is named unitId + ".p". The go button passes itself, the current page
		// and the last page to the client-side _go function.
		html
		.append("<span><input type=\"hidden\" name=\"").append(unitId).append(".p").append("\" />")
		.append("<input type=\"text\" /><input class=\"").append("NG").append("\"")
		.append(" type=\"button\" value=\"go\" onclick=\"_go(this,").append(pageNumber).append(",").append(maxPageNumber).append(")\" /></span>");
		html.append("</div>");
		return html.toString();
	}
	private void setFirst(StringBuffer html,int pageNumber){
		// First is enabled only past page 1, and its target is always page 1.
		if (pageNumber > 1) {
			setEnabledIcon(html, 1,ICON_FIRST);
		} else {
			setDisabledIcon(html,ICON_FIRST_DISABLED);
		}
	}
	private void setPrevious(StringBuffer html,int pageNumber){
		if (pageNumber > 1) {
			// This branch needs pageNumber > 1, so pageNo is pageNumber-1; for example, page 4
			// links to 3.
			int pageNo = (pageNumber-1)<1?1:(pageNumber-1);
			setEnabledIcon(html,pageNo , ICON_PREVIOUS);
		} else {
			setDisabledIcon(html,ICON_PREVIOUS_DISABLED);
		}
	}
	private void setNext(StringBuffer html, int pageNumber,int maxPageNumber) {
		// Next and last are enabled only while pageNumber < maxPageNumber, so page 1 of 1 renders
		// both disabled.
		if (pageNumber < maxPageNumber) {
			int pageNo = (pageNumber+1)>maxPageNumber?maxPageNumber:(pageNumber+1);
			setEnabledIcon(html, pageNo,ICON_NEXT);
		} else {
			setDisabledIcon(html, ICON_NEXT_DISABLED);
		}
	}
	private void setLast(StringBuffer html, int pageNumber,int maxPageNumber) {
		if (pageNumber < maxPageNumber) {
			setEnabledIcon(html, maxPageNumber, ICON_LAST);
		} else {
			setDisabledIcon(html, ICON_LAST_DISABLED);
		}
	}
	/**
	 * Enabled icons get class "NE" and an onclick with the target page. Disabled icons carry
	 * neither.
	 */
	private void setEnabledIcon(StringBuffer html,int pageNumber,String icon){
		html.append("<img class=\"").append("NE")
		.append("\" onclick=\"_to(this,").append(pageNumber).append(")\" src=\"")
		.append(icon).append("\" />");
	}
	private void setDisabledIcon(StringBuffer html,String icon){
		html.append("<img src=\"")
		.append(icon).append("\" />");
	}
}
