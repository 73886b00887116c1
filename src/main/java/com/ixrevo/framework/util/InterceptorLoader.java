/*
 * Reads interceptors.xml files into static maps that link a domain to a map from each interceptor
 * type (action, page, unit) to a list of instances built by reflection from class names. Each
 * getter looks up the domain's map, falls back to the default map, and returns an iterator over
 * the configured instances followed by the caller's list. The loaders fill the shared maps, so
 * each lookup hands out the same instances. The load*Interceptors methods instead build fresh
 * lists from a comma-separated string.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.support.PageInterceptor;
import com.ixrevo.support.UnitInterceptor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.XMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterceptorLoader {

	private static final Logger log = LoggerFactory.getLogger(InterceptorLoader.class);

	private static final String FILE = "interceptors.xml";
	
	private static final String ACTION = "action";
	
	private static final String PAGE = "page";
	
	private static final String UNIT = "unit";
	
	private static final String INTERCEPTOR = "interceptor";

	/**
	 * The key is the domain name. The value is null when that domain has no file of its own.
	 */
	private static Map<String, Map<String, List>> interceptors = new HashMap<String, Map<String,List>>();		//内容：map(type -> list)
	
	//缺省的（在未loadDefaultInterceptors方法载入前，该属性等于null)
	private static Map<String, List> defaultInterceptors;
	
	/**
	 * Must run before any lookup: a domain with no interceptor map of its own falls back to the
	 * default map.
	 */
	public static void loadDefaultInterceptors(){
		defaultInterceptors = load(Path.getDomainRootPath() + FILE);
	}
	
	/**
	 * If the domain has no interceptors.xml, load returns null and null is stored, so lookups for
	 * that domain also fall back to the defaults.
	 */
	public static void loadDomainInterceptors(String domain){
		// Calling this again for the same domain replaces its earlier map.
		interceptors.put(domain, load(Path.getDomainPath(domain) + FILE));
	}
	
	/**
	 * The configured interceptors come before the caller's list; either source may be null.
	 */
	public static Iterator<ActionInterceptor> getActionInterceptors(String domain, List<ActionInterceptor> cInterceptors){
		return getIterator(getInterceptors(domain, ACTION), cInterceptors);
	}
	
	public static Iterator<PageInterceptor> getPageInterceptors(String domain, List<PageInterceptor> cInterceptors){
		return getIterator(getInterceptors(domain, PAGE), cInterceptors);
	}
	
	public static Iterator<UnitInterceptor> getUnitInterceptors(String domain, List<UnitInterceptor> cInterceptors){
		return getIterator(getInterceptors(domain, UNIT), cInterceptors);
	}

	/**
	 * 合并两个列表的迭代器，两者都为null时返回null
	 */
	private static Iterator getIterator(List list1, List list2) {
		if(list1 == null && list2 == null){
			return null;
		}
		else if(list1 == null){
			// The stored list's own iterator is returned directly, with no copy.
			return list2.iterator();
		}
		else if(list2 == null){
			return list1.iterator();
		}
		
		// The two lists are copied into a new one, so neither source list is changed. For example,
		// configured [A, B] and caller [C] iterate as A, B, C.
		List temp = new ArrayList();
		temp.addAll(list1);
		temp.addAll(list2);
		
		return temp.iterator();
	}
	
	/**
	 * Splits a comma-separated list of class names, trims each one, skips blank entries and makes
	 * a new instance of each. For example, "a.X, ,b.Y" gives two interceptors. If one class fails,
	 * the exception is rethrown after its name is logged.
	 */
	public static List<ActionInterceptor> loadActionInterceptors(String interceptorsStr) throws Exception {
		List<ActionInterceptor> interceptors = new ArrayList<ActionInterceptor>();
		if(!Checker.isEmpty(interceptorsStr)){
			String[] is = StringUtil.split(interceptorsStr, ",");
			for(int i=0; i<is.length; i++){
				if(!Checker.isEmpty(is[i])){
					interceptors.add(loadActionInterceptor(is[i].trim()));
				}
			}
		}
		return interceptors;
	}
	
	public static List<PageInterceptor> loadPageInterceptors(String interceptorsStr) throws Exception {
		List<PageInterceptor> interceptors = new ArrayList<PageInterceptor>();
		if(!Checker.isEmpty(interceptorsStr)){
			String[] is = StringUtil.split(interceptorsStr, ",");
			for(int i=0; i<is.length; i++){
				if(!Checker.isEmpty(is[i])){
					interceptors.add(loadPageInterceptor(is[i].trim()));
				}
			}
		}
		return interceptors;
	}
	
	public static List<UnitInterceptor> loadUnitInterceptors(String interceptorsStr) throws Exception {
		List<UnitInterceptor> interceptors = new ArrayList<UnitInterceptor>();
		if(!Checker.isEmpty(interceptorsStr)){
			String[] is = StringUtil.split(interceptorsStr, ",");
			for(int i=0; i<is.length; i++){
				if(!Checker.isEmpty(is[i])){
					interceptors.add(loadUnitInterceptor(is[i].trim()));
				}
			}
		}
		return interceptors;
	}
	
	/**
	 * 文件不存在时返回null
	 */
	private static Map<String, List> load(String path){
		Map<String, List> map = new HashMap<String, List>();
		
		// The map is created before this check but is dropped when the file is missing.
		if(FileUtil.exists(path) == false){
			return null;
		}
		
		try{
			// Any failure from here on, including a failed class load, is wrapped in a
			// ConfigurationException that carries the file path.
			Document document = XMLUtil.parseByPath(path);
	        Element root = document.getRootElement();
	        List interceptors;
	        
	        //action
	        interceptors = new ArrayList();
	        // In dom4j, element returns null when the child is missing, so a file without an
	        // action, page or unit element throws here and is reported as a configuration error.
	        List<Element> list = root.element(ACTION).elements(INTERCEPTOR);
	        if(!Checker.isEmpty(list)){
		        for(int i=0; i<list.size(); i++){
		        	Element element = list.get(i);
		        	// The text is trimmed, so whitespace around a class name in the XML is
		        	// accepted.
		        	interceptors.add(loadActionInterceptor(element.getText().trim()));
		        }
		        map.put(ACTION, interceptors);
	        }
	        else{
	        	// With no action entries, null is stored, and getIterator treats that type as
	        	// absent.
	        	map.put(ACTION, null);
	        }
	        
	        //page
	        interceptors = new ArrayList();
	        list = root.element(PAGE).elements(INTERCEPTOR);
	        for(int i=0; i<list.size(); i++){
	        	Element element = list.get(i);
	        	interceptors.add(loadPageInterceptor(element.getText().trim()));
	        }
	        // This list is stored even when it is empty, so getIterator merges it and returns a
	        // non-null iterator.
	        map.put(PAGE, interceptors);
	        
	        //unit
	        interceptors = new ArrayList();
	        list = root.element(UNIT).elements(INTERCEPTOR);
	        for(int i=0; i<list.size(); i++){
	        	Element element = list.get(i);
	        	interceptors.add(loadUnitInterceptor(element.getText().trim()));
	        }
	        map.put(UNIT, interceptors);
	        
	        return map;
		}
		catch(Exception e){
			// Only the path is logged here. The cause is kept inside the thrown exception.
			log.error("could not load interceptors: " + path);
			throw new ConfigurationException("could not load interceptors: " + path, e);
		}
	}

	/**
	 * A domain-specific map replaces the defaults for every type; the two maps are not merged.
	 */
	private static List getInterceptors(String domain, String key) {
		Map<String, List> interceptorsMap = interceptors.get(domain);
		if(interceptorsMap != null){
			return interceptorsMap.get(key);
		}
		
		// If the defaults were never loaded, or the root file does not exist, every type yields
		// null and only the caller's list is used.
		return defaultInterceptors == null ? null : defaultInterceptors.get(key);
	}

	private static ActionInterceptor loadActionInterceptor(String interceptor) throws Exception {
		try{
			// The class must have a no-argument constructor that can be reached. A class that does
			// not implement the interface fails the cast with ClassCastException, which is caught
			// below.
			ActionInterceptor i = (ActionInterceptor) ClassUtil.loadClass(interceptor).newInstance();
			return i;
		}
		catch(Exception e){
			log.error("could not load the action interceptor: " + interceptor);
			// The exception is rethrown as it is, so direct callers see its original type. Inside
			// load, it is wrapped in a ConfigurationException.
			throw e;
		}
	}
	
	private static PageInterceptor loadPageInterceptor(String interceptor) throws Exception {
		try{
			// Same steps as loadActionInterceptor, cast to PageInterceptor.
			PageInterceptor i = (PageInterceptor) ClassUtil.loadClass(interceptor).newInstance();
			return i;
		}
		catch(Exception e){
			log.error("could not load the page interceptor: " + interceptor);
			throw e;
		}
	}
	
	private static UnitInterceptor loadUnitInterceptor(String interceptor) throws Exception {
		try{
			// Same steps as loadActionInterceptor, cast to UnitInterceptor.
			UnitInterceptor i = (UnitInterceptor) ClassUtil.loadClass(interceptor).newInstance();
			return i;
		}
		catch(Exception e){
			log.error("could not load the unit interceptor: " + interceptor);
			throw e;
		}
	}
	
}
