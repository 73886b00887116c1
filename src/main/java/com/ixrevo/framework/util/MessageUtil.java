/*
 * Builds the HTML for pending error, notice and success messages, in that order. For a normal
 * page, the message and its show type come from the session. For an Ajax call, they come from the
 * current action's result and its action mapping, and only when that mapping names units to
 * validate. Both paths meet in one renderer that picks a div, an alert or a confirm call by show
 * type.
 */
package com.ixrevo.framework.util;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.Message;
import com.ixrevo.framework.action.AbstractActionResult;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.action.ActionMappingFactory;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.util.Checker;

import java.util.List;

/**
 * Message辅助方法
 */
public class MessageUtil {

	public static String getMessage(ActionContext ac){
		IxreVoSession session = ActionContextHelper.getSession(ac);
		
		//得到消息的显示方式
		int messageShowType = session.getMessageShowType();
		
		//得到待显示的消息
		Message message = session.getMessage();
		
		return getMessage(ac, message, messageShowType);
	}
	
	public static String getMessage4Ajax(ActionContext ac){
		String domain = ActionContextHelper.getActionDomain(ac);
		String unitId = ActionContextHelper.getActionUnitId(ac);
		String actionId = ActionContextHelper.getActionId(ac);
		ActionMapping mapping = ActionMappingFactory.getActionMapping(domain, unitId, actionId);
		
		//只有在需要校验的情况下message才会存在
		String[] units = mapping.getValidateUnits();
		if(!Checker.isEmpty(units)){
			//得到消息的显示方式
			int messageShowType = mapping.getMessageShowType();
			
			//得到待显示的消息
			Message message = ((AbstractActionResult) ac.getActionResult()).getMessage();
			
			return getMessage(ac, message, messageShowType);
		}
		
		return "";
	}
	
	private static String getMessage(ActionContext ac, Message message, int messageShowType){
		StringBuffer html = new StringBuffer();
		
		if(message != null){
			//error, notice, success message
			setMessages(ac, messageShowType, html, "ME", message.getError());	
			setMessages(ac, messageShowType, html, "MN", message.getNotice());	
			setMessages(ac, messageShowType, html, "MS", message.getSuccess());	
		}
		
		return html.toString();
	}

	/**
	 * 
	 * @param ac
	 * @param messageShowType
	 * @param html
	 * @param css
	 * @param messages
	 */
	private static void setMessages(ActionContext ac, int messageShowType, StringBuffer html, String css, List<String> messages) {
		//去掉空的message
		for(int i=0; i<messages.size(); i++){
			// Removes blank entries from the list passed in, not from a copy. Stepping i back
			// after a removal rechecks the slot the next entry shifted into, so two blanks in a
			// row are both removed.
			if(Checker.isEmpty(messages.get(i))){
				messages.remove(i);
				i--;
			}
		}
		
		//若没有message，则不输出
		if(Checker.isEmpty(messages)){
			return;
		}
		
		switch (messageShowType){
			// Any show type other than 2 or 11 renders a div with the css class, holding one
			// paragraph per message.
			default:
			{
				html.append("<div class=\"").append(css).append("\">");
				for(int i=0; i<messages.size(); i++){
					String message = LangExpression.resolve(ac, messages.get(i));
					html.append("<p>").append(message).append("</p>");
				}
				html.append("</div>");
				break;
			}
			case 2:
			{
				html.append("<script type=\"text/javascript\">alert(\"");
				for(int i=0; i<messages.size(); i++){
					String message = LangExpression.resolve(ac, messages.get(i));
					// Each message ends with a backslash and n, which the script's string literal
					// reads as a line break, so the alert shows one message per line.
					html.append(message).append("\\n");
				}
				html.append("\");</script>");
				break;
			}
			case 11:
			{
				html.append("<script type=\"text/javascript\">doActionMsgConfirm(\"");
				for(int i=0; i<messages.size(); i++){
					String message = LangExpression.resolve(ac, messages.get(i));
					html.append(message).append("\\n");
				}
				html.append("\");</script>");
				break;
			}
		}
	}
	
}
