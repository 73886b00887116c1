/*
 * Joins script snippets into one HTML script element and puts a semicolon after each snippet; an
 * empty list gives an empty element.
 */
package com.ixrevo.framework.util;

import java.util.List;

/**
 * js工具类
 *
 */
public class ScriptUtil {
	
	public final static String getActionScript(List<String> scripts){
		StringBuffer html=new StringBuffer("<script type=\"text/javascript\">");
		for ( int i=0; i<scripts.size(); i++ ) {
			html.append( getScript( scripts.get(i) ) ).append(";");
		}
		html.append("</script>");
		return html.toString();
	}
	
	private final static String getScript(String action){
		action=action.replaceAll("\"", "\\\"");
		action=action.replaceAll("\n", "\\\n");
		
		return action;
	}

}
