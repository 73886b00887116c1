/*
 * Turns each kind of cached framework data into a region name and fetches that region from
 * CacheManager.getCache. Project getters join the caller's project id with a dot-prefixed code,
 * while system getters pass a bare code, so the same arguments always send the same name to
 * CacheManager. The class keeps no state of its own, and creating, reusing and configuring regions
 * is left to CacheManager.
 */
package com.ixrevo.framework.cache;

/**
 * Builds region names for CacheManager. A project region is the project id plus a dot-prefixed
 * suffix; for example, project "demo" with UNIT gives "demo.104". System regions use the bare
 * number, so every project shares them.
 */
public class CacheUtil {
	
	///// The following cache is project specific cache /////
	private final static String TABLE                        = ".101";
	/**
	 * Project codes must stay distinct so that two kinds of data in one project never share a
	 * region, and a new constant must pick an unused suffix.
	 */
	private final static String ACTION_MAPPING               = ".102";
	private final static String PAGE                         = ".103";
	private final static String UNIT                         = ".104";
	private final static String ENUMERATION_CONFIG           = ".105";
	private final static String ENUMERATION                  = ".106";
	private final static String TREE_CONFIG                  = ".107";
    private final static String TREE                         = ".108";
    private final static String CHART                        = ".109";
    private final static String DATA_PRIVILEGE                = ".110";
    private final static String INCREMENTOR                  = ".111";
    /**
     * Suffixes are not contiguous: FLOW is .122, while the other project codes run from .101 to
     * .111.
     */
    private final static String FLOW                         = ".122";
    
	
	
	///// The following cache is system cache /////
	private final static String SYSTEM_MESSAGE               = "201";
	/**
	 * No leading dot and no project id, so these regions are global to the application.
	 */
	private final static String PAGES                        = "202";
	/**
	 * System codes carry no dot, while every project name contains one, so a system region can
	 * never match a project region, even for an empty project id.
	 */
	private final static String MAPPINGS                     = "203";
	private final static String UNIT_GROUPS                  = "204";
	private final static String ADMINISTRATOR                = "301";
	private final static String ROLE                         = "302";
	private final static String ORGANIZATION                 = "303";
	private final static String USERGROUP                    = "304";
	
	
	
	
	
	
	
    /**
     * Each provider keeps its regions, so repeated calls return the same region object.
     */
    public static Cache getTableCache(String projectId){
    	// This is plain string concatenation, so project "demo" gives "demo.101" and a null id
    	// gives "null.101", which is one region shared by every caller that passes null.
    	return CacheManager.getCache(projectId + TABLE);
    }

    public static Cache getActionMappingCache(String projectId){
    	return CacheManager.getCache(projectId + ACTION_MAPPING);
    }

    public static Cache getPageCache(String projectId){
    	return CacheManager.getCache(projectId + PAGE);
    }

    public static Cache getUnitCache(String projectId){
    	return CacheManager.getCache(projectId + UNIT);
    }
    public static Cache getFlowCache(String projectId){
    	return CacheManager.getCache(projectId + FLOW);
    }

    public static Cache getEnumerationConfigCache(String projectId){
    	return CacheManager.getCache(projectId + ENUMERATION_CONFIG);
    }

    public static Cache getEnumerationCache(String projectId){
    	return CacheManager.getCache(projectId + ENUMERATION);
    }

    public static Cache getTreeConfigCache(String projectId){
    	return CacheManager.getCache(projectId + TREE_CONFIG);
    }

    public static Cache getTreeCache(String projectId){
    	return CacheManager.getCache(projectId + TREE);
    }
    
    public static Cache getChartCache(String projectId){
    	return CacheManager.getCache(projectId + CHART);
    }
    
    public static Cache getDataPrivilegeCache(String projectId){
    	return CacheManager.getCache(projectId + DATA_PRIVILEGE);
    }
    
    public static Cache getIncrementorCache(String projectId){
    	return CacheManager.getCache(projectId + INCREMENTOR);
    }
    
    /**
     * No project id is involved, so every caller in the application reaches the same region,
     * "201".
     */
    public static Cache getMessageCache(){
    	return CacheManager.getCache(SYSTEM_MESSAGE);
    }
    
    public static Cache getPagesCache(){
    	return CacheManager.getCache(PAGES);
    }

    public static Cache getUnitGroupsCache(){
    	return CacheManager.getCache(UNIT_GROUPS);
    }

    public static Cache getMappingsCache(){
    	return CacheManager.getCache(MAPPINGS);
    }

    /**
     * The administrator, role, organization and user group regions use codes from 301 to 304 but
     * are built the same way as the other system regions.
     */
    public static Cache getAdministratorCache(){
    	return CacheManager.getCache(ADMINISTRATOR);
    }

    public static Cache getRoleCache(){
    	return CacheManager.getCache(ROLE);
    }

    public static Cache getOrganizationCache(){
    	return CacheManager.getCache(ORGANIZATION);
    }

    public static Cache getUserGroupCache(){
    	return CacheManager.getCache(USERGROUP);
    }
}
