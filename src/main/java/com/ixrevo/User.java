/*
 * Declares a user identity: id, login name, display name, organization, keyed string attributes,
 * roles and groups with membership checks. It also declares privilege checks for units, action
 * mappings, elements, data keys, nodes and JSPs. Visitor returns a Guest when no user is set, and
 * UserSupport.login stores the User that UserFactory returns.
 */
package com.ixrevo;

import com.ixrevo.framework.action.ActionMapping;

import java.io.Serializable;

/**
 *
 * 用户类
 *
 **/
public interface User extends Serializable {
    
    abstract public String getId();
    
    abstract public String getLoginName();
    
    abstract public String getName();
    
    abstract public String getOrgId();
    
    /**
     * 强制属性
     */
    abstract public String get(String key);
    
    /**
     * Writes the same keyed attributes that get(String) reads.
     */
    abstract public void set(String key, String value);
    
    abstract public String[] getAllRoles();
    
    abstract public boolean containsRole(String roleId);
    
    abstract public String[] getGroups();
    
    abstract public boolean containsGroup(String groupId);
    
    /**
     *
     * 检测用户所拥有的单元权限
     *
     * @param domain 业务域
     * @param unitId 单元id
     * @param privilege 权限值
     * @return true有权限，false无权限
     *
     */
    abstract public boolean hasUnitPrivilege(String domain, String unitId, String privilege);
    
    /**
     * 检测用户所拥有的操作请求权限
     */
    abstract public boolean hasActionPrivilege(ActionMapping actionMapping);
    
    /**
     * 检测用户所拥有的element权限
     */
    abstract public boolean hasElementPrivilege(Element element);
    
    /**
     * Checks a data privilege by a plain string key, whereas the unit check takes a domain, unit
     * id and privilege value.
     */
    abstract public boolean hasDataPrivilege(String key);
    
    /**
     * 检测用户所拥有的节点权限
     */
    abstract public boolean hasNodePrivilege(String nodeId);
    
    /**
     * Checks by a JSP string; the node check is keyed by node id.
     */
    abstract public boolean hasJspPrivilege(String jsp);
    
}
