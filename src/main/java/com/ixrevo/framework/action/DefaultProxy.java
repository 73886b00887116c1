/*
 * Creates Action instances from a class name and falls back to DefaultAction when the name is
 * empty.
 */
package com.ixrevo.framework.action;

import com.ixrevo.support.Action;
import com.ixrevo.support.Proxy;
import com.ixrevo.support.action.DefaultAction;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultProxy implements Proxy {

	private static final Logger log = LoggerFactory.getLogger(DefaultProxy.class);

	@Override
	public Action getAction(String className) throws Exception {
		try{
			if (Checker.isEmpty(className)) {
				return new DefaultAction();
			}
			// Uses Class.newInstance, so the class needs an accessible no-argument constructor. A
			// class that is not an Action fails the cast, and that ClassCastException lands in the
			// last catch.
			return (Action)ClassUtil.loadClass(className).newInstance();
		}catch(IllegalArgumentException e){
			log.error("\u7c7b{"+className+"}\u7684\u65b9\u6cd5\u53c2\u6570\u4e0d\u6b63\u786e\u3002");
			throw e;
		}catch(ClassNotFoundException e){
			log.error("\u7c7b{"+className+"}\u4e0d\u80fd\u627e\u5230\u3002");
			throw e;
		}catch(IllegalAccessException e){
			log.error("\u7c7b{"+className+"}\u7684\u65b9\u6cd5\u4e0d\u80fd\u8c03\u7528\u3002");
			throw e;
		}catch(InstantiationException e){
			log.error("\u7c7b{"+className+"}\u4e0d\u80fd\u88ab\u5b9e\u4f8b\u5316\u3002");
			throw e;
		}catch(Exception e){
			log.error("\u65e0\u6cd5\u521b\u5efaAction\uff1a");
			throw e;
		}
	}

}
