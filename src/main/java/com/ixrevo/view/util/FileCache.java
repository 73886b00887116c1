/*
 * Returns file contents through FileUtil.read and keeps them in a synchronized map shared by the
 * whole process. Content is kept only when its "<!--" … "-->" section, as StringUtil.find returns
 * it, trims to "cache". Other files are read again on every call.
 */
package com.ixrevo.view.util;

import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileCache {
	private static final Logger log = LoggerFactory.getLogger(FileCache.class);
	
	private final static String CACHE = "cache";
	
	private static Map<String, String> files = Collections.synchronizedMap(new HashMap<String, String>());
	
	public static String get(String path){
		String content = files.get(path);
		if (content != null){
			return content;
		}
		// The get and the put are separate steps, so two threads that miss at once both read the
		// file and both store it.
		content = FileUtil.read(path);
		boolean cache = cache(content);
		if (cache){
			files.put(path, content);
			if (log.isDebugEnabled()){
				log.debug(new StringBuilder("file '").append(path).
						append("' has been cached.").toString());
			}
		}
		return content;
	}
	
	private static boolean cache(String content){
		String temp = StringUtil.find(content, "<!--", "-->");
		// For example "<!-- cache -->" qualifies, while "<!--cache me-->" does not.
		if (temp != null && temp.trim().equals(CACHE)){
			return true;
		}
		return false;
	}
}
