package com.ixrevo.framework.interceptor;

/**
 * 国际化拦截器.
 * 
 */
public class I18nInterceptor {
}
