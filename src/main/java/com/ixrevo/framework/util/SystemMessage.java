/*
 * Keeps a list of system message strings under one key in the message cache. The static block
 * creates the list when the class loads, and each change stores the list back by clearing the key
 * and putting it again.
 */
package com.ixrevo.framework.util;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 *
 */
public class SystemMessage {
	private static final String KEY="message";
	
	static {
		Cache cache=getCache();
		Object obj=cache.get(KEY);
		if ( obj==null ) {
			cache.put(KEY, new ArrayList());
		}
	}
	
	public static void add(String message){
		Cache cache=getCache();
		List messages=(List) cache.get(KEY);
		messages.add(message);
		
		update(cache, messages);
	}
	
	public static void clear(int i){
		Cache cache=getCache();
		List messages=(List) cache.get(KEY);
		// This is List.remove(int), so it removes by position and throws IndexOutOfBoundsException
		// for an index outside the list.
		messages.remove(i);
		
		update(cache, messages);
	}
	
	public static void clear(){
		update(getCache(), new ArrayList());
	}
	
	public static List getMessages(){
		return (List) getCache().get(KEY);
	}

	private static void update(Cache cache, List messages) {
		cache.clear(KEY);
		cache.put(KEY, messages);
	}
	private static Cache getCache(){
		return CacheUtil.getMessageCache();
	}

}
