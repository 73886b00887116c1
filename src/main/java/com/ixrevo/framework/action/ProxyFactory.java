/*
 * Returns DefaultProxy for an empty class name, otherwise a new instance of the named Proxy class.
 * Load failures propagate.
 */
package com.ixrevo.framework.action;

import com.ixrevo.support.Proxy;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;

public class ProxyFactory {

	public static Proxy getProxy(String className) throws Exception {
		if (Checker.isEmpty(className)) {
			return new DefaultProxy();
		}
		return (Proxy)ClassUtil.loadClass(className).newInstance();
	}

}
