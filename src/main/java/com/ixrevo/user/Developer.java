package com.ixrevo.user;

import com.ixrevo.Element;
import com.ixrevo.framework.action.ActionMapping;

/**
 * <p>开发者用户类。
 */
public class Developer extends SuperUser
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 创建一个开发者用户.
     * 
     * @param id 用户ID.
     */
    protected Developer(String id)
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
     * @see com.ixrevo.user.SuperUser#hasUnitPrivilege(String, String, String)
     */
    @Override
    public boolean hasUnitPrivilege(String domain, String unitId, 
        String unitShowMode)
    {
        // Grants every unit, including the dev domain that SuperUser refuses. The inherited
        // hasJspPrivilege calls this method, so every JSP is allowed too.
        return true;
    }
    
    /**
     * 检查此用户是否有权操作指定的动作.
     *
     * @param am ActionMapping对象.
     * 
     * @return true，表示有权操作指定的动作，false，否则
     * 
     * @see com.ixrevo.user.SuperUser#hasActionPrivilege(ActionMapping)
     */
    @Override
    public boolean hasActionPrivilege(ActionMapping am)
    {
        return true;
    }
    
    /**
     * 检查此用户是否有权操作指定的元素.
     * 
     * @param element 指定的元素.
     * 
     * @return true，表示有权操作指定的元素，false，否则.
     * 
     * @see com.ixrevo.user.SuperUser#hasElementPrivilege(Element)
     */
    @Override
    public boolean hasElementPrivilege(Element element)
    {
        return true;
    }
    
    /**
     * 检查此用户是否有权操作指定的数据.
     * 
     * @param key 指定的数据.
     * 
     * @return true，表示有权操作指定的数据，false，否则
     * 
     * @see com.ixrevo.user.SuperUser#hasDataPrivilege(String)
     */
    @Override
    public boolean hasDataPrivilege(String key)
    {
        return true;
    }
    
    /**
     * 检查此用户是否有权操作指定的节点.
     * 
     * @param key 指定的节点.
     * 
     * @return true，表示有权操作指定的节点，false，否则
     * 
     * @see com.ixrevo.user.RegisteredUser#hasNodePrivilege(String)
     */
    @Override
    public boolean hasNodePrivilege(String key)
    {
        // Unlike SuperUser, node checks bypass the privilege list as well.
        return true;
    }
}
