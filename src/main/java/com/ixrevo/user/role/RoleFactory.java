/*
 * Loads roles and their privilege strings from the default database, caching each role through
 * RoleCache. getRole checks the cache and, on a miss, reads the AROLE row and the AROLEPRIVILEGE
 * rows.
 */
package com.ixrevo.user.role;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.user.privilege.PrivilegeUtil;
import com.ixrevo.util.Checker;

import java.util.List;

public class RoleFactory
{
	private static final String SQL_ROLE = "select * from AROLE where roleid=?";

	private static final String SQL_PRIVILEGES = "select * from AROLEPRIVILEGE where roleid=?";

	public static Role getRole(String roleId) throws Exception
	{
		Role role = RoleCache.get(roleId);
		// A role id with no AROLE row yields null, and that null is what gets put into the cache.
		if (role == null)
		{
			role = createRole(roleId);
			RoleCache.put(roleId, role);
		}
		return role;
	}

	private static Role createRole(String roleId) throws Exception
	{
		DB db = DBFactory.getDB();
		MapList list = db.query(SQL_ROLE, roleId, Type.VARCHAR);
		if (Checker.isEmpty(list))
		{
			return null;
		}

		Row row = list.getRow(0);
		Role role = new Role(roleId);
		role.setName(row.get("rolename"));
		// Only "1" marks a role valid; any other value, including null, marks it invalid.
		role.setValid("1".equals(row.get("enabled")));

		role.setPrivileges(getPrivileges(db, roleId));
		return role;
	}

	private static List<String> getPrivileges(DB db, String roleId)
			throws Exception
	{
		MapList list = db.query(SQL_PRIVILEGES, roleId, Type.VARCHAR);
		// Privilege strings are built as domain,type,rid,pid, the same format as DataPrivilege
		// keys.
		return PrivilegeUtil.getPrivileges(list);
	}
}
