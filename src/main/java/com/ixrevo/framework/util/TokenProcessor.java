/*
 * Issues one-time form tokens and checks them. generateToken stores a random UUID in the session
 * under a key and returns "key;uuid". The client sends that string back in the _t_ request
 * parameter, and isTokenValid compares it against the stored value.
 */
package com.ixrevo.framework.util;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.util.StringUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * token生成器
 *
 */
public class TokenProcessor {
    private static final Logger log=LoggerFactory.getLogger(TokenProcessor.class);
    
    /**
     * 判断Token是否有效
     * <p>这里会自动判断token的正确性
     * @param ac ActionContext
     * @return 如果token有效，返回true，否则返回false
     */
    public static boolean isTokenValid(ActionContext ac){
        return isTokenValid(ac, true);
    }

    /**
     * 判断Token是否有效
     * @param ac ActionContext
     * @param reset 是否重置Token, 为true表示会把session中保存的Token设置为null
     * @return 如果token有效，返回true，否则返回false
     */
    private static boolean isTokenValid(ActionContext ac, boolean reset) {
        String temp=ac.getRequestParameter("_t_");
        if ( temp==null ) return false;
        // Only the first two parts count, as key and token; any further parts are ignored.
        String[] tempArray=StringUtil.split(temp, ";");
        // 格式不正确的token视为无效
        if ( tempArray==null || tempArray.length<2 ) return false;
        String key=tempArray[0];
        String token=tempArray[1];
        IxreVoSession session=ActionContextHelper.getSession(ac);
        String savedToken=session.getToken(key);
        if ( savedToken==null ){
            return false;
        }
        // The stored token is cleared before the comparison, so any check with reset uses it up,
        // whether or not it matches. A second submission of the same token then fails.
        if ( reset ) {
            session.setToken(key, null);
        }
        return savedToken.equals(token);
    }

    /**
     * 生成并保存token，保存在当前session中。
     * @param key 关键字, 可以是URL，也可以是自定义的固定值
     * @return 返回组合后的Token值，格式key;guid
     */
    public static String generateToken(String key){
        String token=UUID.randomUUID().toString();
        ActionContext ac=LocalContext.getLocalContext().getActionContext();
        IxreVoSession session=ActionContextHelper.getSession(ac);
        session.setToken(key, token);
        return key+";"+token;
    }

}
