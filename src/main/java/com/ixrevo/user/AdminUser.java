/*
 * Extends a registered user's checks with a fixed set of units always open to administrators, plus
 * units opened only when the Admin linked through adminid has authorization enabled. Each override
 * tries the inherited privilege list first, and only then calls isPrivateUnit, which matches
 * "domain,unitId" keys.
 */
package com.ixrevo.user;

import com.ixrevo.Element;
import com.ixrevo.Row;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.user.admin.Admin;
import com.ixrevo.user.admin.AdminFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>管理员用户类。
 */
public class AdminUser extends RegisteredUser
{
    private static final long serialVersionUID = 1L;
    
    // 这些成员属性是管理员私有的.
    private String administratorId;
    
    /**
     * Keys in "domain,unitId" form, shared by all instances and filled once in the static block.
     */
    private static List<String> privateUnits = new ArrayList<String>();
    /**
     * Units that are granted only when isAuthorizationEnabled is also true.
     */
    private static List<String> authorizationUnits = new ArrayList<String>();
    
    static
    {
        privateUnits.add("app,user");
        privateUnits.add("app,user.query");
        privateUnits.add("app,user.list");
        privateUnits.add("app,user.form");
        privateUnits.add("adm,changepassword");
        
        authorizationUnits.add("adm,user.authorization");
    }
    
    /**
     * 创建一个管理员用户.
     * 
     * @param id 用户ID.
     */
    protected AdminUser(String id)
    {
        super(id);
    }
    
    /**
     * 配置管理员用户中特殊属性.
     * 
     * @param row 包含管理员用户特殊属性的值.
     */
    @Override
    protected void configure(Row row)
    {
        // Until configure runs, administratorId is null and authorization units are refused.
        this.administratorId = row.get("adminid");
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
     * @see com.ixrevo.user.RegisteredUser#hasUnitPrivilege(String, String, String)
     */
    @Override
    public boolean hasUnitPrivilege(String domain, String unitId, 
        String unitShowMode)
    {
        if (super.hasUnitPrivilege(domain, unitId, unitShowMode)) return true;
        return isPrivateUnit(domain, unitId);
    }
    
    /**
     * 检查此用户是否有权操作指定的动作.
     *
     * @param am ActionMapping对象.
     * 
     * @return true，表示有权操作指定的动作，false，否则
     * 
     * @see com.ixrevo.user.RegisteredUser#hasActionPrivilege(ActionMapping)
     */
    @Override
    public boolean hasActionPrivilege(ActionMapping am)
    {
        if (super.hasActionPrivilege(am)) return true;
        return isPrivateUnit(am.getDomain(), am.getUnitId());
    }
    
    /**
     * 检查此用户是否有权操作指定的元素.
     * 
     * @param element 指定的元素.
     * 
     * @return true，表示有权操作指定的元素，false，否则.
     * 
     * @see com.ixrevo.user.RegisteredUser#hasElementPrivilege(Element)
     */
    @Override
    public boolean hasElementPrivilege(Element element)
    {
        if (super.hasElementPrivilege(element)) return true;
        
        // Only action elements fall back to the private list, judged by the element's unit; other
        // elements are refused.
        ElementComponent ec = (ElementComponent) element;
        if (ec.isAction())
        {
            UnitComponent unit = ec.getUnit();
            return isPrivateUnit(unit.getDomain(), unit.getId());
        }
        else
        {
            return false;
        }
    }
    
    /**
     * 检查此用户是否有权操作指定的数据.
     * 
     * @param key 指定的数据.
     * 
     * @return true，表示有权操作指定的数据，false，否则
     * 
     * @see com.ixrevo.user.RegisteredUser#hasDataPrivilege(String)
     */
    @Override
    public boolean hasDataPrivilege(String key)
    {
        if (super.hasDataPrivilege(key)) return true;
        
        // Field 0 of the comma-split key is the domain and field 2 the unit id, so a key needs at
        // least three fields.
        String[] params = StringUtil.split(key, ",");
        return isPrivateUnit(params[0], params[2]);
    }
    
    private boolean isPrivateUnit(String domain, String unitId)
    {
        String unitKey = domain + "," + unitId;
        if (privateUnits.contains(unitKey)) return true;
        // The list is checked first, so the Admin record is only loaded for authorization units.
        if (authorizationUnits.contains(unitKey) && isAuthorizationEnabled()) return true;
        return false;
    }
    
    private boolean isAuthorizationEnabled()
    {
        // An empty administrator id means refusal; otherwise the Admin looked up by that id
        // decides.
        if (!Checker.isEmpty(administratorId))
        {
            Admin a = AdminFactory.getAdmin(administratorId);
            return a.isAuthorizationEnabled();
        }
        return false;
    }
    
    /**
     * 得到此管理员用户的ID.
     * 
     * @return 此管理员用户的ID.
     */
    public String getAdministratorId()
    {
        return administratorId;
    }
}
