/*
 * Base for configured charts: init copies a CHART row's columns into fields, and getData turns the
 * configured data mode into a MapList for a subclass's write to render. Titles are stored raw and
 * resolved against request, session and language expressions on each read. setDomain has to run
 * before init, because init falls back to the domain's default data source when the row names
 * none.
 */
package com.ixrevo.view.chart;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.expression.Request2SessionExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.util.QueryProcessor;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.support.MapListFactory;
import com.ixrevo.support.SqlProvider;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.MapListUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ChartComponent implements Serializable {
	private static final Logger log = LoggerFactory.getLogger(ChartComponent.class);

	protected String domain;
	protected String chartId;
	protected int dataMode;
	private String dataSource;
	protected String dataExpression;
	private String queryUnitId;
	private String tableName;
	protected String[] colors;
	protected int width;
	protected int height;
	protected String title;
	protected String subTitle;

	/**
	 * When columns are absent the defaults are data mode 1 (SQL text), width 500 and height 300;
	 * colours stay unset when "cs" is empty.
	 */
	protected void init(Row row) {
		chartId = row.get("cid");
		dataSource = row.get("d");
		if (Checker.isEmpty(dataSource)) {
			dataSource = DomainsSettings.getDatasource(domain);
		}
		dataExpression = SQLUtil.formatSQL(row.get("de"));
		dataMode = row.getInt("dm", 1);
		queryUnitId = row.get("qu");
		tableName = row.get("x");
		String colorsString = row.get("cs");
		if (!Checker.isEmpty(colorsString)) {
			setColors(StringUtil.split(colorsString, ","));
		}
		setWidth(row.getInt("w", 500));
		setHeight(row.getInt("h", 300));
		setTitle(row.get("n"));
		setSubTitle(row.get("ts"));
	}

	protected MapList getData(ActionContext ac) {
		// Modes 0 and 1 share one path and differ only in where getOriginalSql gets the SQL.
		// Query-unit filtering and ordering are added only when both the query unit id and table
		// name are set, and resolveSQL runs last. Any failure, and any mode not listed here,
		// yields null instead of an exception.
		switch (dataMode) {
		case 0: // SqlProvider class
		case 1: // SQL text
			try {
				DB db = DBFactory.getDB(dataSource);
				String sql = getOriginalSql(ac);
				if (!Checker.isEmpty(queryUnitId) && !Checker.isEmpty(tableName)) {
					sql = QueryProcessor.addWhereAndOrderBy(ac, (DBImplementor) db, sql, domain, queryUnitId, tableName, null);
				}
				sql = UnitDataUtil.resolveSQL(ac, sql);
				return db.query(sql);
			} catch (Exception e) {
				log.error("sql error:", e);
				return null;
			}
		case 2: // MapListFactory class
			try {
				MapListFactory factory = (MapListFactory) ClassUtil.loadClass(dataExpression).newInstance();
				return factory.getMapList(ac);
			} catch (Exception e) {
				log.error("MapListFactory error:", e);
				return null;
			}
		case 4: // static data
			try {
				return MapListUtil.getMapList(dataExpression);
			} catch (Exception e) {
				log.error("static data error : " + dataExpression, e);
				return null;
			}
		}
		return null;
	}

	public abstract void write(ActionContext ac, StringBuffer out, ElementComponent element, Row row, boolean sql);

	/**
	 * A null array keeps the current colours; otherwise each entry is trimmed into a new array, so
	 * " blue" is stored as "blue".
	 */
	public void setColors(String[] colors) {
		if (colors != null) {
			this.colors = new String[colors.length];
			for (int i = 0; i < colors.length; i++) {
				this.colors[i] = colors[i].trim();
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle(ActionContext ac) {
		// Resolution runs in a fixed order: request, session, request-to-session, then language,
		// each stage working on the previous stage's output.
		String title = RequestExpression.resolve(ac, this.title);
		title = SessionExpression.resolve(ac, title);
		title = Request2SessionExpression.resolve(ac, title);
		title = LangExpression.resolve(ac, title);
		return title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubTitle(ActionContext ac) {
		String subTitle = RequestExpression.resolve(ac, this.subTitle);
		subTitle = SessionExpression.resolve(ac, subTitle);
		subTitle = Request2SessionExpression.resolve(ac, subTitle);
		subTitle = LangExpression.resolve(ac, subTitle);
		return subTitle;
	}

	protected void setDomain(String domain) {
		this.domain = domain;
	}

	private String getOriginalSql(ActionContext ac) throws Exception {
		// Mode 0 treats the data expression as a SqlProvider class name and asks a new instance
		// for the SQL; errors are logged and rethrown, and getData's handler turns them into null.
		// Other modes use the expression itself as the SQL.
		if (dataMode == 0) {
			try {
				SqlProvider provider = (SqlProvider) ClassUtil.loadClass(dataExpression).newInstance();
				return provider.getSql(ac);
			} catch (Exception e) {
				log.error("Chart SqlProvider error : " + dataExpression);
				throw e;
			}
		}
		return dataExpression;
	}
}
