/*
 * Builds page objects for a domain and unit id: getPage normalizes the id, looks in the per-domain
 * page cache, and on a miss loads a template from the domain's UNIT table and caches it. The
 * cached template is shared across requests, so getPage returns either null for empty arguments or
 * a per-request clone made by clonePage, never the cached instance itself.
 */
package com.ixrevo.view.page;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;
import com.ixrevo.view.exception.UnitConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>PageFactory class.</p>
 */
public class PageFactory {
	
	private static final Logger log = LoggerFactory.getLogger(PageFactory.class);
	
	/**
	 * The single parameter is the lower-cased unit id, bound as VARCHAR.
	 */
	private static final String SQL="select * from UNIT where u=?";
    
    /**
     * <p>getPage.</p>
     *
     * @param ac a {@link com.ixrevo.context.ActionContext} object.
     * @param domain a {@link java.lang.String} object.
     * @param unitId a {@link java.lang.String} object.
     * @return a {@link Page} object.
     */
    public static Page getPage(ActionContext ac,String domain,String unitId){
    	// Empty domain or unit id is logged and answered with null instead of an exception.
    	if(Checker.isEmpty(domain)||Checker.isEmpty(unitId)){
    		log.error(new StringBuilder("empty arguments is not acceptable: domain=").append(domain).append(" unitid=").append(unitId).toString());
    		return null;
    	}
    	    	
    	// Lower-casing before both the cache lookup and the query makes ids that differ only in
    	// case share one cache entry.
    	unitId=unitId.toLowerCase();
    	
    	PageImpl page=(PageImpl)PageCache.get(domain,unitId);
    	
    	// If createPage throws for a failed query or a missing row, the put is skipped, so nothing
    	// is cached.
    	if(page==null){
    		page=createPage(domain,unitId);
    		PageCache.put(domain,unitId,page);
    	}
    	
        return page.clonePage(ac);
    }
    
    private static PageImpl createPage(String domain,String unitId){
    	DB db=DBHelper.getDomainDB(domain);
	
		MapList list;
		try {
			list=db.query(SQL,unitId,Type.VARCHAR);
		} catch (Exception e) {
			log.error(new StringBuilder("could not query unit in server: ").append(domain).toString());
			throw new ServerAccessException(new StringBuilder("could not query unit in server: ").append(domain).toString(),e);
		}
		
		if(Checker.isEmpty(list)){
			log.error(new StringBuilder("page not found: ").append(domain).append("/").append(unitId).toString());
			throw new UnitConfigurationException(new StringBuilder("page not found: ").append(domain).append("/").append(unitId).toString());
		}
		
		// Only the first matching row is read; any others are ignored.
		Row row=list.getRow(0);
		
		PageImpl page=new PageImpl();
	
		page.setDomain(domain);
    	page.setId(unitId);
    	// Logging is on unless pl is exactly "0", so a null column also enables it.
    	page.setSupportLog(!"0".equals(row.get("pl")));
    	page.setInterceptors(row.get("pi"));
    	
    	page.setTemplate(row.get("pt"));
    	page.setCmsTemplate(row.get("v10"));
    	page.setWindowTitle(row.get("pbt"));
    	page.setHead(row.get("phe",""));
    	page.setBodyAttribute(row.get("pb"));
    	
    	page.setHeading(row.get("ph"));
    	page.setSubheading(row.get("psh"));
    	
    	page.setCssPaths(row.get("pcp"));
    	page.setTopJsPaths(row.get("phjp"));
    	page.setBottomJsPaths(row.get("ptjp"));
    	
    	// stored in minutes, kept in seconds
    	page.setTimeout(row.getInt("i13",0)*60);
    	
    	page.setCacheMode(row.getInt("cm",0));
		
		return page;
	}
}
