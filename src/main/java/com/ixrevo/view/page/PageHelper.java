package com.ixrevo.view.page;

import com.ixrevo.view.unit.UnitComponent;

/**
 * <p>PageHelper class.</p>
 */
public class PageHelper {

    /**
     * <p>getUrl.</p>
     *
     * @param uc a {@link com.ixrevo.view.unit.UnitComponent} object.
     * @return a {@link java.lang.String} object.
     */
    public static String getUrl(UnitComponent uc){
        // This uses the component's own domain and id.
        return PageHelper.getUrl(uc.getDomain(),uc.getId());
    }
    
    /**
     * <p>getUrl.</p>
     *
     * @param domain a {@link java.lang.String} object.
     * @param unitId a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    public static String getUrl(String domain, String unitId) {
    	// For example, domain "shop" and unitId "home" give "/shop/home.do". A null part is
    	// appended as "null".
    	return new StringBuilder("/").append(domain).append("/").append(unitId).append(".do").toString();
	}

}
