package com.ixrevo.user;

import com.ixrevo.Element;
import com.ixrevo.Row;
import com.ixrevo.User;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.config.JspList;
import com.ixrevo.user.privilege.PrivilegeUtil;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.List;
import java.util.Map;

/**
 * <p>注册用户类。
 */
public class RegisteredUser implements User
{
    private static final long serialVersionUID = 1L;
    
    /**
     * get, set and getLoginName read this map, so set(Map) must be called before them.
     */
    protected Map<String,String> properties;
    
    private String       id;
    private String       name;
    private String       organization;
    private String[]     allRoles;
    private String[]     groups;
    /**
     * Every privilege check reads this list, so setPrivileges must be called before any check.
     */
    private List<String> privileges;
    
    /**
     * 根据用户ID创建一个注册的用户.
     * 
     * @param id 此用户的ID.
     */
    protected RegisteredUser(String id)
    {
        this.id = id;
    }
    
    /**
     * 根据KEY得到值.
     * 
     * @param key 属性名.
     * @see com.ixrevo.User#get(String)
     */
    public String get(String key)
    {
        return properties.get(key);
    }
    
    /**
     * 得到此用户的ID.
     * 
     * @return 此用户的ID.
     * @see com.ixrevo.User#getId()
     */
    public String getId()
    {
        return id;
    }
    
    /**
     * 得到此用户的登录名.
     * 
     * @return 此用户的登录名.
     *
     * @see com.ixrevo.User#getLoginName()
     */
    public String getLoginName()
    {
        return properties.get("loginname");
    }
    
    /**
     * 得到此用户的显示名.
     * 
     * @return 此用户的名称.
     * 
     * @see com.ixrevo.User#getName()
     */
    public String getName()
    {
        // Display name from setName; the login name comes from the properties map instead.
        return name;
    }

    /**
     * 得到此用户所属的组织ID.
     * 
     * @return 此用户组织的ID.
     *
     * @see com.ixrevo.User#getOrgId()
     */
    public String getOrgId()
    {
        return organization;
    }
    
    /**
     * 检查此用户是否有权操作指定的单元.
     * 
     * @param domain 单元所在的域ID.
     * @param unitId 单元ID.
     * @param unitShowMode 显示模式.
     * 
     * @return true，表示有权操作指定的单元，false，否则
     * 
     * @see com.ixrevo.User#hasUnitPrivilege(String, String, String)
     */
    public boolean hasUnitPrivilege(String domain, String unitId, 
        String unitShowMode)
    {
        // Unit keys use type "1" and element keys type "2". Stored entries must be built by
        // PrivilegeUtil the same way to match.
        String key = PrivilegeUtil.getPrivilegeString(domain, 
            "1", unitId, unitShowMode);
        return privileges.contains(key);
    }
    
    /**
     * 检查此用户是否有权操作指定的动作.
     *
     * @param am ActionMapping对象.
     * 
     * @return true，表示有权操作指定的动作，false，否则
     * 
     * @see com.ixrevo.User#hasActionPrivilege(ActionMapping)
     */
    public boolean hasActionPrivilege(ActionMapping am)
    {
        // An action is checked as the element with the action's id in its unit.
        return hasElementPrivilege(am.getDomain(), am.getUnitId(), am.getId());
    }
    
    /**
     * 检查此用户是否有权操作指定的元素.
     * 
     * @param element 指定的元素.
     * 
     * @return true，表示有权操作指定的元素，false，否则.
     * 
     * @see com.ixrevo.User#hasElementPrivilege(Element)
     */
    public boolean hasElementPrivilege(Element element)
    {
        UnitComponent uc = ((ElementComponent) element).getUnit();
        // Elements outside a unit are always allowed.
        if (uc == null) return true;
        return hasElementPrivilege(uc.getDomain(), uc.getId(), element.getId());
    }
    
    /**
     * 检查此用户是否有权操作指定的数据.
     * 
     * @param key 指定的数据.
     * 
     * @return true，表示有权操作指定的数据，false，否则
     * 
     * @see com.ixrevo.User#hasDataPrivilege(String)
     */
    public boolean hasDataPrivilege(String key)
    {
        // Data and node keys are matched as given, without building a key.
        return privileges.contains(key);
    }
    
