/*
 * An empty interface; it declares no methods for implementers to provide.
 */
package com.ixrevo.user.datasource;

public interface UserDatasource {
}
