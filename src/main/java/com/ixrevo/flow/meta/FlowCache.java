/*
 * Static facade over a per-domain cache of parsed flow definitions, keyed by flow id. Every call
 * first looks up the domain's cache through CacheUtil, then delegates the get, put, clear or
 * clearAll to it.
 */
package com.ixrevo.flow.meta;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class FlowCache
{

	public static FlowMeta get(String domain, String flowId)
	{
		return (FlowMeta) getCache(domain).get(flowId);
	}

	public static void put(String domain, String flowId, FlowMeta flow)
	{
		getCache(domain).put(flowId, flow);
	}

	public static void clear(String domain, String flowId)
	{
		getCache(domain).clear(flowId);
	}

	public static void clearAll(String domain)
	{
		getCache(domain).clearAll();
	}

	private static Cache getCache(String domain)
	{
		return CacheUtil.getFlowCache(domain);
	}
}
