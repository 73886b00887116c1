package com.ixrevo.cms.privilege;

import com.ixrevo.framework.config.Domains;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.util.MapListUtil;

import java.util.Arrays;
import java.util.Collection;

/**
 * CMS node privileges: a role's AROLEPRIVILEGE rows in the CMS domain (cc) grant the nodes named
 * in rid. The node ids are the keys that User.hasNodePrivilege matches.
 */
public class NodePrivilegeUtil {

	private static final String SQL = "select distinct rid from AROLEPRIVILEGE where domain=?"
			+ " and roleid not in (select roleid from AROLE where enabled=0)"
			+ " and (roleid in (select roleid from AUSERROLE where userid=? and hold=1)"
			+ " or roleid in (select t1.roleid from AORGROLE t1, AUSER t2 where t1.orgid=t2.orgid and t2.userid=?)"
			+ " or roleid in (select t3.roleid from AGROUPROLE t3, AUSERGROUP t4 where t3.groupid=t4.groupid and t4.userid=?))";

	/**
	 * The ids of the CMS nodes the user's roles (own, org and group roles) may operate. The SQL is
	 * the same for every dialect, so database is not consulted.
	 */
	public static Collection<String> getPrivileges(DB db, Database database, String userId) throws Exception {
		String[] nodes = MapListUtil.getArray(db.query(SQL, new String[] { Domains.CC, userId, userId, userId },
				new int[] { Type.VARCHAR, Type.VARCHAR, Type.VARCHAR, Type.VARCHAR }), "rid");
		return nodes == null ? Arrays.<String>asList() : Arrays.asList(nodes);
	}

}
