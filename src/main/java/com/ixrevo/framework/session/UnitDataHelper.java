/*
 * Copies the values submitted for view units out of request parameters into MapList rows, one row
 * per parameter value index. setMemoryData handles units named in "_ru_" and stores their data in
 * each unit's persistent UnitSettings. setSnapshot handles units named in "_u_", replaces the
 * session's request-scoped snapshot map and copies the flow and task instance ids. Both call
 * getDataFromContext, which gathers element values, selected rows, operators, old column values
 * and version values. getMemoryData reads the stored data back through the thread's LocalContext.
 */
package com.ixrevo.framework.session;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.LocalContext;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.element.component.FileElement;
import com.ixrevo.view.element.component.OrderElement;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.component.QueryUnit;
import com.ixrevo.view.unit.util.UnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnitDataHelper
{
	/**
	 * 分发unit筛选条件到session memory
	 * @param ac
	 */
	public static void setMemoryData(ActionContext ac)
	{
		// Each "_ru_" value is split on commas into a domain and a unit id. When the parameter is
		// absent, nothing is changed.
		String[] units=ac.getRequestParameters("_ru_");
		if(units==null)
		{
			return;
		}
		IxreVoSession session=ActionContextHelper.getSession(ac);
		for(int i=0;i<units.length;i++)
		{
			String[] parameters=StringUtil.split(units[i],",");
			UnitComponent uc=UnitFactory.getUnitWithoutClone(parameters[0],parameters[1]);
			MapList data=getDataFromContext(ac,uc);
			// Replaces whatever data this unit's settings held before.
			UnitSettings us=session.getUnitSettings(UnitUtil.getKey(uc.getDomain(),uc.getId()));
			us.setData(data);
		}
	}
	
	public static MapList getMemoryData(UnitComponent uc)
	{
		// Gets the action context from the thread's LocalContext instead of taking it as a
		// parameter. Returns null when no data has been stored for the unit yet.
		IxreVoSession session=ActionContextHelper.getSession(LocalContext.getLocalContext().getActionContext());
		UnitSettings us=session.getUnitSettings(uc.getDomain(),uc.getId());
		return us.getData();
	}
	
	/**
	 * 备份Unit提交数据
	 * 将流程实例id和任务实例id同步到Session，但注意并不一定会进行快照
	 * @param ac
	 */
	public static void setSnapshot(ActionContext ac)
	{
		IxreVoSession session=ActionContextHelper.getSession(ac);
		// Set before the "_u_" check, so the ids are updated even when no units were submitted.
		session.setFlowInstId(ac.getRequestParameter("flowinstid"));
		session.setTaskInstId(ac.getRequestParameter("taskinstid"));
		String[] units=ac.getRequestParameters("_u_");
		if(units==null)
		{
			return;
		}
		// A new map replaces the whole snapshot set on each call. Its keys are the raw "_u_"
		// values, for example "domain,unit".
		Map<String,MapList> map=new HashMap<String,MapList>();
		for(int i=0;i<units.length;i++)
		{
			String[] parameters=StringUtil.split(units[i],",");
			String domain=parameters[0];
			String unitId=parameters[1];
			UnitComponent uc=UnitFactory.getUnitWithoutClone(domain,unitId);
			MapList data=null;
			// Units that are not recovery units still get a key, but with a null value.
			if(uc.isRecovery())
			{
				data=getDataFromContext(ac,uc);
			}
			map.put(units[i], data);
		}
		session.setSnapshots(map);
	}
	
	/**
	 * 从ActionContext中提取指定Unit的所有栏位元素对应的值，包括排序，列表单元选中的行
	 * 不获取文件域
	 * @param ac
	 * @param uc
	 */
	private static MapList getDataFromContext(ActionContext ac,UnitComponent uc)
	{
		MapList data=new MapList();
		boolean isQueryUnit=uc instanceof QueryUnit;
		for(int i=0;i<uc.size();i++)
		{
			ElementComponent ec=(ElementComponent)uc.getElement(i);
			setValue(ac,data,ec,isQueryUnit);
		}
		// A nonzero select mode reads the selected rows from "_s_" plus the unit id. For unit "u1"
		// that is "_s_u1", which is used as both the request key and the stored id.
		if(uc.getListSelectMode()!=0)
		{
			String selectElementId=new StringBuilder("_s_").append(uc.getId()).toString();
			setValue(ac,data,selectElementId,selectElementId);
		}
		if(!isQueryUnit)
		{
			// Operator values are stored in each row under an empty key.
			setOperator(ac,data,UnitUtil.getOperator(uc.getId()));
			Map<String,String> tables=uc.getTables();
			if(!Checker.isEmpty(tables))
			{
				// olds removes duplicate old-value element ids across all tables, so a column id
				// shared by two tables is read only once, for the first table that has it.
				List<String> olds=new ArrayList<String>();
				Iterator<String> keys=tables.keySet().iterator();
				while(keys.hasNext())
				{
					String tableName=keys.next();
					TableMeta meta=TableMetaFactory.getTableMeta(uc.getDomain(),tableName);
					List<Column> columns=meta.getColumns();
					for(int i=0;i<columns.size();i++)
					{
						Column column=columns.get(i);
						String eid=UnitUtil.getOldElementId(column);
						if(!olds.contains(eid))
						{
							olds.add(eid);
							String key=UnitUtil.getOldRequestKey(uc.getId(),column);
							setValue(ac,data,eid,key);
						}
					}
					// The map value for a table is its version alias. The version value is read
					// only when the table has a version column and the alias is not empty.
					String versionColumnAlias=tables.get(tableName);
					Column versionColumn=meta.getVersionColumn();
					if(versionColumn!=null && !Checker.isEmpty(versionColumnAlias))
					{
						String key=UnitUtil.getVersionRequestKey(uc.getId(),meta,versionColumn);
						setValue(ac,data,versionColumnAlias,key);
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * 从上下文中取出栏位元素的值到MapList
	 * @param ac
	 * @param data
	 * @param ec
	 * @param isQueryUnit
	 */
	private static void setValue(ActionContext ac,MapList data,ElementComponent ec,boolean isQueryUnit)
	{
		// File elements add no values.
		if(ec instanceof FileElement){return;}
		String id=ec.getId();
		String key=ElementUtil.getAlias(ec);
		setValue(ac,data,id,key);
		//查询单元的查询方式及排序参数
		if(isQueryUnit)
		{
			String queryMode=ec.getQueryMode();
			// Mode "4" adds the ".t" suffix, mode "3" adds ".p", and an order element adds ".o".
			// For id "name", alias "n" and mode "3", the request key "n.p" is stored as "name.p".
			if("4".equals(queryMode))
			{
				setValue(ac,data,new StringBuilder(String.valueOf(id)).append(".t").toString(),new StringBuilder(String.valueOf(key)).append(".t").toString());
			}
			else if("3".equals(queryMode))
			{
				setValue(ac,data,new StringBuilder(String.valueOf(id)).append(".p").toString(),new StringBuilder(String.valueOf(key)).append(".p").toString());
			}
			if(ec instanceof OrderElement)
			{
				setValue(ac,data,new StringBuilder(String.valueOf(id)).append(".o").toString(),new StringBuilder(String.valueOf(key)).append(".o").toString());
			}
		}
	}
	
	/**
	 * 将请求参数key的所有值以id存入MapList
	 * @param ac
	 * @param data
	 * @param id
	 * @param key
	 */
	private static void setValue(ActionContext ac,MapList data,String id,String key)
	{
		// The i-th value goes into row i. Values [x, y] put id=x in row 0 and id=y in row 1. A
		// missing parameter leaves data unchanged.
		String[] values=ac.getRequestParameters(key);
		if(values!=null)
		{
			for(int i=0;i<values.length;i++)
			{
				data.put(i,id,values[i]);
			}
		}
	}
	private static void setOperator(ActionContext ac,MapList data,String key)
	{
		String[] operators=ac.getRequestParameters(key);
		if(operators!=null)
		{
			// When "_delete" is "1", rows whose operator is "3" take their value from the key +
			// "." parameter instead. That parameter needs at least as many values as operators.
			boolean isDelete="1".equals(ac.getRequestParameter("_delete"));
			String[] oldOperators=ac.getRequestParameters(new StringBuilder(String.valueOf(key)).append(".").toString());
			for(int i=0;i<operators.length;i++)
			{
				if(isDelete && "3".equals(operators[i]))
				{
					data.put(i,"",oldOperators[i]);
				}
				else
				{
					data.put(i,"",operators[i]);//mapList给一个空key
				}
			}
		}
	}
}
