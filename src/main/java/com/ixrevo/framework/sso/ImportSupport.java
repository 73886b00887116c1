/*
 * Static helpers over a DB handle: one moves a user's AUSERGROUP and AUSERROLE rows from an old
 * user id to a new one, one deletes that user's rows from both tables, and one checks a login name
 * and password through UserFactory.
 */
package com.ixrevo.framework.sso;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.user.UserFactory;

public class ImportSupport {
	private static final String UPDATE_GROUP = "update AUSERGROUP set userid=? where userid=?";
	private static final String UPDATE_ROLE = "update AUSERROLE set userid=? where userid=?";
	private static final String DELETE_GROUP = "delete from AUSERGROUP where userid=?";
	private static final String DELETE_ROLE = "delete from AUSERROLE where userid=?";

	/**
	 * Both statements bind newUserId to the set clause and oldUserId to the where clause; if the
	 * role update throws, the group update has already run.
	 */
	public static void updateUser(DB db, String newUserId, String oldUserId)
			throws Exception {
		String[] values = new String[] {newUserId, oldUserId};
		int[] types = new int[] {Type.VARCHAR, Type.VARCHAR};
		db.execute(UPDATE_GROUP, values, types);
		db.execute(UPDATE_ROLE, values, types);
	}

	public static void deleteUser(DB db, String userId) throws Exception {
		db.execute(DELETE_GROUP, userId, Type.VARCHAR);
		db.execute(DELETE_ROLE, userId, Type.VARCHAR);
	}

	/**
	 * Returns true only when getUser gives back a non-null user; any exception from getUser
	 * propagates.
	 */
	public static boolean login(ActionContext ac, String loginName,
			String password) throws Exception {
		if (UserFactory.getUser(ac, loginName, password) != null) {
			return true;
		}
		return false;
	}

	private ImportSupport() {
	}

}
