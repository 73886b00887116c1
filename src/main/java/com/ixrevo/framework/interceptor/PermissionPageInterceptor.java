package com.ixrevo.framework.interceptor;

/**
 * 权限页面拦截器.
 * 
 */
public class PermissionPageInterceptor {
}
