/*
 * Keeps one user's state across requests, stored in the HTTP session under KEY. The URL access
 * chain works as a stack: addAccessChain pushes, getCurrentUrl peeks, and getPreviousUrl pops and
 * then peeks. Per-unit settings and tokens last as long as the object does. Invalid fields,
 * snapshots, records, message, action script and flow and task ids last only for one request, and
 * reset() clears them. UnitDataHelper fills the snapshots and unit settings from request
 * parameters; getSnapshot and isUnitFailed then look entries up by UnitUtil.getKey.
 */
package com.ixrevo.framework.session;

import com.ixrevo.MapList;
import com.ixrevo.Visitor;
import com.ixrevo.context.Message;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.util.UnitUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxreVoSession implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * IxreVoSessionUtil.initSession stores and looks up the instance in HttpSession under this
	 * attribute name.
	 */
	public static final String KEY = "com.ixrevo.framework.session.IxreVoSession";
	
	private static final Logger log=LoggerFactory.getLogger(IxreVoSession.class);
	
	/**
	 * 历史访问链,一般不会很长,使用List会很高效
	 */
	List<String> accessChain=new ArrayList<String>();
	/**
	 * Built once from the request passed to the constructor and never replaced afterwards.
	 */
	private Visitor visitor;
	
	/**
	 * 单元设置集合
	 */
	private Map<String,UnitSettings> uss=new HashMap<String,UnitSettings>();
	
	/**
	 * 校验失败时保存的Map,value:MapList
	 */
	Map<String,MapList> invalidFields;
	/**
	 * Token values are not cleared by reset(), so they stay in place across requests.
	 */
	private Map<String,String> tokens=new HashMap<String,String>();
	private String records;
	/**
	 * unit快照集合,key:u[domain,unit],value:unit数据
	 */
	private Map<String,MapList> snapshots;
	private Message message;
	/**
	 * reset() does not clear this value, so the last value set carries over into later requests.
	 */
	private int messageShowType;
	private String actionScript;
	private String flowInstId;
	private String taskInstId;
	
	public IxreVoSession(HttpServletRequest request)
	{
		visitor=new Visitor(request);//各种访问者信息
	}
	
	/**
	 * 清空所有属于Request范围的数据
	 */
	public void reset()
	{
		// accessChain, uss, tokens, visitor and messageShowType are left untouched, so they
		// survive from one request to the next.
		if(invalidFields!=null)
		{
			invalidFields.clear();
			invalidFields=null;
		}
		if(snapshots!=null)
		{
			snapshots.clear();
			snapshots=null;
		}
		records=null;
		message=null;
		actionScript=null;
		flowInstId=null;
		taskInstId=null;
	}
	
	public void clearAccessChain()
	{
		this.accessChain.clear();
	}
	
	/**
	 * 将url加入访问链,与最后一个url相同时不重复加入
	 * @param url 当前访问的url
	 */
	public void addAccessChain(String url)
	{
		if(Checker.isEmpty(url)){return;}
		// A chain of [a] stays [a] when a is added again. Adding b then gives [a, b], and adding b
		// once more leaves [a, b] unchanged.
		if(accessChain.size()==0) //保证长度至少为1
		{
			accessChain.add(url);
			return;
		}
		String lastUrl=accessChain.get(accessChain.size()-1);
		if(!lastUrl.equals(url))
		{
			accessChain.add(url);
		}
		// Reached for repeated URLs as well, but not when the first URL is added, because that
		// path returns early.
		if(log.isDebugEnabled())
		{
			log.debug(new StringBuilder("Add access chain: ").append(url).toString());
		}
	}
	
	/**
	 * 最上层的访问链
	 */
	public String getCurrentUrl()
	{
		if(!Checker.isEmpty(accessChain))
		{
			return accessChain.get(accessChain.size()-1);
		}
		return null;
	}
	
	/**
	 * 1.返回当前访问的上一个URL
	 * 2.当访问链长度大于1时才会起作用
	 * 3.起预先移除当前url的作用
	 */
	public String getPreviousUrl()
	{
		if(accessChain!=null && accessChain.size()>0)
		{
			// Removes the current URL before reading, so the chain changes. [a, b, c] becomes [a,
			// b] and b is returned. [a] becomes empty and null is returned.
			accessChain.remove(accessChain.size()-1);
			if(accessChain.size()>0)
			{
				String lastUrl=accessChain.get(accessChain.size()-1);//即倒数第二个
				return lastUrl;
			}
		}
		return null;
	}
	

	/**
	 * 获取单元设置,不存在时新建
	 * @param key 单元key
	 */
	public UnitSettings getUnitSettings(String key)
	{
		// Creates the settings on first use and stores them, so later calls with the same key
		// return the same object and keep its changes.
		UnitSettings us= uss.get(key);
		if(us==null)
		{
			us=new UnitSettings();
			uss.put(key, us);
		}
		return us;
	}
	
	public UnitSettings getUnitSettings(String domain,String unitId)
	{
		return getUnitSettings(UnitUtil.getKey(domain, unitId));
	}
	public Visitor getVisitor(){return visitor;}
	public Message getMessage() {return message;}
	public void setMessage(Message message) {this.message = message;}
	/**
	 * Returns null when no snapshot map was set or the key is absent. A stored value can also be
	 * null, because setSnapshot stores null for units that are not recovery units.
	 */
	public MapList getSnapshot(UnitComponent uc){return snapshots!=null?snapshots.get(UnitUtil.getKey(uc)):null;}
	public void setSnapshots(Map<String, MapList> snapshots){this.snapshots=snapshots;}
	public String getActionRecords() {return records;}
	public void setActionRecords(String records) {this.records = records;}
	/**
	 * 从Session获取令牌
	 * @param name token名称
	 */
	public String getToken(String name){return tokens.get(name);}
	public void setToken(String name,String token){this.tokens.put(name, token);}
	
	/** 
	 * 获取非法栏位Map
	 */
	public Map<String,MapList> getInvalidFields() {return invalidFields;}
	public void setInvalidFields(Map<String,MapList> invalidFields){this.invalidFields=invalidFields;}
	public String getActionScript() {return actionScript;}
	public void setActionScript(String actionScript) {this.actionScript = actionScript;}
	public int getMessageShowType() {return messageShowType;}
	public void setMessageShowType(int messageShowType){this.messageShowType=messageShowType;}
	public String getFlowInstId(){return flowInstId;}
	public void setFlowInstId(String flowInstId){this.flowInstId=flowInstId;}
	public String getTaskInstId(){return taskInstId;}
	public void setTaskInstId(String taskInstId){this.taskInstId=taskInstId;}
	/**
	 * Uses containsKey, so it returns true for a stored key even when that key's data is null.
	 */
	public boolean isUnitFailed(UnitComponent uc)
	{
		if(snapshots!=null)
		{
			return snapshots.containsKey(UnitUtil.getKey(uc));
		}
		return false;
	}
	
}
