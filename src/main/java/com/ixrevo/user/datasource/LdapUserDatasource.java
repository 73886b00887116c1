/*
 * An empty class; it holds no state and defines no behavior.
 */
package com.ixrevo.user.datasource;

public class LdapUserDatasource {
}
