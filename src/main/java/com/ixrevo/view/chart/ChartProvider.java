/*
 * Resolves a chart id to a configured ChartComponent, checking ChartCache first and, on a miss,
 * building the component from its CHART table row and caching it.
 */
package com.ixrevo.view.chart;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;
import com.ixrevo.view.exception.ChartConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartProvider {
	private static final Logger log = LoggerFactory.getLogger(ChartProvider.class);
	private static final String SQL = "select * from CHART where cid=?";

	/**
	 * An id of the form "domain|id" overrides the domain argument, so "Sales | Pie1" gives domain
	 * "sales" and id "pie1"; a bar at position 0 is not treated as a prefix. Ids are lowercased,
	 * so cache lookups ignore case.
	 */
	public static ChartComponent getChart(String domain, String chartId) {
		if (Checker.isEmpty(domain) || Checker.isEmpty(chartId)) {
			log.error("empty arguments is not acceptable: domain=" + domain + " chartid=" + chartId);
			return null;
		}
		int index = chartId.indexOf("|");
		if (index > 0) {
			domain = chartId.substring(0, index).toLowerCase().trim();
			chartId = chartId.substring(index + 1).trim();
		}
		chartId = chartId.toLowerCase();

		ChartComponent co = ChartCache.get(domain, chartId);
		// If createChart throws, nothing is cached and the exception reaches the caller.
		if (co == null) {
			co = createChart(domain, chartId);
			ChartCache.put(domain, chartId, co);
		}
		return co;
	}

	private static ChartComponent createChart(String domain, String chartId) {
		MapList list;
		DB db = DBHelper.getDomainDB(domain);
		try {
			list = db.query(SQL, chartId, Type.VARCHAR);
		} catch (Exception e) {
			log.error("could not query unit in server: " + domain);
			throw new ServerAccessException("could not query unit in server: " + domain, e);
		}
		if (Checker.isEmpty(list)) {
			log.error("page not found: " + domain + "/" + chartId);
			throw new ChartConfigurationException("chart not found: " + domain + "/" + chartId);
		}
		// Only the first matching row is used; its "t" column selects the component bean, and
		// setDomain comes before init because init reads the domain.
		Row row = list.getRow(0);
		final String componentId = row.get("t");
		ChartComponent cc = BeanFactory.getChartComponent(componentId);
		cc.setDomain(domain);
		cc.init(row);
		return cc;
	}
}
