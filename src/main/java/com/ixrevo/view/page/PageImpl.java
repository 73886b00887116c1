/*
 * Holds one page's configuration and renders it. PageFactory fills a template instance from the
 * unit row and caches it; clonePage makes a shallow copy per request and gives it fresh script,
 * CSS, JS and encrypted-name lists, its own unit component, attributes map and interceptor
 * iterator. write walks the interceptor chain: each call takes the next interceptor, which calls
 * write again to continue, and once the iterator is exhausted writePage hands the page to the
 * unit's writer. The template leaves scripts, the JS and CSS lists, unit, attributes and the
 * iterator null, so methods using them need a clone.
 */
package com.ixrevo.view.page;

import com.ixrevo.Page;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.framework.util.InterceptorLoader;
import com.ixrevo.support.PageInterceptor;
import com.ixrevo.util.Checker;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.UnitWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>PageImpl class.</p>
 */
public class PageImpl implements Page,Cloneable{
	
	private static final Logger log = LoggerFactory.getLogger(PageImpl.class);
	
	private String domain;
	private boolean supportLog;
	private int cacheMode;
	
	private List<PageInterceptor> interceptorList;
	/**
	 * Per-request iterator built in cloneAfter; write advances it, so it is consumed once per
	 * clone and a later write on the same clone goes straight to writePage.
	 */
	private Iterator<PageInterceptor> interceptors;
	
	/**
	 * Name of the interceptor started last, recorded only with tracking on, so its "PI:" entry is
	 * reported when control next returns to write.
	 */
	private String lastInterceptorName;
	
	private String id;
	
	private String template;
	private String windowTitle;
	private String head;
	private String cssPaths;
	private String topJsPaths;
	private String bottomJsPaths;
	
	private String bodyAttribute;
	
	private String heading;
	private String subheading;
	
    private int timeout;
		    
    private List<String> scripts;
    private List<String> cssList;
    private List<String> topJsList;
    private List<String> bottomJsList;
	
	private UnitComponent unit;
	
	private Map<String,String> attributes;
	
	private boolean hasFiles=false;
	
    /**
     * Null or empty falls back to the domain-wide CMS template in getCmsTemplate.
     */
    private String cmsTemplate=null;
	/**
	 * Replaced with a fresh list in cloneAfter so clones do not share the template's list.
	 */
	private List<String> encryptedNames=new ArrayList<String>();
	
	public void write(ActionContext ac) throws Exception {
		
		// each interceptor calls write again to pass control to the next one
		if(interceptors!=null&&interceptors.hasNext()){
			PageInterceptor interceptor=interceptors.next();
			if(Tracker.isEnabled()){
				if(lastInterceptorName!=null){
					Tracker.track(new StringBuilder("PI: ").append(lastInterceptorName).toString());
				}
				lastInterceptorName=interceptor.getClass().getName();
			}
			interceptor.intercept(ac,this);
		}else{
			if(Tracker.isEnabled()){
				if(lastInterceptorName!=null){
					Tracker.track(new StringBuilder("PI: ").append(lastInterceptorName).toString());
				}
			}
			// Reached when the iterator is null or exhausted.
			writePage(ac);
		}
	}

	public String getDomain() {
		return domain;
	}

	private void writePage(ActionContext ac) throws Exception {
		UnitWriter writer=unit.getWriter();
        writer.writePage(ac,this);
	}
	
	public Page clonePage(ActionContext ac){
		try{
			// Object.clone copies fields shallowly, so scalar settings and interceptorList stay
			// shared with the cached template while cloneAfter replaces the per-request state.
			PageImpl page=(PageImpl)super.clone();
			page.cloneAfter(ac);
			return page;
		}catch(Exception e){
			// Any failure in clone or cloneAfter, including from UnitFactory or InterceptorLoader,
			// is rethrown unchecked with the page id.
			throw new RuntimeException(new StringBuilder("could not clone page: ").append(this.id).toString(), e);
		}
	}
	
	private void cloneAfter(ActionContext ac){
		this.scripts=new ArrayList<String>();
		this.topJsList=new ArrayList<String>();
		this.bottomJsList=new ArrayList<String>();
		this.cssList=new ArrayList<String>();
		
		this.encryptedNames=new ArrayList<String>();
		
		// The unit is built per request and handed this clone rather than the cached template.
		this.unit=UnitFactory.getUnit(ac,domain,id,this);
		this.attributes=new HashMap<String,String>();		
		this.interceptors=InterceptorLoader.getPageInterceptors(domain,interceptorList);
	}

	public UnitComponent getUnitComponent() {
		return unit;
	}
	
	protected void setId(String id) {
		this.id = id;
		
	}

	protected void setDomain(String domain) {
		this.domain = domain;
		
	}
	
	public int getCacheMode(){
		return cacheMode;
	}

	public String getHeading() {
		return heading;
	}
	
	public void setCacheMode(int cacheMode){
		this.cacheMode=cacheMode;
	}

	/**
	 * Parses the interceptor list once, when the template is built; a load failure is logged and
	 * rethrown with domain and id, which PageFactory sets before calling this.
	 */
	protected void setInterceptors(String interceptors) {
		try {
			this.interceptorList=InterceptorLoader.loadPageInterceptors(interceptors);
		}catch(Exception e){
			log.error(new StringBuilder("could not load page interceptors: ").append(interceptors).toString());
			throw new UnitConfigurationException(new StringBuilder("could not load page interceptors: ").append(interceptors).toString(),domain,id,"page interceptors",e);
		}
	}

