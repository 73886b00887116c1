/*
 * Renders the pager as one drop-down that submits on change. It has one option per page, labelled
 * with the item range that page covers.
 */
package com.ixrevo.view.unit.navigator;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.PageNavigator;

public class SelectPageNavigator implements PageNavigator {

	@Override
	public String getHtml(ActionContext ac, String domain,String unitId, int dataSize,
			int maxSize, int listSize, int pageNumber, int maxPageNumber,String customListSizeOption) {
		StringBuffer html = new StringBuffer("<div id=\"")
				.append("u_n_").append(unitId).append("\" class=\"").append("N").append("\">");
		html.append("<select name=\"").append(unitId).append(".p")
		.append("\" onchange=\"doSubmit()\">");
		// With listSize 10, maxSize 25 and maxPageNumber 3, the options read "1-10", "11-20" and
		// "21-25". The last option ends at maxSize rather than at a full page, and maxPageNumber 0
		// yields an empty select.
		for(int i=0;i<maxPageNumber;i++){
			if((i+1)>=maxPageNumber){
				setOption(html,pageNumber,maxPageNumber,(i*listSize+1),maxSize);				
			}else {
				setOption(html,pageNumber,i+1,(i*listSize+1),(i+1)*listSize);
			}
		}
		html.append("</select>");		
		html.append("</div>");
		return html.toString();
	}
	private void setOption(StringBuffer html,int pageNumber, int itemNumber,int start,int end){
		html.append("<option value=\"").append(itemNumber).append("\"");
		// Only the option whose value equals pageNumber is marked selected.
		if(pageNumber==itemNumber){
			html.append(" selected");
		}
		html.append(">").append(start).append("-").append(end).append("</option>");
	}

}
