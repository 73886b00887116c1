/*
 * Builds one AJAX reply: an HTML part followed by a single script block of DOM statements, which
 * send writes to the response. The constructor switches the action result to OutActionResult and
 * runs init. init renders the unit named by the ajaxd and ajaxu request parameters into the HTML
 * part. It then turns each id,domain,unitId entry of the semicolon-separated action parameter into
 * an innerHTML replacement. Callers add more statements through the replace and set methods, with
 * every inserted string passed through formatHtml, and finish with send, which closes the script
 * and appends it after the HTML.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.framework.action.OutActionResult;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.unit.UnitFactory;

public class Ajax {
	
	private static final String DOMAIN="ajaxd";
	private static final String UNIT="ajaxu";

	/**
	 * Filled by a cast in the constructor, so the context passed in must be an ActionContextImpl
	 * or the cast throws ClassCastException.
	 */
	private ActionContextImpl ac;
	private StringBuffer html=new StringBuffer();
	/**
	 * Opened here and closed only in send; every helper appends its statements between the two
	 * tags.
	 */
	private StringBuffer script=new StringBuffer("<script type=\"text/javascript\">");
	

	public Ajax(ActionContext ac) throws Exception{
		this.ac=(ActionContextImpl)ac;
		this.ac.setActionResult(new OutActionResult());	
		init();
	}
	/**
	 * Closes the script and writes html plus script on each call, so it belongs after all other
	 * calls.
	 */
	public void send(){
		script.append("</script>");
		html.append(script);
		ResponseWriter.write(html.toString());
	}
	public void replace(String id,String domain,String unitId) throws Exception{
		// Renders the unit to a string immediately and queues it as an innerHTML assignment for
		// the element with this id.
		replace(id,UnitFactory.getUnit(ac,domain,unitId,null).write(ac));
	}
	public void replace(String id,String html){
		// An empty id or a null html adds nothing; an empty html string still queues a statement
		// that clears the element.
		if(!Checker.isEmpty(id) && html!=null){
			script.append("$('").append(formatHtml(id)).append("').innerHTML='").append(formatHtml(html)).append("';");
		}
	}
	public void addHtml(String html){
		if(!Checker.isEmpty(html)){
			this.html.append(html);
		}
	}
	public void addScript(String script){
		if(!Checker.isEmpty(script)){
			this.script.append(script).append(";");
		}
		
	}
	public void setAttributeById(String id,String attribute,String value){
		if(!Checker.isEmpty(id) && !Checker.isEmpty(attribute) && value!=null){
			script.append("$('").append(formatHtml(id)).append("').set('").append(formatHtml(attribute)).append("','").append(formatHtml(value)).append("');");
		}
	}
	public void setAttributeByName(int index,String name,String attribute,String value){
		if(index>=0 && !Checker.isEmpty(name) && !Checker.isEmpty(attribute) && value!=null){
			// Targets the index-th element whose name attribute matches; for example, index 2 and
			// name qty produce $$('[name=qty]')[2].
			script.append("$$('[name=").append(formatHtml(name)).append("]')[").append(index).append("].set('").append(formatHtml(attribute)).append("','").append(formatHtml(value)).append("');");
		}
	}
	public void setHiddenById(String id,boolean hidden){
		if(!Checker.isEmpty(id)){
			// hidden true sets display to none; false sets it to block.
			script.append("$('").append(formatHtml(id)).append("').style.display='").append(hidden?"none":"block").append("';");
		}
		
	}
	public void setHiddenByName(int index,String name,boolean hidden){
		if(index>=0 && !Checker.isEmpty(name)){
			script.append("$$('[name=").append(formatHtml(name)).append("]')[").append(index).append("].style.display='").append(hidden?"none":"block").append("';");
		}
	}
	public void setValueByName(int index,String name,String value){
		if(index>=0 && !Checker.isEmpty(name) && value!=null){
			script.append("$$('[name=").append(formatHtml(name)).append("]')[").append(index).append("].value='").append(formatHtml(value)).append("';");
		}
	}
	
	/**
	 * The numeric overloads format the number with its toString and reuse the String version.
	 */
	public void setValueByName(int index,String name,int value){
		setValueByName(index, name, Integer.toString(value));
	}

	public void setValueByName(int index,String name,long value){
		setValueByName(index, name, Long.toString(value));
	}

	public void setValueByName(int index,String name,float value){
		setValueByName(index, name, Float.toString(value));
	}

	public void setValueByName(int index,String name,double value){
		setValueByName(index, name, Double.toString(value));
	}

	private void init() throws Exception{
		String domain=ac.getRequestParameter(DOMAIN);
		String unitId=ac.getRequestParameter(UNIT);
		if(!Checker.isEmpty(domain) && !Checker.isEmpty(unitId)){
			// Both request parameters must be present, and the unit's HTML goes ahead of any
			// script.
			addHtml(UnitFactory.getUnit(ac,domain,unitId,null).write(ac));
		}	
		
		String command=ac.getActionParameter();
		if(Checker.isEmpty(command)){
			return;
		}
		// For example, a;b,d,u;x,y gives three entries; only b,d,u has more than two fields and
		// becomes replace(b,d,u), so the other two are skipped and fields after the third are
		// ignored.
		String[] parameters=StringUtil.split(command,";");
		for(int i=0;i<parameters.length;i++){
			String[] parameter=StringUtil.split(parameters[i], ",");
			if(parameter.length>2){
				String id=parameter[0].trim();
				domain=parameter[1].trim();
				unitId=parameter[2].trim();
				
				replace(id,domain,unitId);
			}
		}
	}
	// strips line breaks and escapes backslashes, single quotes, line separators and closing tags for a single-quoted script string
	private String formatHtml(String html){
		if(html==null){
			return "";
		}
		StringBuilder sb=new StringBuilder(html.length()+16);
		for(int i=0;i<html.length();i++){
			char c=html.charAt(i);
			switch(c){
				// Line breaks are dropped rather than escaped, because a raw break would end the
				// single-quoted literal.
				case '\r':
				case '\n':
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\'':
					sb.append("\\'");
					break;
				case '\u2028':
					sb.append("\\u2028");
					break;
				case '\u2029':
					sb.append("\\u2029");
					break;
				// Only a slash right after < is escaped, so </script> in the content becomes
				// <\/script> and cannot close the surrounding script tag.
				case '/':
					if(sb.length()>0 && sb.charAt(sb.length()-1)=='<'){
						sb.append("\\/");
					}else{
						sb.append(c);
					}
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
