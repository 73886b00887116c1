/*
 * Holds a method name and an array of string arguments, and calls the public method of that name
 * on an Action by reflection. Every parameter type in the lookup is String. Reflection failures
 * are rethrown as a plain Exception with a message and the original as its cause.
 */
package com.ixrevo.framework.debug;

import com.ixrevo.support.Action;

import java.lang.reflect.InvocationTargetException;

public class Method {
    /**
     * 方法名称
     */
    private String name = null;

    /**
     * 参数数组
     */
    private String[] parameters = null;

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the parameters.
     */
    public String[] getParameters() {
        return parameters;
    }

    /**
     * @param parameters The parameters to set.
     */
    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }

    /**
     * 以字符串参数反射调用action上的同名方法
     *
     * @param action
     * @throws Exception
     */
    public void invoke(Action action) throws Exception {
        // parameters must be set before invoke, because its length fixes how many String
        // parameters the lookup expects; a null array fails at length with a NullPointerException
        // that these catches do not wrap.
        try {
            //准备参数
            Class[] ParameterTypes = new Class[parameters.length];
            for (int i = 0; i < ParameterTypes.length; i++)
                ParameterTypes[i] = Class.forName("java.lang.String");

            action.getClass().getMethod(name, ParameterTypes).invoke(action,
                    parameters);
        } catch (IllegalArgumentException e) {
            throw new Exception("类{" + getClass().getName() + "}的方法参数不正确。", e);
        } catch (IllegalAccessException e) {
            throw new Exception("方法{" + getClass().getName() + "}因为访问权限，不能被调用。", e);
        } catch (NoSuchMethodException e) {
            throw new Exception("方法{" + getClass().getName() + "}不存在。", e);
        } catch (ClassCastException e) {
            throw new Exception("类强制转换不成功，可能是将空值转换为对象", e);
        } catch (InvocationTargetException e) {
            // InvocationTargetException means the called method itself threw; that exception stays
            // reachable through the cause chain.
            throw new Exception("方法调用出错", e);
        } catch (ClassNotFoundException e) {
            throw new Exception("class not found", e);
		}
	}
}
