package com.ixrevo.user;

import com.ixrevo.Element;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;

/**
 * <p>超级用户类。
 */
public class SuperUser extends LimitedSuperUser
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 创建一个超级用户.
     * 
     * @param id 用户ID.
     */
    protected SuperUser(String id)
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
     * @see com.ixrevo.user.LimitedSuperUser#hasUnitPrivilege(String, String, String)
     */
    @Override
    public boolean hasUnitPrivilege(String domain, String unitId, 
        String unitShowMode)
    {
        // Every unit outside the dev domain is allowed, whatever the show mode. Through the
        // inherited hasJspPrivilege this also opens every JSP whose unit is not in dev.
        return !"dev".equals(domain);
    }
    
    /**
     * 检查此用户是否有权操作指定的动作.
     *
     * @param am ActionMapping对象.
     * 
     * @return true，表示有权操作指定的动作，false，否则
     * 
     * @see com.ixrevo.user.LimitedSuperUser#hasActionPrivilege(ActionMapping)
     */
    @Override
    public boolean hasActionPrivilege(ActionMapping am)
    {
        return !"dev".equals(am.getDomain());
    }
    
    /**
     * 检查此用户是否有权操作指定的元素.
     * 
     * @param element 指定的元素.
     * 
     * @return true，表示有权操作指定的元素，false，否则.
     * 
     * @see com.ixrevo.user.LimitedSuperUser#hasElementPrivilege(Element)
     */
    @Override
    public boolean hasElementPrivilege(Element element)
    {
        UnitComponent uc = ((ElementComponent) element).getUnit();
        // Elements without a unit are allowed.
        if (uc == null) return true;
        return !"dev".equals(uc.getDomain());
    }
    
    /**
     * 检查此用户是否有权操作指定的数据.
     * 
     * @param key 指定的数据.
     * 
     * @return true，表示有权操作指定的数据，false，否则
     * 
     * @see com.ixrevo.user.LimitedSuperUser#hasDataPrivilege(String)
     */
    @Override
    public boolean hasDataPrivilege(String key)
    {
        // Data keys are allowed in every domain, dev included. hasNodePrivilege is not overridden
        // and still uses the privilege list.
        return true;
    }
}
