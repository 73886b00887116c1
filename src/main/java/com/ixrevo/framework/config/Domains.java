/*
 * Names the domain codes used across the framework and decides whether a domain is a system
 * domain, which it never is in dev mode.
 */
package com.ixrevo.framework.config;

public class Domains {
	public static final String DEV = "dev";
	public static final String ADM = "adm";
	public static final String DEMO = "demo";
	public static final String LIB = "lib";
	public static final String TEST = "test";
	
	public static final String CMS = "c";
	
	public static final String CC = "cc";
	public static final String CMS_SETTINGS = "cs";
	
	public static final String APP = "app";
	

	/**系统的功能模块 */
	private static String SYSTEM_DOMAINS=","+ADM+","+DEV+","+CC+","+CMS_SETTINGS+",etl,att,cal,docs,fm,meeting,msg,supply,task,vehicle,worklog,";
	public static boolean isSystemDomain(String domain) {
		if(AppConfig.isDevMode()){
			return false;
		}
		// The code is wrapped in commas so only whole entries match: "task" finds ",task," but
		// "tas" does not.
		if(SYSTEM_DOMAINS.indexOf(","+domain+",")>=0){
			return true;
		}
		return false;
	}
	public static boolean isCMSEnabled() {
		return DomainsSettings.isValidDomain(CC);
	}
}
