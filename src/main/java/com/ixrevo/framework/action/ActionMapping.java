/*
 * Holds the configuration of one action element within a unit: which action class and method run,
 * through which proxy, on which datasource, with which interceptors and validation units, and
 * where to go with which message on success or failure. Nearly every setter is protected, so
 * instances are filled in by code in this package, such as ActionMappingFactory, and read
 * elsewhere through the public getters. Only setMethod and setMessageShowType are public.
 */
package com.ixrevo.framework.action;

import com.ixrevo.framework.util.InterceptorLoader;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ActionMapping implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Needed by getInterceptors, which hands it to InterceptorLoader together with the stored
     * list, so it should be set before interceptors are read.
     */
    private String domain;

    private String groupId;
    private String unitId;
    private String unitName;
    private String id;
    private String name;
    /**
     * Action class name, which the factory takes from the part before '#' in the configuration or
     * from the domain default.
     */
    private String action;
    /**
     * Method name from after '#'; null when the configuration names no method.
     */
    private String method;
    private String proxy;
    /**
     * Raw list loaded from configuration; outside code reaches it only through getInterceptors.
     */
    private List<ActionInterceptor> interceptors;
    private String command;
    private String parameter;
    /**
     * The factory sets this true only when the stored value is exactly "1".
     */
    private boolean tokenEnabled;
    private String script;
    private String datasource;

    /**
     * Stays null when no validation units are configured, because the setter ignores empty input.
     */
    private String[] validateUnits;

    /**
     * The factory sets this true unless the stored value is exactly "0", so a missing value means
     * redirect.
     */
    private boolean redirect;

    private String successfulForward;

    private String failedForward;

    private String successfulMessage;

    private String failedMessage;

    /**
     * True only when the stored value is exactly "1".
     */
    private boolean hasAccessPrivilege;

    private boolean published;

    /**
     * Like redirect, this is on unless the stored value is exactly "0".
     */
    private boolean supportLog;

    private int messageShowType;

    public String getAction() {
        return action;
    }

    protected void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDatasource() {
        return datasource;
    }

    protected void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getFailedForward() {
        return failedForward;
    }

    protected void setFailedForward(String failedForward) {
        this.failedForward = failedForward;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    protected void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public String getProxy() {
        return proxy;
    }

    protected void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getSuccessfulForward() {
        return successfulForward;
    }

    protected void setSuccessfulForward(String successfulForward) {
        this.successfulForward = successfulForward;
    }

    public String getSuccessfulMessage() {
        return successfulMessage;
    }

    protected void setSuccessfulMessage(String successfulMessage) {
        this.successfulMessage = successfulMessage;
    }

    /**
     * Does not return the stored list directly: it passes the domain and the list to
     * InterceptorLoader.getActionInterceptors and returns that iterator, so every call goes back
     * to the loader.
     */
    public Iterator<ActionInterceptor> getInterceptors() {
        return InterceptorLoader.getActionInterceptors(domain, interceptors);
    }

    protected void setInterceptors(List<ActionInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public String getId() {
        return id;
    }

    protected void setId(String id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    protected void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isRedirect() {
        return redirect;
    }

    protected void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public String getUnitId() {
        return unitId;
    }

    protected void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getCommand() {
        return command;
    }

    protected void setCommand(String command) {
        this.command = command;
    }

    public String getParameter() {
        return parameter;
    }

    protected void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String[] getValidateUnits() {
        return validateUnits;
    }

    /**
     * Takes one comma-separated string split by StringUtil.split, e.g. "orderForm,lineForm"
     * becomes {"orderForm", "lineForm"}. Null or empty input leaves the field unchanged, which is
     * null on a fresh mapping.
     */
    protected void setValidateUnits(String validateUnits) {
        if (!Checker.isEmpty(validateUnits)) {
            this.validateUnits = StringUtil.split(validateUnits, ",");
        }
    }

    public String getScript() {
        return script;
    }

    protected void setScript(String script) {
        this.script = script;
    }

    public boolean isTokenEnabled() {
        return tokenEnabled;
    }

    protected void setTokenEnabled(boolean tokenEnabled) {
        this.tokenEnabled = tokenEnabled;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getUnitName() {
        return unitName;
    }

    protected void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Lacks the usual is prefix. It returns the flag the factory sets when the stored value is
     * "1".
     */
    public boolean hasAccessPrivilege() {
        return hasAccessPrivilege;
    }

    protected void setHasAccessPrivilege(boolean hasAccessPrivilege) {
        this.hasAccessPrivilege = hasAccessPrivilege;
    }

    public String getGroupId() {
        return groupId;
    }

    protected void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isPublished() {
        return published;
    }

    protected void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isSupportLog() {
        return supportLog;
    }

    protected void setSupportLog(boolean supportLog) {
        this.supportLog = supportLog;
    }

    public int getMessageShowType() {
        return messageShowType;
    }

    public void setMessageShowType(int messageShowType) {
        this.messageShowType = messageShowType;
    }
}
