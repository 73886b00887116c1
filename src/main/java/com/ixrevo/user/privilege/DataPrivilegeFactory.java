/*
 * Builds DataPrivilege objects for data units and enumerations from a domain's database and caches
 * them. The public getters reject empty arguments and lowercase the resource id. They then go
 * through getDataPrivilege, which checks DataPrivilegeCache and, on a miss, runs
 * createDataPrivilege. That method turns each DP row into a privilege key plus an SQL string, a
 * value, or a SqlProvider instance.
 */
package com.ixrevo.user.privilege;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.support.SqlProvider;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataPrivilegeFactory
{
	private static final Logger log = LoggerFactory
			.getLogger(DataPrivilegeFactory.class);

	private static final String SQL_UNIT = "select t1.* from DP t1,UNIT t2 where t1.dpid=t2.dpid and t2.u=? and t1.t!=2 order by t1.id"; // 数据单元不使用值型权限

	private static final String SQL_ENUMERATION = "select t1.* from DP t1,ENUMCONFIG t2 where t1.dpid=t2.dpid and t2.enumid=? order by t1.id";

	public static DataPrivilege getUnitDataPrivilege(String domain,
			String unitId) throws Exception
	{
		if (Checker.isEmpty(domain) || Checker.isEmpty(unitId))
		{
			log.error(new StringBuilder(
					"empty arguments is not acceptable: domain=").append(domain)
					.append(" unitid=").append(unitId).toString());
			return null;
		}
		// 不区分大小写
		unitId = unitId.toLowerCase();
		return getDataPrivilege(domain, PrivilegeType.DATA_UNIT, unitId);
	}

	public static DataPrivilege getEnumerationDataPrivilege(String domain,
			String eid) throws Exception
	{
		if (Checker.isEmpty(domain) || Checker.isEmpty(eid))
		{
			log.error(new StringBuilder(
					"empty arguments is not acceptable: domain=").append(domain)
					.append(" eid=").append(eid).toString());
			return null;
		}
		// 不区分大小写
		eid = eid.toLowerCase();
		return getDataPrivilege(domain, PrivilegeType.DATA_ENUMERATION, eid);
	}

	/**
	 * On a miss the result is cached even when createDataPrivilege returns null for a resource
	 * with no rows.
	 */
	private static DataPrivilege getDataPrivilege(String domain,
			String privilegeType, String resourceId) throws Exception
	{
		DataPrivilege dp = DataPrivilegeCache.get(domain, privilegeType,
				resourceId);
		if (dp == null)
		{
			dp = createDataPrivilege(domain, privilegeType, resourceId);
			DataPrivilegeCache.put(domain, privilegeType, resourceId, dp);
		}
		return dp;
	}

	private static DataPrivilege createDataPrivilege(String domain,
			String privilegeType, String resourceId) throws Exception
	{
		DB db = DBHelper.getDomainDB(domain);
		MapList list = null;
		// Any type other than DATA_UNIT falls through to the enumeration query.
		if (PrivilegeType.DATA_UNIT.equals(privilegeType))
		{
			// The unit query drops rows with t=2, so valuePrivileges stays empty for data units.
			list = db.query(SQL_UNIT, resourceId, Type.VARCHAR);
		} else
		{
			list = db.query(SQL_ENUMERATION, resourceId, Type.VARCHAR);
		}
		if (Checker.isEmpty(list))
		{
			return null;
		}

		Map<String, Object> sqlPrivileges = new HashMap<String, Object>();
		Map<String, String> valuePrivileges = new HashMap<String, String>();

		String[] ids = new String[list.size()];
		String[] names = new String[list.size()];
		String[] titles = new String[list.size()];

		for (int i = 0; i < list.size(); i++)
		{
			Row row = list.getRow(i);
			String type = row.get("t");
			String id = row.get("id");

			//role处理时需要的id
			id=getId4RolePrivilege(type, id);
			
			String expression = row.get("e");

			// With domain "d", unit "u1" and id "1_7", the key is "d,3,u1,1_7", the same comma
			// format PrivilegeUtil builds for role privileges.
			String privilegeKey = PrivilegeUtil.getPrivilegeString(domain,
					privilegeType, resourceId, id);
			if (DataPrivilegeType.SQL.equals(type))
			{
				sqlPrivileges.put(privilegeKey, expression);
			} else if (DataPrivilegeType.VALUE.equals(type))
			{
				valuePrivileges.put(privilegeKey, expression);
			} else
			{
				// 其余类型按SqlProvider类名实例化
				try
				{
					SqlProvider provider = (SqlProvider) ClassUtil.loadClass(
							expression).newInstance();
					sqlPrivileges.put(privilegeKey, provider);
				}
				//记录出错的资源id和类名,然后抛出异常
				catch(Exception e)
				{
					log.error(new StringBuilder("SqlProvider error : ").append(resourceId)
							.append("(").append(expression).append(")").toString());
					throw e;
				}
			}

			// Arrays follow row order, which the queries sort by t1.id.
			ids[i] = id;
			names[i] = row.get("n");
			titles[i] = row.get("ar");
		}
		DataPrivilege dp = new DataPrivilege();
		dp.setSqlPrivileges(sqlPrivileges);
		dp.setValuePrivileges(valuePrivileges);
		dp.setIds(ids);
		dp.setNames(names);
		dp.setTitles(titles);
		return dp;
	}
	
	/**
	 * Builds the detail id that forms the last part of each privilege key.
	 */
	public static String getId4RolePrivilege(String type,String id)
	{
		return new StringBuilder(String.valueOf(type)).append("_").append(id)
				.toString();
	}
}
