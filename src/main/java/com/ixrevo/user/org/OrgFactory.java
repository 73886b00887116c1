/*
 * Builds Org objects from the database and memoizes them in OrgCache. getOrg tries the cache; on a
 * miss, createOrg reads the AORG row and copies its name and columns. It then loads the linked
 * role ids and the privileges of roles not disabled in AROLE. An unknown id yields null.
 */
package com.ixrevo.user.org;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.user.privilege.PrivilegeUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.MapListUtil;

import java.util.List;

public class OrgFactory {
	private static final String SQL_ORG = "select * from AORG where orgid=?";
	private static final String SQL_ROLES = "select * from AORGROLE where orgid=?";
	private static final String SQL_PRIVILEGES = "select * from AROLEPRIVILEGE where roleid not in (select roleid from AROLE where enabled=0) and roleid in (select roleid from AORGROLE where orgid=?)";

	/**
	 * A null from createOrg for an unknown id is still handed to OrgCache.put.
	 */
	public static Org getOrg(String oid) throws Exception {
		Org org = OrgCache.get(oid);
		if (org == null) {
			org = createOrg(oid);
			OrgCache.put(oid, org);
		}
		return org;
	}

	private static Org createOrg(String oid) throws Exception {
		DB db = DBFactory.getDB();
		MapList ml = db.query(SQL_ORG, oid, Type.VARCHAR);
		if (Checker.isEmpty(ml)) {
			return null;
		}
		Row du = ml.getRow(0);
		Org org = new Org(oid);
		org.setName(du.get("orgname"));
		// Keeps all the row's columns, orgname included, as the org's property map.
		org.setProperties(du.toMap());
		org.setRoles(getRoles(db, oid));
		org.setPrivileges(getPrivileges(db, oid));
		return org;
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
