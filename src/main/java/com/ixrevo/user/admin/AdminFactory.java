/*
 * Builds Admin objects from the AADMIN tables and caches them by admin id through AdminCache.
 * getAdmin serves from the cache and only on a miss calls createAdmin, which reads the admin row
 * and then runs one query each for organizations, groups, direct roles, indirect roles and
 * privileges on the same DB. Unlike the end-user queries, none of these apply expiry dates or hold
 * flags.
 */
package com.ixrevo.user.admin;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.user.privilege.PrivilegeUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.MapListUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdminFactory {
	private static final Logger log = LoggerFactory.getLogger(AdminFactory.class);
	
	// SQL문
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String SQL_ADMINISTRATOR = "select * from " + "AADMIN" + " where adminid=?";
	private static final String SQL_ORGANIZATIONS = "select orgid from " + "AADMINORG" + " where adminid=?";
	private static final String SQL_GROUPS = "select groupid from " + "AADMINGROUP" + " where adminid=?";
	private static final String SQL_ROLES = "select roleid from " + "AADMINROLE" + " where adminid=?";
	/**
	 * Roles reached only through the admin's organizations or groups; the two placeholders are the
	 * admin id for the organization and group subqueries, in that order.
	 */
	private static final String SQL_INDIRECT_ROLES
		= "select roleid from " + "AROLE" + " "
		+ " where "
		+ " roleid in (select t1.roleid from " + "AORGROLE" + " t1,"  + "AADMINORG" + " t2 where t1.orgid = t2.orgid and t2.adminid=?)"
		+ " or roleid in (select t3.roleid from " + "AGROUPROLE" + " t3," + "AADMINGROUP" + " t4 where t3.groupid = t4.groupid and t4.adminid=?)";

	/**
	 * Privilege rows of enabled roles that are top-level, directly assigned in AADMINROLE, or
	 * reached through an organization or an enabled group; all three placeholders take the admin
	 * id.
	 */
	private static final String SQL_PRIVILEGES
		= "select * from " + "AROLEPRIVILEGE"
		+ " where"
		 + " roleid not in (select roleid from " + "AROLE" + " where enabled=0)"
		+ " and ("
		+ " roleid in (select roleid from " + "AROLE" + " where parentid is null or parentid='')"
		+ " or roleid in (select roleid from " + "AADMINROLE" + " where adminid=?)"
		+ " or roleid in (select t1.roleid from " + "AORGROLE" + " t1," + "AADMINORG" + " t2 where t1.orgid = t2.orgid and t2.adminid=?)"
		+ " or roleid in (select t3.roleid from " + "AGROUPROLE" + " t3," + "AADMINGROUP" + " t4 where t3.groupid = t4.groupid and t4.adminid=? and t3.groupid not in (select groupid from " + "AGROUP" + " where enabled=0))"
		+ ")";
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static Admin getAdmin(String aid) {		
		Admin administrator = AdminCache.get(aid);

		// On a miss the admin is built and stored; a null from createAdmin is passed to put as
		// well.
		if (administrator == null) {
			administrator = createAdmin(aid);
			AdminCache.put(aid, administrator);
		}

		return administrator;
	}

	/**
	 * 관리자 객체를 생성해낸다.
	 */
	private static Admin createAdmin(String aid) {
		try {
			DB db = DBFactory.getDB();

			MapList list = db.query(SQL_ADMINISTRATOR, aid, Type.VARCHAR);
			if (Checker.isEmpty(list)) {
				// An unknown id yields null without logging.
				return null;
			}

			Row row = list.getRow(0);

			Admin administrator = new Admin(aid);
			administrator.setName(row.get("adminname"));
			// authorizationEnabled is true only when authenabled is exactly "1".
			administrator.setAuthorizationEnabled("1".equals(row.get("authenabled")));
			administrator.setOrganizations(getOrganizations(db, aid));
			administrator.setGroups(getGroups(db, aid));
			administrator.setRoles(getRoles(db, aid));
			administrator.setIndirectRoles(getIndirectRoles(db, aid));
			// setAllRolesCount reads both the roles and indirect roles arrays, so it must follow
			// setRoles and setIndirectRoles; a role in both is counted once, e.g. roles {A,B} and
			// indirect {B,C} give 3.
			administrator.setAllRolesCount();
			administrator.setPrivileges(getPrivileges(db, aid));

			return administrator;
		} catch (Exception e) {
			// Any exception during the lookup is logged and turned into null, so callers cannot
			// tell a database error from an unknown id.
			log.error("create Administrator error:", e);

			return null;
		}
	}

    /**
     * 관리자가 속한 조직 id를 배열로 반환한다.
     */
    private static String[] getOrganizations(DB db, String aid) throws Exception {
    	MapList list = db.query(SQL_ORGANIZATIONS, aid, Type.VARCHAR);

    	return MapListUtil.getArray(list, "orgid");
    }

    /**
     * 관리자가 속한 그룹 id를 배열로 반환한다.
     */
    private static String[] getGroups(DB db, String aid) throws Exception {
    	MapList list = db.query(SQL_GROUPS, aid, Type.VARCHAR);

    	return MapListUtil.getArray(list, "groupid");
    }

    /**
     * 보직자 롤 id를 배열로 반환한다.
     */
    private static String[] getRoles(DB db, String aid) throws Exception {
    	MapList list = db.query(SQL_ROLES, aid, Type.VARCHAR);

    	return MapListUtil.getArray(list, "roleid");
    }

    /**
     * 관리자가 속한 조직과 그룹소속에 따라 부여된 관리자 롤 id를 배열로 반환한다.
     * 조직과 그룹에 의해서만 부여된 권한을 리턴한다.
     */
    private static String[] getIndirectRoles(DB db, String aid) throws Exception {
		MapList list = db.query(SQL_INDIRECT_ROLES, new String[]{aid, aid}, new int[]{Type.VARCHAR, Type.VARCHAR});

    	return MapListUtil.getArray(list, "roleid");
    }

	/**
	 * 관리자의 권한 리스트를 반환한다.
	 */
	private static List<String> getPrivileges(DB db, String aid) throws Exception {
		MapList list = db.query(SQL_PRIVILEGES, new String[] { aid, aid, aid }, new int[] { Type.VARCHAR, Type.VARCHAR, Type.VARCHAR });

		return PrivilegeUtil.getPrivileges(list);
	}
}
