/*
 * Builds end-user objects from the AUSER table, either by checking a login name and encoded
 * password or by looking up a user id or login name. Each lookup takes the first matching row and
 * hands it to createUser, which picks a user class from the user level and fills it with groups,
 * roles and privileges from further queries on the same DB. The role and privilege queries share
 * one rule: a role counts when it is top-level, granted directly with hold=1, granted through the
 * user's organization or through an unexpired group membership, and not held off by an unexpired
 * hold=0 entry.
 */
package com.ixrevo.user;

import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.User;
import com.ixrevo.UserSupport;
import com.ixrevo.cms.privilege.NodePrivilegeUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionResult;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.Domains;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.user.privilege.PrivilegeUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.MapListUtil;

import java.util.List;

/**
 * 중요한 end user 생성자.
 *
 */
public class UserFactory
{
	// SQL
    private static final String SQL_USER_LOGIN = "select * from AUSER where loginname=? and password=?";
    private static final String SQL_USER_BY_ID = "select * from AUSER where userid=? ";
    private static final String SQL_USER_BY_LOGIN_NAME = "select * from AUSER where loginname=? ";

    /**
     * 로그인 검사대상의 AUSER.loginName과 password가 맞는지 검사하고
     * 맞으면  User를 만들어낸다.
     * 아니면 null을 반환함.
     */
    public static User getUser(ActionContext ac, String loginName, String password) throws Exception {
        DB db = DBFactory.getDB();

        // The password is encoded with UserSupport.encodePassword before binding, so the query
        // compares against the stored encoded form; both parameters are bound as VARCHAR in the
        // order loginname, password.
        MapList list = db.query(SQL_USER_LOGIN, new String[] { loginName, UserSupport.encodePassword(password) }, new int[]{Type.VARCHAR, Type.VARCHAR});
        // An unknown login name and a wrong password both produce no row, so they get the same
        // login.failed message on the ActionResult and a null result.
        if (Checker.isEmpty(list)) {
        	// 사용자 정보 없음.
            ActionResult ar = ac.getActionResult();

            ar.setSuccessful(false);
            ar.addErrorMessage(LangUtil.get(ac, "adm", "login.failed"));

            return null;
        }

        Row row = list.getRow(0);

		// 만료검사.
        if ("1".equals(row.get("expired"))) {
            // A row whose expired column is exactly "1" is refused with login.expired even though
            // the password matched; any other value, including null, passes.
            ActionResult ar = ac.getActionResult();
            ar.setSuccessful(false);
            ar.addErrorMessage(LangUtil.get(ac, "adm", "login.expired"));

            return null;
        }

        return createUser(db, row);
    }

    /**
     * Looks a user up by id with no password or expiry check and without touching an ActionResult;
     * returns null when no row exists.
     */
    public static User getUserById(String userId) throws Exception {
        DB db = DBFactory.getDB();

        MapList list = db.query(SQL_USER_BY_ID, userId, Type.VARCHAR);

        boolean pass = !Checker.isEmpty(list);

        if (pass) {
            User user = createUser(db, list.getRow(0));
            return user;
        }

        return null;
    }

    /**
     * Same as getUserById but keyed by loginname, taking the first row when several match.
     */
    public static User getUserByLoginName(String loginName) throws Exception {
        DB db = DBFactory.getDB();

        MapList list = db.query(SQL_USER_BY_LOGIN_NAME, loginName, Type.VARCHAR);

        boolean pass = !Checker.isEmpty(list);

        if (pass) {
            User user = createUser(db, list.getRow(0));
            return user;
        }

        return null;
    }

	/*
    	사용자레벨에 맞는 사용자 객체를 만들고 소속그룹, 롤, 권한을 채운다.
    */
    private static User createUser(DB db, Row row) throws Exception {
        // 별도 캐시 없이 생성한다.

        String userId = row.get("userid");

        // 사용자레벨별 클래스 객체생성
        int userLevel = row.getInt("userlevel", 1);
        RegisteredUser user;
        // Maps userlevel to a class: 5 ProjectManager, 4 Developer, 3 a super user, 2 AdminUser,
        // and any other value, such as 1 or 7, RegisteredUser.
        switch (userLevel) {
            case 5: {
            	user = new ProjectManager(userId);
            }
            break;
            case 4: {
                user = new Developer(userId);
            }
            break;
            case 3: {
                // Level 3 depends on application config: super user option 2 gives a
                // LimitedSuperUser, any other option value a plain SuperUser.
                if (AppConfig.getSuperUserOption() == 2) {
                    user = new LimitedSuperUser(userId);
                } else {
                    user = new SuperUser(userId);
                }
            }
            break;
            case 2: {
                user = new AdminUser(userId);
            }
            break;
            default: {
                user = new RegisteredUser(userId);
            }
        }

        // The date is computed once and passed to all three follow-up queries, so groups, roles
        // and privileges are filtered against the same date.
        String currentDate = DateUtil.getCurrentDate();
        
        // The cast requires the DB from DBFactory to be a DBImplementor, otherwise a
        // ClassCastException is thrown; the Database supplies the expiry fragments used in the
        // queries.
        Database database = ((DBImplementor) db).getJDBCSettings().getDatabase();

        user.setName(row.get("username"));
        user.setOrganization(row.get("orgid"));
        // The whole row is also passed to user.set as a map, in addition to the named fields.
        user.set(row.toMap());

        user.setGroups(getGroups(db, database, userId, currentDate));

        user.setAllRoles(getAllRoles(db, database, userId, currentDate));

        user.setPrivileges(getPrivileges(db, database, userId, currentDate));

        // configure runs last, after groups, roles and privileges are set, so anything it does can
        // see them.
        user.configure(row);

        return user;
    }

