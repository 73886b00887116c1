/*
 * Static user-account helpers. deleteUser removes the user's group, role and organization-leader
 * links. login authenticates through UserFactory, then records the user on the visitor and with
 * OnlineUtil. logout clears the session. encodePassword hashes with the digest named in global
 * settings.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.user.UserFactory;
import com.ixrevo.user.login.OnlineUtil;
import com.ixrevo.util.DigestUtil;

/**
 *
 * 用户支持
 *
 **/
public class UserSupport {
    
    private static final String DELETE_GROUP = "delete from AUSERGROUP where userid=?";
    
    private static final String DELETE_ROLE = "delete from AUSERROLE where userid=?";
    
    private static final String DELETE_LEADER = "delete from AORGLEADER where userid=?";
    
    /**
     *
     * 删除一个用户
     * 根据用户id删除用户--删除AUSER从表中对应信息
     *
     * @param db 可以事务处理，也可以不处理
     *
     * @param userId 用户id
     *
     */
    public static void deleteUser(DB db, String userId) throws Exception {
        // Runs three deletes in order on the caller's DB. Only the link tables are touched here,
        // not AUSER itself.
        db.execute(DELETE_GROUP, userId, Type.VARCHAR);
        db.execute(DELETE_ROLE, userId, Type.VARCHAR);
        db.execute(DELETE_LEADER, userId, Type.VARCHAR);
    }
    
    /**
     *
     * 登录
     *
     * @param ac
     * @param loginName
     * @param password
     * @return true 成功，false失败不做任何提示
     *
     */
    public static boolean login(ActionContext ac, String loginName, String password) throws Exception {
        // A null user means login failed. Nothing is recorded on the visitor or in the online
        // list.
        User user = UserFactory.getUser(ac, loginName, password);
        if (user == null)
            return false;
        
        // The visitor gets the user before OnlineUtil.login runs. If that call throws, the visitor
        // still holds the user and the exception propagates.
        ac.getVisitor().setUser(user);
        OnlineUtil.login(ac, user);
        return true;
    }
    
    public static void logout(ActionContext ac) {
        ActionContextHelper.clearSession(ac);
    }
    
    /**
     *
     * 根据密钥算法加密用户口令
     *
     * @param password 用户需要加密的口令
     * @return 加密后的口令
     *
     */
    public static String encodePassword(String password) {
        // The comparison is case-sensitive, so "MD5" or a null algorithm falls through to
        // ConfigurationException.
        String algorithm = GlobalSettings.getPasswordAlgorithm();
        if ("md5".equals(algorithm)) {
            return DigestUtil.MD5(password);
        } else if ("sha1".equals(algorithm)) {
            return DigestUtil.SHA1(password);
        } else
            throw new ConfigurationException("unsupported password encryption algorithm : " + algorithm
                    + " , please check global.xml");
    }
    
    /**
     * A private constructor keeps this static-only class from being instantiated.
     */
    private UserSupport() {
        // doNothing
    }
}