	public String getSubheading() {
		return subheading;
	}

	public String getTemplate() {
		return template;
	}

	public String getBodyAttribute() {
		return bodyAttribute;
	}

	public String getHead() {
		return head;
	}

	public String getCssPaths() {
		return cssPaths;
	}

	public String getTopJsPaths() {
		return topJsPaths;
	}

	public String getBottomJsPaths() {
		return bottomJsPaths;
	}
	
	public String getWindowTitle(){
		
		// Empty title yields prefix plus suffix only; e.g. prefix "A - " and suffix " | B" with
		// title "Home" give "A - Home | B". String.valueOf makes a null prefix read "null".
		if(Checker.isEmpty(windowTitle)){
			return new StringBuilder(String.valueOf(DomainsSettings.getWindowTitlePrefix(domain))).append(DomainsSettings.getWindowTitleSuffix(domain)).toString();
		}
		
		return new StringBuilder(String.valueOf(DomainsSettings.getWindowTitlePrefix(domain))).append(windowTitle)
            .append(DomainsSettings.getWindowTitleSuffix(domain))
            .toString();
	}

	public boolean isSupportLog() {
		return supportLog;
	}

	public void setSupportLog(boolean supportLog) {
		this.supportLog = supportLog;
	}

	/** {@inheritDoc} */
	public void setHeading(String heading) {
		this.heading = heading;
	}

	/** {@inheritDoc} */
	public void setWindowTitle(String title) {
		this.windowTitle = title;
	}

	/** {@inheritDoc} */
	public void setSubheading(String subheading) {
		this.subheading = subheading;
	}

	/** {@inheritDoc} */
	public void setTemplate(String template) {
		this.template = template;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setCssPaths(String cssPaths) {
		this.cssPaths = cssPaths;
	}

	public void setTopJsPaths(String topJsPaths) {
		this.topJsPaths = topJsPaths;
	}

	public void setBottomJsPaths(String bottomJsPaths) {
		this.bottomJsPaths = bottomJsPaths;
	}

	/** {@inheritDoc} */
	public void setBodyAttribute(String bodyAttribute) {
		this.bodyAttribute = bodyAttribute;
	}

	/** {@inheritDoc} */
	public void setHead(String head) {
		this.head = head;
	}

	/** {@inheritDoc} */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	/** {@inheritDoc} */
	public String getId() {
		return id;
	}

	/** {@inheritDoc} */
	public void addBottomScript(String script) {
		// Needs a cloned page, since the list exists only after cloneAfter; unlike the path
		// adders, duplicates are kept.
		scripts.add(script);
	}

	/**
	 * <p>getBottomScripts.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<String> getBottomScripts() {
		return scripts;
	}

	/** {@inheritDoc} */
	public void addTopJsPath(String jsPath) {
		// Skips a path already added or found as a substring of the configured topJsPaths string;
		// e.g. with topJsPaths "a.js,b.js", adding "b.js" is ignored.
		if(topJsList.contains(jsPath)||(!Checker.isEmpty(topJsPaths)&&topJsPaths.indexOf(jsPath)>=0)){
			return;
		}
		
		topJsList.add(jsPath);		
	}

	/**
	 * <p>getTopJsList.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<String> getTopJsList() {
		return topJsList;
	}

	/** {@inheritDoc} */
	public void addBottomJsPath(String jsPath) {
		// Same duplicate rule as addTopJsPath, checked against bottomJsPaths.
		if(bottomJsList.contains(jsPath)||(!Checker.isEmpty(bottomJsPaths)&&bottomJsPaths.indexOf(jsPath)>=0)){
			return;
		}
		
		bottomJsList.add(jsPath);		
	}

	/**
	 * <p>getBottomJsList.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<String> getBottomJsList() {
		return bottomJsList;
	}

	/** {@inheritDoc} */
	public void addCssPath(String cssPath) {
		// Same rule for stylesheets, checked against cssPaths.
		if(cssList.contains(cssPath)||(!Checker.isEmpty(cssPaths)&&cssPaths.indexOf(cssPath)>=0)){
			return;
		}
		
		cssList.add(cssPath);		
	}

	/**
	 * <p>getCssList.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<String> getCssList() {
		return cssList;
	}
	
	public boolean hasFiles(){
		return hasFiles;
	}
	
	/**
	 * Only turns the flag on; a clone starts with the template's value, false unless set on the
	 * template.
	 */
	public void setHasFiles(){
		this.hasFiles=true;
	}

	public void setTimeout(int timeout){
		this.timeout=timeout;
	}

	public int getTimeout() {
		return timeout;
	}
	    
	public String getCmsTemplate() {
		return Checker.isEmpty(this.cmsTemplate)?DomainsSettings.getCmsTemplate(getDomain()):this.cmsTemplate;
	}
	
	public void setCmsTemplate(String cmsTemplate){
		this.cmsTemplate=cmsTemplate;
	}

	public List<String> getEncryptedNames(){
		return this.encryptedNames;
	}
	
	public void addEncryptedName(String encryptedName){
		// Keeps the list free of duplicates, in insertion order.
		if(encryptedNames.contains(encryptedName)){
			return;
		}
		
		encryptedNames.add(encryptedName);
	}
}
