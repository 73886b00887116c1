/*
 * Loads and initializes a class by name, trying the thread's context class loader before the
 * loader that defined ClassUtil.
 */
package com.ixrevo.util;

/**
 * 类装载工具
 */
public class ClassUtil {

	/**
	 * 先用当前线程的ClassLoader(Web应用的类)，再用本类的ClassLoader
	 */
	public static Class<?> loadClass(String className) throws ClassNotFoundException {
		if (className == null) {
			throw new ClassNotFoundException("null");
		}
		// Trimmed so surrounding whitespace does not make the lookup fail.
		className = className.trim();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			try {
				return Class.forName(className, true, loader);
			} catch (ClassNotFoundException e) {
				// 继续用本类的ClassLoader
			}
		}
		// Fallback used when no context loader is set or it cannot find the class; this uses the
		// loader of ClassUtil.
		return Class.forName(className);
	}
}