    /**
     * 检查此用户是否有权操作指定的节点.
     * 
     * @param key 指定的节点.
     * 
     * @return true，表示有权操作指定的节点，false，否则
     * 
     * @see com.ixrevo.User#hasNodePrivilege(String)
     */
    public boolean hasNodePrivilege(String key)
    {
        return privileges.contains(key);
    }
    
    /**
     * 检查此用户是否有权操作指定的JSP资源.
     * 
     * @param uri 指定的JSP资源路径.
     * 
     * @return true，表示有权操作指定的JSP资源，false，否则.
     *
     * @see com.ixrevo.User#hasJspPrivilege(String)
     */
    public boolean hasJspPrivilege(String uri)
    {
        String unitId = JspList.getUnitId(uri);
        // JSPs not bound to a unit are open to every registered user.
        if (unitId == null) return true;
        
        // The unit reference has the form "domain|unitId" and must contain "|".
        int index = unitId.indexOf("|");
        String domain = unitId.substring(0, index);
        unitId = unitId.substring(index + 1);
        
        UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
        if (uc.hasAccessPrivileges())
        {
            // Goes through hasUnitPrivilege with mode "s", so subclass overrides also decide JSP
            // access.
            return hasUnitPrivilege(domain, unitId, "s");
        }
        else
        {
            return true;
        }
    }
    
    private boolean hasElementPrivilege(String domain, String unitId, 
        String elementId)
    {
        return privileges.contains(PrivilegeUtil.getPrivilegeString(domain, 
            "2", unitId, elementId));
    }
    
    /**
     * 设置此用户的显示名.
     * 
     * @param name 此用户的显示名.
     */
    protected void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * 设置此用户的所有属性.
     * 
     * @param properties 此用户的所有属性.
     */
    protected void set(Map<String,String> properties)
    {
        this.properties = properties;
    }
    
    /**
     * 设置此用户的属性.
     * 
     * @param key 属性名.
     * @param value 属性值.
     */
    public void set(String key, String value)
    {
        properties.put(key, value);
    }
    
    /**
     * 设置此用户的权限信息.
     * 
     * @param value 此用户的权限信息.
     */
    protected void setPrivileges(List<String> value)
    {
        this.privileges = value;
    }
    
    /**
     * 设置此用户所属的组织.
     * 
     * @param value 此用户所属的组织.
     */
    protected void setOrganization(String value)
    {
        organization = value;
    }
    
    /**
     * 得到此用户的权限信息.
     * 
     * @return 此用户的权限信息.
     */
    public List<String> getPrivileges()
    {
        // Returns the list passed to setPrivileges itself, so changes to it affect later checks.
        return privileges;
    }
    
    /**
     * 得到此用户的所有角色.
     * 
     * @return 此用户的所有角色.
     */
    public String[] getAllRoles()
    {
        return allRoles;
    }

    /**
     * 求用户是否包含了指定的角色
     *
     * @param value 角色ID
     * 
     * @return 是否包含指定的角色.
     */
    public boolean containsRole(String value)
    {
        if (ArrayUtil.find(allRoles, value) >= 0) return true;
        return false;
    }
    
    /**
     * 设置此用户的所有角色.
     * 
     * @param value 此用户的所有角色.
     */
    protected void setAllRoles(String[] value)
    {
        allRoles = value;
    }
    
    /**
     * 得到此用户所属的组.
     *
     * @return 此用户所属的组.
     */
    public String[] getGroups()
    {
        return groups;
    }
    
    /**
     * 求用户是否包含了指定的组
     *
     * @param value 组ID
     * 
     * @return 是否包含指定的组.
     */
    public boolean containsGroup(String value)
    {
        if (ArrayUtil.find(groups, value) >= 0) return true;
        return false;
    }
    
    /**
     * 设置此用户所属的组.
     *
     * @param value 此用户所属的组.
     */
    protected void setGroups(String[] value)
    {
        groups = value;
    }
    
    /**
     * 配置当前用户的属性值.
     * 
     * @param row 包含用户属性值字段的Row对象.
     */
    protected void configure(Row row)
    {
    }
}
