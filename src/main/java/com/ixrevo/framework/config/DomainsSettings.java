/*
 * Loads per-domain settings at startup and answers lookups by domain code. load reads the shared
 * domain.xml at the domain root as the fallback and loads the default interceptors, then walks
 * each subdirectory of the domain root. A directory becomes a domain only if it has datasource.xml
 * and GlobalSettings lists it; for each such domain, load stores its settings, loads its
 * interceptors, flows and JSP list from its database, and starts its scheduler.
 * GlobalSettings.load must therefore run first, and every getter needs load to have run, since the
 * maps are created there.
 */
package com.ixrevo.framework.config;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.framework.util.InterceptorLoader;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.schedule.SchedulerUtil;
import com.ixrevo.util.FileUtil;
import com.ixrevo.view.unit.grid.Wheel;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DomainsSettings {
	private static final Logger log = LoggerFactory
			.getLogger(DomainsSettings.class);
	
	private static final String DOMAIN_FILENAME = "domain.xml";
	public static final String DATASOURCE_FILENAME = "datasource.xml";
	/**
	 * Only the keys matter; values are stored as null and isValidDomain checks keys alone.
	 */
	private static Map<String,String> domains;
	
	private static Map<String,DomainSettings> dss;

	public static void load(){
		domains = new HashMap<String, String>();
		dss = new HashMap<String, DomainSettings>();
		DomainSettings global = new DomainSettings();
		String path=Path.getDomainRootPath()+DOMAIN_FILENAME;
		try{
			// This exception is thrown inside the try, so the catch below wraps it again in a
			// ConfigurationException carrying the path.
			if(!FileUtil.exists(path)){
				log.error(path+" not found");
				throw new ConfigurationException(path+" not found");
			}
			// The fresh DomainSettings supplies the built-in defaults, and the result becomes the
			// fallback for every domain.
			global=DomainSettingsFactory.getDomainSettings(path,global);
		}catch(Exception ex){
			throw new ConfigurationException(path, ex);
		}
		
		InterceptorLoader.loadDefaultInterceptors();

		String[] list = FileUtil.listDirectorys(Path.getDomainRootPath());
		for (int i = 0; i < list.length; i++) {
			String domain = list[i];
			path = Path.getDomainPath(domain)+DATASOURCE_FILENAME;
			// Both checks must pass; a directory with datasource.xml that global.xml does not list
			// is skipped, and so is a listed directory without datasource.xml.
			if (FileUtil.exists(path) && GlobalSettings.isAccessibleDomain(domain)) {
				domains.put(domain, null);
				path=Path.getDomainPath(domain)+DOMAIN_FILENAME;
				// A domain without its own domain.xml receives the global object itself, so such
				// domains share one instance.
				dss.put(domain, DomainSettingsFactory.getDomainSettings(path,global));
				
				InterceptorLoader.loadDomainInterceptors(domain);
				
				// The settings are registered above, so lookups for this domain already succeed
				// while its database, flows, JSP list and scheduler are set up.
				DB db = DBHelper.getDomainDB(domain);
				FlowList.load(db,domain);
				JspList.load(db,domain);
				
				SchedulerUtil.start(db,domain);
			}
		}
		log.debug("load domains settings successfully.");
		
	}

	/**
	 * Unknown domains fail with a ConfigurationException instead of returning null, so each getter
	 * below either returns a value or throws.
	 */
	private static DomainSettings getSettings(String domain) {
		DomainSettings ps=dss.get(domain);
		if(ps==null){
			throw new ConfigurationException("domain settings of "+domain+" not found");
		}
		return ps;
	}

	public static String getDatasource(String domain) {
		return getSettings(domain).getDatasource();
	}

	public static boolean isConvertValue(String domain) {
		return getSettings(domain).isConvertValue();
	}
	
	public static String getDateFormat(String domain) {
		return getSettings(domain).getDateFormat();
	}

	public static String getDefaultAction(String domain) {
		return getSettings(domain).getDefaultAction();
	}

	public static String getDefaultProxy(String domain) {
		return getSettings(domain).getDefaultProxy();
	}

	public static String getWindowTitlePrefix(String domain) {
		return getSettings(domain).getWindowTitlePrefix();
	}

	public static String getWindowTitleSuffix(String domain) {
		return getSettings(domain).getWindowTitleSuffix();
	}

	public static String getFramesetTemplate(String domain) {
		return getSettings(domain).getFramesetTemplate();
	}

	public static String getPageTemplate(String domain) {
		return getSettings(domain).getPageTemplate();
	}

	public static String getUnitTemplate(String domain) {
		return getSettings(domain).getUnitTemplate();
	}

	public static String getCmsTemplate(String domain) {
		return getSettings(domain).getCmsTemplate();
	}

	public static int getListSize(String domain) {
		return getSettings(domain).getListSize();
	}
	public static int getPagesMax(String domain) {
		return getSettings(domain).getPagesMax();
	}

	public static boolean isListIndexContinuous(String domain) {
		return getSettings(domain).isListIndexContinuous();
	}

	public static int getListIndexWidth(String domain) {
		return getSettings(domain).getListIndexWidth();
	}

	public static int getListSelectWidth(String domain) {
		return getSettings(domain).getListSelectWidth();
	}

	public static Wheel getRowsConfig(String domain) {
		return getSettings(domain).getRowsConfig();
	}

	public static String getSkin(String domain) {
		return getSettings(domain).getSkin();
	}

	public static String getTimeFormat(String domain) {
		return getSettings(domain).getTimeFormat();
	}

	public static String getIndexUrl(String domain) {
		return getSettings(domain).getIndexUrl();
	}

	public static String getTimestampFormat(String domain) {
		return getSettings(domain).getTimestampFormat();
	}

	public static boolean isValidDomain(String domain) {
		return domains.containsKey(domain);
	}
}
