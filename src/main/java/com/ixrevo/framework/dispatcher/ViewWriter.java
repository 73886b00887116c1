/*
 * Renders the page for a request: either a named unit of any domain, or one of three fixed units
 * of the "app" domain for not-found, denied and session-limit responses. Each method first gets
 * the page from PageFactory and then calls write with the same context. The not-found and denied
 * pages take their CMS template settings from the source page that was being served.
 */
package com.ixrevo.framework.dispatcher;

import com.ixrevo.Page;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.Domains;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.util.Checker;
import com.ixrevo.view.page.PageFactory;
import com.ixrevo.view.page.PageImpl;

public class ViewWriter {

    private static final String NOT_FOUND_UNIT_ID = "notfound";
    
    private static final String DENIED_UNIT_ID = "denied";

    private static final String SESSION_LIMIT = "limit";

    public static void write(ActionContext ac, String domain, String unitId) throws Exception {
        
        Page page = PageFactory.getPage(ac, domain, unitId);
        
        if (Tracker.isEnabled()) {
            Tracker.track("create view objects");
        }
        
        page.write(ac);
        
    }

    public static void writeNotFount(ActionContext ac, String url, Page srcPage) throws Exception {
        
        // The url parameter is set before the page is built, so it is already on the request when
        // the not-found unit is created and written.
        ac.setRequestParameter("url", url);
        PageImpl page = (PageImpl) PageFactory.getPage(ac, "app", NOT_FOUND_UNIT_ID);
        
        // CMS support
        setCmsTemplate((PageImpl)srcPage, page);
        
        page.write(ac);
        
    }
    
    public static void writeDenied(ActionContext ac, Page srcPage) throws Exception {
        
        PageImpl page = (PageImpl) PageFactory.getPage(ac, "app", DENIED_UNIT_ID);
        
        // CMS support
        setCmsTemplate((PageImpl)srcPage, page);
        
        page.write(ac);
        
    }
    
    public static void writeLimit(ActionContext ac) throws Exception {
        
        PageImpl page = (PageImpl) PageFactory.getPage(ac, "app", SESSION_LIMIT);
        page.write(ac);
        
    }

    /**
     * With no source page, the fixed CMS settings apply only when CMS is enabled. Otherwise the
     * source's CMS template and template are copied only if its CMS template is non-empty; if not,
     * the page keeps its own.
     */
    private static void setCmsTemplate(PageImpl srcPage, PageImpl page) throws Exception {
        
        if (srcPage==null){
            // CMS support
            if (Domains.isCMSEnabled()){
                page.setCmsTemplate("c");
                page.setTemplate("member/page.unit.html");
            }
        } else {
            // CMS support
            String cmsTemplate = srcPage.getCmsTemplate();
            if (!Checker.isEmpty(cmsTemplate)){
                page.setCmsTemplate(cmsTemplate);
                page.setTemplate(srcPage.getTemplate());
            }
        }
        
    }
    
}
