/*
 * Answers an Ajax suggestion request. It loads the enumeration named by the domain and enumid
 * parameters and returns each entry as a div, with the entry's name as text and its value in a
 * hidden input.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Ajax;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Action;
import com.ixrevo.util.Checker;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.util.Html;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuggestionAction implements Action {
	private static final Logger log=LoggerFactory.getLogger(SuggestionAction.class);

	@Override
	public ActionContext execute(ActionContext ac) throws Exception {
		String domain=ac.getRequestParameter("domain");
		String enumerationId=ac.getRequestParameter("enumid");
		MapList list=null;
		try{
			list=EnumerationFactory.getEnumeration(ac, domain, enumerationId);
		}catch(Exception ex){
			log.debug("Suggestion error", ex);
		}
		StringBuffer html=new StringBuffer();
		if ( !Checker.isEmpty(list) ){
			for ( int i=0; i<list.size(); i++ ) {
				Row row=list.getRow(i);
				html.append("<div>").append(row.get("name"));
				html.append("<input type=\"hidden\"");
				Html.setValue(html, row.get("value"));
				html.append(" /></div>");
			}
		}
		Ajax ajax=new Ajax(ac);
		ajax.addHtml(html.toString());
		ajax.send();
		return ac;
	}

}
