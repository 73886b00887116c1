/*
 * Gives a registered user extra access to units of the admin group in the adm domain. Each check
 * asks the superclass first. On refusal it finds the unit's group from the unit definition, the
 * action mapping or the element's unit, and passes only when isPrivateUnitGroup matches both
 * domain and group.
 */
package com.ixrevo.user;

import com.ixrevo.Element;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

/**
 * <p>受限的超级用户类。
 */
public class LimitedSuperUser extends RegisteredUser
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The domain and group must both match for access to be granted.
     */
    private static String PRIVATE_DOMAIN = "adm";
    private static String PRIVATE_GROUP = "admin";
    
    /**
     * 创建一个受限的超级用户.
     * 
     * @param id 用户ID.
     */
    protected LimitedSuperUser(String id)
    {
        super(id);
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
        boolean pass = super.hasUnitPrivilege(domain, unitId, unitShowMode);
        if (pass) return true;
        // The unit definition is loaded only after a refusal, to read its group id.
        UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
        return isPrivateUnitGroup(domain, uc.getGroupId());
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
        return isPrivateUnitGroup(am.getDomain(), am.getGroupId());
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
        
        UnitComponent uc = ((ElementComponent) element).getUnit();
        return isPrivateUnitGroup(uc.getDomain(), uc.getGroupId());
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
        
        // Field 0 of the comma-split key is the domain and field 2 the unit id.
        String[] params = StringUtil.split(key, ",");
        UnitComponent uc = UnitFactory.getUnitWithoutClone(params[0], params[2]);
        return isPrivateUnitGroup(params[0], uc.getGroupId());
    }
    
    /*
     * 检查组是否为受限的超级用户可操作的私有组.
     * 
     * @param domain 单元所在的域.
     * @param groupId 组ID.
     * 
     * @return true，该组为私有组，false，否则
     */
    private boolean isPrivateUnitGroup(String domain, String groupId)
    {
        // Putting the constant first makes a null domain or group id return false.
        if (PRIVATE_DOMAIN.equals(domain) && PRIVATE_GROUP.equals(groupId))
        {
            return true;
        }
        return false;
    }
}
