/*
 * Turns user and organization ids into display names for output. Comma-separated or array ids are
 * each resolved with one AUSER query. A user's name falls back from username to loginname to the
 * trimmed id itself, and the names are joined with commas. Organization names come from
 * OrgFactory, and any failure there gives null.
 */
package com.ixrevo;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.user.org.Org;
import com.ixrevo.user.org.OrgFactory;
import com.ixrevo.util.Checker;

public class UserUtil {
    
    private static final String USER_SQL = "select username,loginname from AUSER where userid=?";
    
    /**
     *
     * 获取用户名称<br>
     * 优先级按顺序：用户名，登录名-loginname，用户id<br>
     * 多个id以","分割
     *
     * @param db
     * @param userIds 可以指定多个用户id,(,分隔)
     * @return
     *
     */
    public static final String getUserNames(DB db, String userIds) throws JDBCException {
        // Empty input returns "" before splitting.
        if (Checker.isEmpty(userIds))
            return "";
        
        // Example: "u1, u2" splits into "u1" and " u2"; the space is trimmed in getUserName, and
        // the result could be "Alice,Bob". split drops trailing empty parts.
        return getUserNames(db, userIds.split(","));
    }
    
    public static final String getUserNames(DB db, String[] userIds) throws JDBCException {
        StringBuffer result = new StringBuffer();
        // An empty array gives "". Each element costs one query, and a null element throws
        // NullPointerException on trim.
        if (!Checker.isEmpty(userIds)) {
            for (int i = 0; i < userIds.length; i++) {
                if (i > 0) {
                    result.append(",");
                }
                result.append(getUserName(db, userIds[i]));
            }
        }
        
        return result.toString();
    }
    
    /**
     *
     * 根据id获取用户名称<br>
     * 优先级按顺序：用户名，登录名-loginname，用户id
     *
     * @param db
     * @param userId
     * @return
     *
     */
    public static final String getUserName(DB db, String userId) throws JDBCException {
        // Queries by the trimmed id and reads only the first returned row.
        MapList list = db.query(USER_SQL, userId.trim(), Type.VARCHAR);
        if (!Checker.isEmpty(list)) {
            Row user = list.getRow(0);
            String userName = user.get("username");
            if (Checker.isEmpty(userName)) {
                userName = user.get("loginname");
            }
            // An empty username falls back to loginname, and both empty fall back to the trimmed
            // id. The same id is returned when no row matches.
            return Checker.isEmpty(userName) ? userId.trim() : userName;
        }
        return userId.trim();
    }
    
    /**
     *
     * 根据组织id获取组织名称
     *
     * @param orgId
     * @return
     *
     */
    public static final String getOrgName(String orgId) {
        // If getOrg returns null, getName throws NullPointerException. Like any other exception
        // here, it is caught and null is returned.
        try {
            Org org = OrgFactory.getOrg(orgId);
            
            return org.getName();
        } catch (Exception e) {
        }
        
        return null;
    }
}