    /**
	 * 사용자의 소속그룹을 배열로 반환한다.
	 */
	private static String[] getGroups(DB db, Database database, String userId, String currentDate) throws Exception
	{
        StringBuffer sql = new StringBuffer("select ");
        sql.append("groupid").append(" from ").append("AUSERGROUP")
        	.append(" where ").append("userid").append("=? and (")
            .append("expireddate").append(" is null or ");
            
        // The fragment from getQueryOption is the alternative to a null expireddate, so a
        // membership with no expiry date always qualifies.
        String option = database.getQueryOption(31, "expireddate", currentDate, 5);
        sql.append(option).append(")");

        return MapListUtil.getArray(db.query(sql.toString(), userId, Type.VARCHAR), "groupid");
	}

	/**
	 * 사용자가 보유한 롤을 반환한다.
	 */
	private static String[] getAllRoles(DB db, Database database, String userId, String currentDate) throws Exception
	{
            // Two variants of the expiry fragment are needed: one on the bare expireddate column
            // for AUSERROLE, one qualified as t4.expireddate for the AUSERGROUP alias.
            String date = database.getQueryOption(31, "expireddate", currentDate, 5);
            String groupDate = database.getQueryOption(31, "t4.expireddate", currentDate, 5);
            StringBuffer sql = new StringBuffer("select roleid from ").append("AROLE").append(" where");
            sql.append(" roleid not in (select roleid from ").append("AUSERROLE").append(" where userid=?")
                .append(" and hold=0 and (expireddate is null or ").append(date).append("))");
            sql.append(" and (").append("(parentid is null or parentid='')").append(" or roleid in (select roleid from ")
            .append("AUSERROLE").append(" where userid=?").append(" and hold=1 and (")
            .append("expireddate").append(" is null or ").append(date).append("))").append(" or roleid in (select t1.roleid from ")
                .append("AORGROLE").append(" t1,").append("AUSER").append(" t2 where t1.orgid=t2.orgid and t2.userid=?")
                .append(")")
                .append(" or roleid in (select t3.roleid from ").append("AGROUPROLE").append(" t3, ")
                .append("AUSERGROUP").append(" t4 where t3.groupid=t4.groupid and t4.userid=?").append(" and (").append("t4.expireddate")
                .append(" is null or ").append(groupDate).append("))").append(")");

            // All four placeholders take the same userId, in the order hold=0 exclusion, hold=1
            // grant, organization join, group join.
            return MapListUtil.getArray(db.query(sql.toString(), new String[] { userId, userId, userId, userId }, new int[] { Type.VARCHAR, Type.VARCHAR, Type.VARCHAR, Type.VARCHAR }), "roleid");
	}

	/**
	 * 사용자의 권한 목록을 반환한다.
	 */
	public static List<String> getPrivileges(DB db, Database database, String userId, String currentDate) throws Exception
	{
        StringBuffer sql = new StringBuffer("select * from ").append("AROLEPRIVILEGE");
        String date = database.getQueryOption(31, "expireddate", currentDate, 5);        // 만료일자 검증 option
        String groupDate = database.getQueryOption(31, "t4.expireddate", currentDate, 5);        // 만료일자 검증 option

		// Same role rules as getAllRoles with two extra exclusions, roles with enabled=0 and group
		// roles from a group with enabled=0; rows come from AROLEPRIVILEGE rather than AROLE.
		sql.append(" where roleid not in (select roleid from ").append("AROLE").append(" where enabled=0)")
            .append(" and roleid not in (select roleid from ").append("AUSERROLE").append(" where userid=?")
            .append(" and hold=0 and (expireddate is null or ").append(date).append("))")
        	.append(" and (")
        	.append(" roleid in (select roleid from ").append("AROLE").append(" where parentid is null or parentid='')")
        	.append(" or roleid in (select roleid from ").append("AUSERROLE").append(" where userid=?")
            .append(" and hold=1 and (expireddate is null or ").append(date).append("))")
        	.append(" or roleid in (select t1.roleid from ").append("AORGROLE").append(" t1,").append("AUSER").append(" t2 where t1.orgid = t2.orgid and t2.userid=?")
            .append(")")
            .append(" or roleid in (select t3.roleid from ").append("AGROUPROLE").append(" t3, ")
			.append("AUSERGROUP").append(" t4 where t3.groupid=t4.groupid and t4.userid=?").append(" and (").append("t4.expireddate")
			.append(" is null or ").append(groupDate).append(") and t3.groupid not in (select groupid from ")
			.append("AGROUP").append(" where enabled=0))").append(")");

        List<String> privileges = PrivilegeUtil.getPrivileges(db.query(sql.toString(), new String[] { userId, userId, userId, userId }, new int[] { Type.VARCHAR, Type.VARCHAR, Type.VARCHAR, Type.VARCHAR }));

		// When the CMS domain is enabled, the user's node privileges are appended to the same
		// list, so the result mixes role and node privileges.
		if (Domains.isCMSEnabled()) {
			privileges.addAll(NodePrivilegeUtil.getPrivileges(db, database, userId));
		}
		
		return privileges;
	}
}
