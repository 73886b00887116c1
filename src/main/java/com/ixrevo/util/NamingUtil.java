/*
 * Creates a JNDI InitialContext, passing the given properties as its environment only when there
 * are any.
 */
package com.ixrevo.util;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JNDI工具类
 */
public class NamingUtil {

	/**
	 * 没有属性时使用默认的InitialContext(取jndi.properties和系统属性)
	 */
	public static InitialContext getInitialContext(Properties props) throws NamingException {
		// An empty Properties is treated like null.
		if (props == null || props.isEmpty()) {
			return new InitialContext();
		}
		return new InitialContext(props);
	}
}
