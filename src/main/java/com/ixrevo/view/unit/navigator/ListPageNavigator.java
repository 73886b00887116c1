/*
 * Renders the pager for one list unit as HTML, using size and page-total texts looked up through
 * LangUtil under "adm" keys. It adds first and previous image buttons, a window of numbered page
 * links, next and last buttons and a page-jump box. The numbered links come from setList, whose
 * width comes from DomainsSettings.getPagesMax for the domain. The current page appears there as
 * an unclickable "ND" item. Every helper appends to one StringBuffer in the order getHtml calls
 * them.
 */
package com.ixrevo.view.unit.navigator;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.support.PageNavigator;

public class ListPageNavigator implements PageNavigator {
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
		StringBuffer html = new StringBuffer("<div id=\"")
				.append("u_n_").append(unitId).append("\" class=\"").append("N").append("\">");
		html.append("<p>");
		// A non-null customListSizeOption takes the place of dataSize; otherwise dataSize is
		// written in decimal.
		String size=customListSizeOption==null?Integer.toString(dataSize):customListSizeOption;
		html.append(LangUtil.get(ac,"adm", "navigator.size",new String[]{size}));
		// Each text is fetched by key with the count as its only argument. The slash between the
		// two translated pieces is literal.
		html.append("/").append(LangUtil.get(ac,"adm", "navigator.size.total",new String[]{Integer.toString(maxSize)}));
		html.append("</p><p>");
		html.append(LangUtil.get(ac,"adm", "navigator.pagenumber.total",new String[]{Integer.toString(maxPageNumber)}));
		html.append("</p>");
		setFirst(html,pageNumber);
		setPrevious(html,pageNumber);
		// The numbered window is left out entirely when maxSize is 0, so an empty list shows only
		// the fixed buttons and the jump box.
		if(maxSize>0){
			setList(html,domain,pageNumber,maxPageNumber);	
		}
		setNext(html,pageNumber,maxPageNumber);
		setLast(html,pageNumber,maxPageNumber);
		html
		.append("<span><input type=\"hidden\" name=\"").append(unitId).append(".p").append("\" />")
		.append("<input type=\"text\" /><input class=\"").append("NG").append("\"")
		.append(" type=\"button\" value=\"go\" onclick=\"_go(this,").append(pageNumber).append(",").append(maxPageNumber).append(")\" /></span>");
		html.append("</div>");
		return html.toString();
	}
	private void setFirst(StringBuffer html,int pageNumber){
		// First links to page 1 and previous links to pageNumber-1, both only when pageNumber > 1.
		if (pageNumber > 1) {
			setEnabledIcon(html, 1,ICON_FIRST);
		} else {
			setDisabledIcon(html,ICON_FIRST_DISABLED);
		}
	}
	private void setPrevious(StringBuffer html,int pageNumber){
		if (pageNumber > 1) {
			int pageNo = (pageNumber-1)<1?1:(pageNumber-1);
			setEnabledIcon(html,pageNo , ICON_PREVIOUS);
		} else {
			setDisabledIcon(html,ICON_PREVIOUS_DISABLED);
		}
	}
	private void setNext(StringBuffer html, int pageNumber,int maxPageNumber) {
		// Next links to pageNumber+1, for example page 2 of 5 links to 3. Last links to
		// maxPageNumber. Both are enabled only while pageNumber < maxPageNumber.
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
	private void setEnabledIcon(StringBuffer html,int pageNumber,String icon){
		html.append("<img class=\"").append("NE")
		.append("\" onclick=\"_to(this,").append(pageNumber).append(")\" src=\"")
		.append(icon).append("\" />");
	}
	private void setDisabledIcon(StringBuffer html,String icon){
		html.append("<img src=\"")
		.append(icon).append("\" />");
	}
	private void setList(StringBuffer html, String domain,int pageNumber,int maxPageNumber){
		int pagesMax = DomainsSettings.getPagesMax(domain);
		// The window runs from pagesMax pages before the current page to pagesMax-1 pages after
		// it, clipped to 1..maxPageNumber. For example, pagesMax 3 on page 5 of 20 gives pages 2
		// through 7.
		int start = pageNumber-pagesMax;
		start = start<1?1:start;		
		int end = (pageNumber+pagesMax-1);
		end = end>maxPageNumber?maxPageNumber:end;
		// When the clipped window holds at most one page, nothing is written, not even the leading
		// &nbsp;. For example, maxPageNumber 1 gives start 1 and end 1.
		if(start>=end){
			return;
		}
		html.append("&nbsp;");
		for(int i=start;i<=end;i++){
			setListNo(html,i,pageNumber);
		}
	}
	private void setListNo(StringBuffer html, int listPageNumber,int pageNumber){
		// The current page is written with class "ND" and no handler. Every other page gets class
		// "NE" and a _to call.
		if(pageNumber==listPageNumber){
			setDisabledText(html,listPageNumber);
		} else {
			setEnabledText(html,listPageNumber);
		}
	}
	private void setEnabledText(StringBuffer html,int pageNumber){
		html.append("<q class=\"").append("NE")
		.append("\" onclick=\"_to(this,").append(pageNumber).append(")\" >")
		.append(pageNumber).append("</q>");
	}
	private void setDisabledText(StringBuffer html, int pageNumber){
		html.append("<q class=\"").append("ND")
		.append("\" >").append(pageNumber).append("</q>");
	}
}
