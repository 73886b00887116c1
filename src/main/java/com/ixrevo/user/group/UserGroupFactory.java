/*
 * Builds UserGroup objects from database rows and memoizes them in UserGroupCache. getUserGroup
 * checks the cache first; on a miss, createUserGroup reads the group row, then the group's role
 * ids and the privileges of its roles, all through one DB handle. An id with no AGROUP row yields
 * null instead of a group.
 */
package com.ixrevo.user.group;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.user.privilege.PrivilegeUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.MapListUtil;

import java.util.List;

public class UserGroupFactory {
	private static final String SQL_USERGROUP = "select * from AGROUP where groupid=?";
	private static final String SQL_ROLES = "select * from AGROUPROLE where groupid=?";
	/**
	 * Privileges come only from roles linked to the group that are not marked enabled=0 in AROLE,
	 * so a role with any other enabled value still contributes.
	 */
	private static final String SQL_PRIVILEGES = "select * from AROLEPRIVILEGE where roleid not in (select roleid from AROLE where enabled=0) and roleid in (select roleid from AGROUPROLE where groupid=?)";

	/**
	 * A null result from createUserGroup for an unknown id is still handed to UserGroupCache.put.
	 */
	public static UserGroup getUserGroup(String oid) throws Exception {
		UserGroup userGroup = UserGroupCache.get(oid);
		if (userGroup == null) {
			userGroup = createUserGroup(oid);
			UserGroupCache.put(oid, userGroup);
		}
		return userGroup;
	}

	private static UserGroup createUserGroup(String oid) throws Exception {
		DB db = DBFactory.getDB();
		MapList ml = db.query(SQL_USERGROUP, oid, Type.VARCHAR);
		if (Checker.isEmpty(ml)) {
			return null;
		}
		Row du = ml.getRow(0);
		UserGroup userGroup = new UserGroup(oid);
		userGroup.setName(du.get("groupname"));
		// Only the exact string "1" makes the group valid; any other value, including a missing
		// column, makes it invalid.
		userGroup.setValid("1".equals(du.get("enabled")));
		userGroup.setRoles(getRoles(db, oid));
		userGroup.setPrivileges(getPrivileges(db, oid));
		return userGroup;
	}

	private static String[] getRoles(DB db, String oid) throws Exception {
		MapList ml = db.query(SQL_ROLES, oid, Type.VARCHAR);
		return MapListUtil.getArray(ml, "roleid");
	}

	private static List<String> getPrivileges(DB db, String oid) throws Exception {
		MapList ml = db.query(SQL_PRIVILEGES, oid, Type.VARCHAR);
		return PrivilegeUtil.getPrivileges(ml);
	}
}
