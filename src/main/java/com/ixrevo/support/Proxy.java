/*
 * Looks up an Action by its id and throws if the lookup fails.
 */
package com.ixrevo.support;

public interface Proxy {
    public Action getAction(String actionId) throws Exception;
}
