/*
 * Builds unit components from a domain's UNIT, ELEMENT and FLOW tables and caches them per domain
 * and unit id. getUnitWithoutClone normalizes the id and, for mobile visitors, swaps in a mobile
 * variant when one exists. It then returns the cached unit, or builds one with createUnit and
 * caches it. createUnit loads the component bean named by the row, copies the row's columns onto
 * it, attaches tables and flows, runs the component's own configure step, then adds elements built
 * by ElementFactory. getUnit returns a clone per request instead of the cached instance.
 */
package com.ixrevo.view.unit;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementFactory;
import com.ixrevo.view.element.component.OrderElement;
import com.ixrevo.view.element.component.UnitElement;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.component.QueryUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnitFactory
{
	private static final Logger log = LoggerFactory.getLogger(UnitFactory.class);
	
	/**
	 * Suffix appended to a unit id to find its mobile variant; getFlows strips it again so both
	 * variants share one set of flows.
	 */
	private static final String FOR_MOBILE = ".4m";
	
	private static final String CALENDAR = "WdatePicker";
	
	private static final String SQL_UNIT = "select * from UNIT where u=?";
	private static final String SQL_ELEMENT = "select * from ELEMENT where u=? and s=1 order by o";
	private static final String SQL_FLOW = "select fid,v9 from FLOW where u=? order by fid";

	/**
	 * Returns the shared cached instance, or null with an error log when domain or unitId is
	 * empty; failures inside createUnit propagate as exceptions.
	 */
	public static UnitComponent getUnitWithoutClone(String domain, String unitId)
	{
		if(Checker.isEmpty(domain) || Checker.isEmpty(unitId))
		{
			log.error("empty arguments is not acceptable: domain=" + domain + " unitid=" + unitId);
			return null;
		}
		
		// A prefix before the first "|" overrides the domain, so "Sales|Orders" gives domain
		// "sales" and id "orders"; because the test is index > 0, a leading "|" is not treated as
		// a prefix.
		int index = unitId.indexOf("|");
	    if(index > 0)
	    {
	        domain = unitId.substring(0, index).toLowerCase().trim();
	        unitId = unitId.substring(index + 1).trim();
	    }
	    unitId = unitId.toLowerCase();

		// mobile visitors get the mobile variant of the unit when one is configured
		String oldUnitId = null;
		if(GlobalSettings.getMobileOS() != null)
		{
			ActionContext ac = LocalContext.getLocalContext().getActionContext();
			if(ac != null && ac.getVisitor().isMobile())
			{
				String mobileUnitId = unitId + FOR_MOBILE;
				if(Pages.containsUnit(domain, mobileUnitId))
				{
					oldUnitId = unitId;
					unitId = mobileUnitId;
				}
			}
		}
		
		// The cache key uses the resolved id, so mobile and desktop variants are cached
		// separately; when createUnit throws, put is never reached and nothing is cached.
		UnitComponent uc = UnitCache.get(domain, unitId);
		if(uc == null)
		{
			uc = createUnit(domain, unitId);
			UnitCache.put(domain, unitId, uc);
		}
		
		// When the mobile variant was substituted, the returned unit's id is set back to the
		// requested id.
		if(oldUnitId != null)
			uc.setId(oldUnitId);
		
		return uc;
	}
	
	/**
	 * Returns a copy made by cloneUnit for this action and page rather than the cached instance,
	 * or null when the lookup rejected its arguments.
	 */
	public static UnitComponent getUnit(ActionContext ac, String domain, String unitId, Page page)
	{
		UnitComponent uc = getUnitWithoutClone(domain, unitId);
		return uc == null ? null : uc.cloneUnit(ac, page);
	}
	
	/**
	 * Throws ServerAccessException when a query fails, and UnitConfigurationException when the
	 * unit row is missing or its component cannot be loaded; only the first UNIT row is used.
	 */
	private static UnitComponent createUnit(String domain, String unitId)
	{
		DB db = DBHelper.getDomainDB(domain);
		MapList list = null;
		try
		{
			list = db.query(SQL_UNIT, unitId, Type.VARCHAR);
		}
		catch(Exception e)
		{
			log.error("could not query unit in server: " + domain);
			throw new ServerAccessException("could not query unit in server: " + domain, e);
		}

		if(Checker.isEmpty(list))
		{
			log.error("unit not found: " + domain + "/" + unitId);
			throw new UnitConfigurationException("unit not found: " + domain + "/" + unitId);
		}
	
		Row row = list.getRow(0);

		String componentId = row.get("c");
		UnitComponent unit = null;
		try
		{
			unit = BeanFactory.getUnitComponent(componentId);
		}
		catch(Exception e)
		{
			log.error("could not load unit component: "  + domain + "/" + unitId);
			throw new UnitConfigurationException("could not load unit component: ", domain, unitId, "component id", e);
		}
		
		unit.setId(unitId);
		unit.setDomain(domain);
		unit.setGroupId(row.get("gid"));
		unit.setColumn(row.getInt("co", 4));
		// Flags read with "1".equals are on only for exactly "1", so a null ma leaves the unit not
		// addable; flags read with !"0".equals are on unless the value is exactly "0", so a null
		// st still shows the title.
		unit.setAddable("1".equals(row.get("ma")));
		unit.setEditable("1".equals(row.get("me")));
		unit.setScanable("1".equals(row.get("ms")));
		String tableName = row.get("t");
		unit.setTableName(tableName);
		unit.setTables(getTables(domain, tableName, row));
		unit.setListUnitId(row.get("x"));
		unit.setDataMode(row.getInt("dm", 1));
		String datasource = row.get("d");
		// An empty d column falls back to the datasource configured for the domain.
		if(Checker.isEmpty(datasource))
			datasource = DomainsSettings.getDatasource(domain);
		unit.setDatasource(datasource);
		unit.setDataExpression(row.get("de"));
		unit.setAuthorizationRemark(row.get("ar"));
		unit.setHasAccessPrivileges("1".equals(row.get("au")));
		unit.setHasDataPrivilege(!Checker.isEmpty(row.get("dpid")));
		unit.setAppendInsertScript("1".equals(row.get("ais")));
		unit.setRemember("1".equals(row.get("r")));
		unit.setRecovery(!"0".equals(row.get("i3")));
		unit.setRowsConfigEnabled(!"0".equals(row.get("v7")));
		unit.setSwitchMode(row.getInt("i1", 0));
		unit.setNullDataMode(row.getInt("i14", 1));
		unit.setInterceptors(row.get("ui"));
		unit.setPublished("1".equals(row.get("y")));
		unit.setTemplate(row.get("ut"));
		unit.setTableAttribute(row.get("ta"));
		String title = row.get("ti");
		unit.setTitle(title);
		unit.setName(title);
		unit.setShowTitle(!"0".equals(row.get("st")));
		unit.setTitleCss(row.get("v8"));
		unit.setShowUnitBorder(!"0".equals(row.get("tb")));
		unit.setShowWrapperBorder("1".equals(row.get("ub")));
		unit.setShowGridBorder("1".equals(row.get("cb")));
		unit.setFixedLayout("1".equals(row.get("i19")));
		unit.setSplit(row.get("v24"));
		unit.setColsConfig(row.get("cc"));
		unit.setRowsConfig(row.get("rc"));
		unit.setLayoutMode(row.getInt("la", 0));
		unit.setGroupsConfig(row.get("g"));
		unit.setWidth(row.getInt("w", -1));
		unit.setWidthMode(row.getInt("wm", -1));
		unit.setHeight(row.getInt("h", -1));
		unit.setHeightMode(row.getInt("hm", -1));
		unit.setGridWidth(row.getInt("i17", -1));
		unit.setWrapperHeight(row.getInt("i16", -1));
		unit.setContent(row.get("pc"));
		unit.setFlows(getFlows(db, domain, unitId));
		unit.setRemoveOrderBy(!"0".equals(row.get("i11")));

		// Component-specific settings are read only after every common field above is set, and
		// before any element is attached.
		unit.configure(db, row);
		
		try
		{
			list = db.query(SQL_ELEMENT, unitId, Type.VARCHAR);
		}
		catch(Exception e)
		{
			log.error("could not query element in server: " + domain);
			throw new ServerAccessException("could not query element in server: " + domain, e);
		}
		
		// With no enabled element rows, setElements is skipped and this method never sets the
		// unit's elements.
		if(!Checker.isEmpty(list))
			setElements(list, unit);

		return unit;
	}
	
	private static Map<String, List<String>> getFlows(DB db, String domain, String unitId)
	{
		// Flows are stored under the base id, so "orders.4m" reads the flows of "orders".
		if(unitId.endsWith(FOR_MOBILE))
		    unitId = unitId.substring(0, unitId.length() - FOR_MOBILE.length());
		
		MapList list = null;
		try
		{
			list = db.query(SQL_FLOW, unitId, Type.VARCHAR);
		}
		catch(Exception e)
		{
			log.error("could not query flow in server: " + domain);
			throw new ServerAccessException("could not query flow in server: " + domain, e);
		}
		
		// No flow rows yields null rather than an empty map.
		if(Checker.isEmpty(list))
			return null;
		
		// The LinkedHashMap keeps fid order; a repeated fid replaces the earlier entry's list.
		Map<String, List<String>> flows = new LinkedHashMap<String, List<String>>();
		for(int i = 0; i < list.size(); i ++)
		{
		    Row row = list.getRow(i);
		    String flowId = row.get("fid");
			// v9 holds a comma list from which empty items and repeats are dropped, so "a,,b,a"
			// becomes [a, b].
			String[] orgs = StringUtil.split(row.get("v9"), ",");
			List<String> orgList = new ArrayList<String>();
			if(!Checker.isEmpty(orgs))
			{
				for(int j = 0; j < orgs.length; j ++)
					if(!Checker.isEmpty(orgs[j]) && !orgList.contains(orgs[j]))
						orgList.add(orgs[j]);
			}
		    flows.put(flowId, orgList);
		}
		
		return flows;
	}
	
	private static void setElements(MapList list, UnitComponent uc)
	{
		boolean isQueryUnit = uc instanceof QueryUnit;
		List<ElementComponent> elements = new ArrayList<ElementComponent>();
		for(int i = 0; i < list.size(); i ++)
		{
			Row row = list.getRow(i);
			ElementComponent ec = ElementFactory.getElement(row, uc);
			ec.setUnit(uc);
			uc.setHasElementAccessPrivileges(ec.hasAccessPrivilege());
			if(ec instanceof UnitElement)
			{
				// An embedded unit element turns off the appended insert script, even when the ais
				// column enabled it.
				uc.setAppendInsertScript(false);
			}
			else
			{
				// Order elements are registered separately only on query units; other unit types
				// keep them only in the element list.
				if(isQueryUnit && ec instanceof OrderElement)
					((QueryUnit)uc).addOrderElement(ec);
			}
			setJsCss(uc, row);
			elements.add(ec);
		}

		uc.setElements(elements);
	}
	
	/**
	 * Returns a map from "domain|NAME" to a version column name, or null when no table is
	 * configured.
	 */
	private static Map<String, String> getTables(String domain, String tableName, Row row)
	{
		Map<String, String> tables = new HashMap<String, String>();
		if(!Checker.isEmpty(tableName))
		{
			TableMeta meta = TableMetaFactory.getTableMeta(domain, tableName);
			Column versionColumn = meta.getVersionColumn();
			tables.put(meta.getDomain() + "|" + meta.getName(), versionColumn == null ? null : versionColumn.getName());
		}
		String config = row.get("v22");
		if(!Checker.isEmpty(config))
		{
			// v22 looks like "items,ver;lines,rev": each entry names an extra table and its
			// version column.
			String[][] tableArray = StringUtil.split(config, ";", ",");
			for(int i = 0; i < tableArray.length; i ++)
			{
				tableName = tableArray[i][0].trim().toUpperCase();
				TableMeta meta = TableMetaFactory.getTableMeta(domain, tableName);
				Column versionColumn = meta.getVersionColumn();
				// The version name comes from the config, lowercased, and is used only when the
				// table metadata reports a version column; otherwise the value is null.
				tables.put(meta.getDomain() + "|" + meta.getName(), versionColumn == null ? null : tableArray[i][1].trim().toLowerCase());
			}
		}
		return Checker.isEmpty(tables) ? null : tables;
	}
	
	/**
	 * Called once per element row, it only ever sets the flag to true, so a single row that
	 * mentions the picker marks the whole unit.
	 */
	private static void setJsCss(UnitComponent uc, Row row)
	{
		String custom = row.get("cu");
		String suffix = row.get("ws");
		String prefix = row.get("wp");

		// The check is indexOf >= 0, so text that contains the calendar name anywhere sets the
		// flag.
		if((!Checker.isEmpty(custom) && custom.indexOf(CALENDAR) >= 0) 
							|| (!Checker.isEmpty(suffix) && suffix.indexOf(CALENDAR) >= 0)
							|| (!Checker.isEmpty(prefix) && prefix.indexOf(CALENDAR) >= 0))
		{
			uc.setHasCalendar(true);
		}
	}
}
