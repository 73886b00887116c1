/*
 * Applies data privileges to the current user. For SQL, it replaces ${DP} with the OR of the
 * conditions the user holds, or with 1=2 when the user holds none. For enumeration lists, it
 * removes the rows whose value the user is not allowed to see. The user comes from the thread's
 * LocalContext ActionContext, and each privilege key is checked through User.hasDataPrivilege.
 */
package com.ixrevo.user.privilege;

import com.ixrevo.MapList;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.support.SqlProvider;
import com.ixrevo.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据权限相关工具方法
 * 
 */
public class DataPrivilegeUtil
{
	private static final Logger log = LoggerFactory
			.getLogger(DataPrivilegeUtil.class);

	/**
	 * 按domain、数据单元权限对SQL语句进行权限控制
	 * 
	 * @param domain 所属domain
	 * @param unitId 数据单元代码
	 * @param sql 含${DP}占位符的SQL语句
	 * @return 权限过滤后的SQL语句,无数据权限定义时原样返回
	 * @throws Exception
	 */
	public static final String getUnitSql(String domain, String unitId,
			String sql) throws Exception
	{
		DataPrivilege dp = DataPrivilegeFactory.getUnitDataPrivilege(domain,
				unitId);
		return getSql(dp, sql);
	}

	/**
	 * Works like getUnitSql, but uses the enumeration's SQL privileges.
	 */
	public static final String getEnumerationSql(String domain, String eid,
			String sql) throws Exception
	{
		DataPrivilege dp = DataPrivilegeFactory.getEnumerationDataPrivilege(
				domain, eid);
		return getSql(dp, sql);
	}

	public static final void filterEnumeration(String domain, String eid,
			MapList list)
	{
		// An exception part way through the loop keeps the rows already removed and leaves the
		// rest in place.
		try
		{
			DataPrivilege dp = DataPrivilegeFactory
					.getEnumerationDataPrivilege(domain, eid);
			Map<String, String> privileges = dp.getValuePrivileges();
			ActionContext ac = LocalContext.getLocalContext()
					.getActionContext();
			User user = ac.getVisitor().getUser();

			Iterator<String> keys = privileges.keySet().iterator();
			String key;
			while (keys.hasNext())
			{
				key = keys.next();
				// Each denied key removes the list row whose "value" column equals that key's
				// value.
				if (!hasDataPrivilege(user, key))
				{
					list.removeRow("value", privileges.get(key));
				}
			}
		} catch (Exception ex)
		{
			// 无权限定义或上下文不可用时不过滤
		}
	}

	private static boolean hasDataPrivilege(User user, String key)
	{
		// Without a user, or when the check throws, access is denied.
		if (user == null)
		{
			return false;
		}
		try
		{
			return user.hasDataPrivilege(key);
		} catch (Exception ex)
		{
			log.error(new StringBuilder("data privilege check error: ")
					.append(key).toString(), ex);
			return false;
		}
	}

	private static final String getSql(DataPrivilege dp, String sql)
			throws Exception
	{
		// A null dp means no privileges are defined, so ${DP} is left unreplaced.
		if (dp == null)
		{
			return sql;
		}
		String result;
		boolean hasPrivileges = false;
		ActionContext ac = LocalContext.getLocalContext().getActionContext();
		User user = ac.getVisitor().getUser();

		Map<String, Object> privileges = dp.getSqlPrivileges();
		StringBuffer conditions = new StringBuffer();
		// Conditions are joined in HashMap iteration order, not in DP row order.
		Iterator<String> keys = privileges.keySet().iterator();
		while (keys.hasNext())
		{
			String key = keys.next();
			if (hasDataPrivilege(user, key))
			{
				hasPrivileges = true;

				String dpSql = getDpSql(privileges.get(key), ac);
				conditions.append(" or (").append(dpSql).append(")");
			}
		}
		// 无任何数据权限则完全禁止
		if (hasPrivileges)
		{
			// substring(3) strips the leading " or". For conditions "a=1" and "b=2" this gives " (
			// (a=1) or (b=2) ) ".
			result = new StringBuilder(" ( ")
					.append(conditions.substring(3)).append(" ) ").toString();
		} else
		{
			result = " 1=2 ";
		}

		// Every ${DP} occurrence receives the same condition.
		sql = StringUtil.replace(sql, "${DP}", result);

		if (log.isDebugEnabled())
		{
			log.debug(new StringBuilder("sql authorization: ").append(sql)
					.toString());
		}
		return sql;
	}

	/**
	 * SqlProvider entries produce SQL per request from the context; string entries are used as
	 * stored.
	 */
	private static final String getDpSql(Object dpNode, ActionContext ac)
			throws Exception
	{
		if (dpNode instanceof SqlProvider)
		{
			return ((SqlProvider) dpNode).getSql(ac);
		}
		return dpNode.toString();
	}
}
