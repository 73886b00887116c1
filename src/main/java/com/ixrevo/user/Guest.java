package com.ixrevo.user;

import com.ixrevo.Element;
import com.ixrevo.User;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.config.JspList;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

/**
 * <p>访客类，不需要密码的用户。<br>
 * 成员：id为"0"，loginname为"guest"，name为"guest"，对系统没有任何操作权限。
 */
public class Guest implements User
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Fixed identity shared by every guest; set never changes it.
     */
    private static final String ID      = "0";
    private static final String NAME    = "guest";
    /**
     * One shared empty array, so roles and groups are never null.
     */
    private static final String[] NULL_ARRAY = new String[0];
    
    /**
     * 根据KEY得到值，如果KEY为userid，得到"0"，如果KEY为username，得到"guest"，
     * 否则得到""（空）.
     * 
     * @param key 属性名.
     * 
     * @see com.ixrevo.User#get(String)
     */
    public String get(String key)
    {
        // Only userid and username are known; any other key gives "" rather than null.
        if ("userid".equals(key)) return getId();
        if ("username".equals(key)) return getName();
        return "";
    }
    
    /**
     * 得到此访客用户的ID（"0"）.
     * 
     * @return 此访客用户的ID.
     * 
     * @see com.ixrevo.User#getId()
     */
    public String getId()
    {
        return ID;
    }
    
    /**
     * 得到此访客用户的登录名（"guest"）.
     * 
     * @return 此访客用户的登录名.
     *
     * @see com.ixrevo.User#getLoginName()
     */
    public String getLoginName()
    {
        return NAME;
    }
    
    /**
     * 得到此访客用户的显示名（"guest"）
     * 
     * @return 此访客用户的名称.
     * 
     * @see com.ixrevo.User#getName()
     */
    public String getName()
    {
        return NAME;
    }
    
    /**
     * 设置此访客用户的属性.
     * 
     * @param key 属性名.
     * @param value 属性值.
     * 
     * @see com.ixrevo.User#set(String, String)
     */
    public void set(String key, String value) {}
    
    /**
     * 得到此访客用户所属的组织ID（""）
     * 
     * @return 此访客用户组织的ID.
     *
     * @see com.ixrevo.User#getOrgId()
     */
    public String getOrgId()
    {
        return "";
    }
    
    /**
     * 得到此访客用户的所有角色.
     * 
     * @return 此用户的所有角色.
     * 
     * @see com.ixrevo.User#getAllRoles()
     */
    public String[] getAllRoles()
    {
        return NULL_ARRAY;
    }
    
    /**
     * 求访客用户是否包含了指定的角色
     *
     * @param roleId 角色ID.
     * 
     * @return 此访客用户是否包含了指定的角色.
     * 
     * @see com.ixrevo.User#containsRole(String)
     */
    public boolean containsRole(String roleId)
    {
        return false;
    }
    
    /**
     * 得到此访客用户所属的组.
     *
     * @return 此访客用户所属的组.
     * 
     * @see com.ixrevo.User#getGroups()
     */
    public String[] getGroups()
    {
        return NULL_ARRAY;
    }

    /**
     * 求访客用户是否包含了指定的组.
     *
     * @param groupId 组ID.
     * 
     * @return 此访客用户是否包含了指定的组.
     * 
     * @see com.ixrevo.User#containsGroup(String)
     */
    public boolean containsGroup(String groupId)
    {
        return false;
    }
    
    /**
     * 检查访客用户是否有权操作指定的单元.
     * 
     * @param domain 单元所在的域ID.
     * @param unitId 单元ID.
     * @param unitShowMode 显示模式.
     * 
     * @return false，表示访客用户对系统没有任何操作权限.
     * 
     * @see com.ixrevo.User#hasUnitPrivilege(String, String, String)
     */
    public boolean hasUnitPrivilege(String domain, String unitId, 
        String unitShowMode)
    {
        // Every unit, action, element, data and node check denies; only hasJspPrivilege can allow.
        return false;
    }
    
    /**
     * 检查访客用户是否有权操作指定的动作.
     *
     * @param am ActionMapping对象.
     * 
     * @return false，表示访客用户对系统没有任何操作权限.
     * 
     * @see com.ixrevo.User#hasActionPrivilege(ActionMapping)
     */
    public boolean hasActionPrivilege(ActionMapping am)
    {
        return false;
    }
    
    /**
     * 检查访客用户是否有权操作指定的元素.
     * 
     * @param element 指定的元素.
     * 
     * @return false，表示访客用户对系统没有任何操作权限.
     * 
     * @see com.ixrevo.User#hasElementPrivilege(Element)
     */
    public boolean hasElementPrivilege(Element element)
    {
        return false;
    }
    
    /**
     * 检查访客用户是否有权操作指定的数据.
     * 
     * @param key 指定的数据.
     * 
     * @return false，表示访客用户对系统没有任何操作权限.
     * 
     * @see com.ixrevo.User#hasDataPrivilege(String)
     */
    public boolean hasDataPrivilege(String key)
    {
        return false;
    }
    
    /**
     * 检查访客用户是否有权操作指定的节点.
     * 
     * @param key 指定的节点.
     * 
     * @return false，表示访客用户对系统没有任何操作权限.
     * 
     * @see com.ixrevo.User#hasNodePrivilege(String)
     */
    public boolean hasNodePrivilege(String key)
    {
        return false;
    }
    
    /**
     * 检查访客用户是否有权操作指定的JSP资源.
     * 
     * @param uri 指定的JSP资源路径.
     * 
     * @return true，表示有权操作指定的JSP资源，false，否则.
     *
     * @see com.ixrevo.User#hasJspPrivilege(String)
     */
    public boolean hasJspPrivilege(String uri)
    {
        // JSPs not bound to a unit are open to guests.
        String unitId = JspList.getUnitId(uri);
        if (unitId == null) return true;
        
        // The unit reference has the form "domain|unitId" and must contain "|".
        int index = unitId.indexOf("|");
        String domain = unitId.substring(0, index);
        unitId = unitId.substring(index + 1);
        
        UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
        // A bound JSP is open to guests only when its unit requires no access privileges.
        return !uc.hasAccessPrivileges();
    }
}
