/*
 * Static facade over CacheUtil's per-domain chart cache, keyed by chart id; each call looks up the
 * domain's cache afresh, so these methods share state only through that cache.
 */
package com.ixrevo.view.chart;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class ChartCache {
	public static ChartComponent get(String domain, String chartId) {
		return (ChartComponent) getCache(domain).get(chartId);
	}

	public static void put(String domain, String chartId, ChartComponent cc) {
		getCache(domain).put(chartId, cc);
	}

	public static void clear(String domain, String chartId) {
		getCache(domain).clear(chartId);
	}

	public static void clearAll(String domain) {
		getCache(domain).clearAll();
	}

	private static Cache getCache(String domain) {
		return CacheUtil.getChartCache(domain);
	}
}
