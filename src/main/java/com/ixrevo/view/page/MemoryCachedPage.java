package com.ixrevo.view.page;

import com.ixrevo.framework.cache.Cache;

/**
 * <p>MemoryCachedPage class.</p>
 */
public class MemoryCachedPage {

	/**
	 * <p>get.</p>
	 *
	 * @param domain a {@link java.lang.String} object.
	 * @param unitId a {@link java.lang.String} object.
	 * @return a {@link java.lang.String} object.
	 * @throws java.lang.Exception if any.
	 */
	public static String get(String domain, String unitId) throws Exception {

		Cache cache = getCache();

		// The entry is looked up by unitId alone. The cast requires every value stored under that
		// key to be a String.
		String s = (String) cache.get(unitId);

		return s;
	}

	/**
	 * <p>clear.</p>
	 *
	 * @param path a {@link java.lang.String} object.
	 */
	public static void clear(String path) {

		// The path is handed to the cache as the key to clear.
		getCache().clear(path);

	}

	private static Cache getCache() {
		
        return null;
	}
	
}
