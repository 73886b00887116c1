/*
 * Decides whether debug output should be written for a unit component or a table, based on its
 * domain. Both public overloads pass that domain to the private check, which requires the logger's
 * debug level to be on and the domain not to be a system domain.
 */
package com.ixrevo.framework.config;

import com.ixrevo.jdbc.Table;
import com.ixrevo.view.unit.UnitComponent;

import org.slf4j.Logger;

public class DebugSettings {
    /*---------- log for Unit ----------*/
    public static boolean isDebugEnabled(Logger log, UnitComponent uc) {
        return isDebugEnabled(log, uc.getDomain());
    }

    /*---------- log for Table ----------*/
    public static boolean isDebugEnabled(Logger log, Table table) {
        return isDebugEnabled(log, table.getDomain());
    }

    /*---------- private ----------*/
    private static boolean isDebugEnabled(Logger log, String domain) {
        if ((log.isDebugEnabled()) && (!Domains.isSystemDomain(domain))) {
            // 不对系统开启Debug
            return true;
        }
        return false;
    }
}
