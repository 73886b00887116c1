/*
 * Builds SQL from templates kept in XML files under the domain root, where each entry element is
 * keyed by its key attribute. Parsed entry lists are cached per full path unless template
 * reloading is on. get fetches the formatted text for a key, then expands each ${...} fragment
 * using the parameter map.
 */
package com.ixrevo.jdbc;

import com.ixrevo.Path;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.XMLUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sql 模板解析类
 * 
 */
public class SqlFactory {
	private static final Logger log = LoggerFactory.getLogger(SqlFactory.class);
	private static final String PREFIX = "${";
	private static final String SUFFIX = "}";
	private static final String FLAG = "#";
	/**
	 * This map is shared by all threads, which is why it is a ConcurrentHashMap.
	 */
	private static Map<String,List<Element>> xml = new ConcurrentHashMap<String,List<Element>>();

	/**
	 * 获取sql
	 * 
	 * @param path String
	 * @param key String
	 * @param parameters Map<String,String>
	 * @return String
	 */
	public static String get(String path, String key, Map<String, String> parameters) {
		String text = getSql(path, key);
		if(Checker.isEmpty(text)) {
			return null;
		}
		StringBuffer sql = new StringBuffer();
		String attribute = null;
		// Each pass emits the text before the next ${...}, then its expansion, and continues after
		// the closing brace. For example, with id=5, "where 1=1 ${and id=#id#}" becomes "where 1=1
		// and id=5".
		while((attribute = StringUtil.find(text, PREFIX, SUFFIX)) != null) {
			int index = text.indexOf(PREFIX + attribute + SUFFIX);
			sql.append(text.substring(0, index));
			sql.append(getValue(attribute, parameters));
			text = text.substring(index + attribute.length() + PREFIX.length()
					+ SUFFIX.length());
		}
		sql.append(text);
		return sql.toString();
	}

	private static String getValue(String attribute, Map<String, String> parameters) {
		String name = StringUtil.find(attribute, FLAG, FLAG);
		String value = parameters.get(name);
		// When the named parameter is absent, the whole optional fragment is dropped rather than
		// left with an empty value.
		if(value == null) {
			return "";
		}
		return StringUtil.replace(attribute, FLAG + name + FLAG, value);
	}

	private static String getSql(String path, String key) {
		List<Element> elements = getElements(path);
		for(int i = 0; i < elements.size(); i++) {
			Element element = elements.get(i);
			// The first entry whose key matches wins, and null is returned when none matches.
			if(key.equals(element.attributeValue("key"))) {
				return SQLUtil.formatSQL(element.getTextTrim());
			}
		}
		return null;
	}

	private static List<Element> getElements(String path) {
		path = Path.getDomainRootPath() + path;
		// With reloading on, the file is parsed on every call but the result still overwrites the
		// cache.
		if(!AppConfig.isReloadTemplate()) {
			List<Element> elements = xml.get(path);
			if(elements != null) {
				return elements;
			}
		}
		List <Element> elements;
		try {
			elements = XMLUtil.parseByPath(path).getRootElement()
					.elements("entry");
			xml.put(path,elements);
		} catch(Exception e) {
			log.error("load sql failed!", e);
			throw new ConfigurationException(path, e);
		}
		if(log.isDebugEnabled()) {
			log.debug("load sql and put it to cache : " + path);
		}
		return elements;
	}
}
