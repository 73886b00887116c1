/*
 * Reads global.xml from the home path into static fields: the accessible domains with their
 * display names, the public domains, the cache provider, the password algorithm, the gzip flag and
 * the mobile OS list. It also creates and starts the scheduler service. It must load before
 * DomainsSettings.load, which keeps only domains that isAccessibleDomain accepts. Any failure is
 * logged and rethrown as a ConfigurationException naming the path.
 */
package com.ixrevo.framework.config;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.schedule.DefaultSchedulerService;
import com.ixrevo.schedule.SchedulerService;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.XMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalSettings {
	private static final Logger log = LoggerFactory.getLogger(GlobalSettings.class);
	/**
	 * Maps each domain code to its display name and is recreated on every load.
	 */
	private static Map<String,String> domains;
	private static List<String> publicDomains = new ArrayList<String>();
	
	private static String cacheProvider;
	private static String passwordAlgorithm;
	private static boolean GZIPEnabled;
	private static List<String> mobileOS=null;
	
	private static SchedulerService schedulerService;
	
	public static void load(){
		String path = Path.getHomePath()+"/global.xml";
		domains = new HashMap<String,String>();
		try{
			if(!FileUtil.exists(path)){
				log.error("global file not found:"+path);
				throw new ConfigurationException("global file not found!");
			}
			Document document = XMLUtil.parseByPath(path);
			Element root = document.getRootElement();
			
			Element domainsNode = root.element("domains");
			List<Element> domainList = domainsNode.elements("domain");
			if (domainList != null) {
				for (int i = 0; i < domainList.size(); i++) {
					Element node=domainList.get(i);
					String domain=node.getText();
					String domainName=node.attributeValue("name");
					// The name attribute is optional; without it the code doubles as the name, so
					// <domain>adm</domain> maps "adm" to "adm".
					domains.put(domain,domainName==null?domain:domainName);
					if("true".equals(node.attributeValue("public"))){
						publicDomains.add(domain);
					}
				}
			}
			

			// Missing values default to "mapcache" and "md5"; both are lowercased, so "MD5" is
			// stored as "md5".
			cacheProvider=XMLUtil.getText(root, "cache-provider", "mapcache").toLowerCase();
			passwordAlgorithm=XMLUtil.getText(root, "password", "md5").toLowerCase();
			GZIPEnabled=XMLUtil.getTextBoolean(root, "gzip-enabled", true);
			
			// Stays null when the entry is missing or empty; otherwise "A,b" becomes the list
			// ["a","b"].
			String os=XMLUtil.getText(root, "mobile-os", null);
			if(!Checker.isEmpty(os)){
				String[] oss=StringUtil.split(os,",");
				mobileOS=new ArrayList<String>();
				for(int i=0;i<oss.length;i++){
					mobileOS.add(oss[i].toLowerCase());
				}
			}
			
			// A new scheduler service is created and started on every call to load.
			schedulerService=new DefaultSchedulerService();
			schedulerService.start();
			
			log.debug("load global settings successfully.");
		}catch(Exception ex){
			log.error("load global settings failed!");
			throw new ConfigurationException(path,ex);
		}
	}
	

	public static List<String> getMobileOS(){
		return mobileOS;
	}
	
	public static List<String> getPublicDomains(){
		return publicDomains;
		
	}
	
	public static boolean isAccessibleDomain(String domain){
		return domains.containsKey(domain);
	}


	public static String getDomainName(String domain) {
		return domains.get(domain);
	}


	public static String getCacheProvider() {
		return cacheProvider;
	}


	public static String getPasswordAlgorithm() {
		return passwordAlgorithm;
	}
	public static boolean isGZIPEnabled(){
		return GZIPEnabled;
	}
	public static SchedulerService getSchedulerService() {
		return schedulerService;
	}

}
