/*
 * Builds ActionMapping objects from the ELEMENT table of a domain's database and caches them.
 * getActionMapping asks ActionMappingCache first and calls createActionMapping only on a miss.
 * That method reads the matching row and takes name, group and published state from the unit
 * component. It fills a blank proxy, action or datasource from DomainsSettings defaults, parses
 * the action configuration and loads interceptors. Query and interceptor failures are logged and
 * rethrown as framework exceptions.
 */
package com.ixrevo.framework.action;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.exception.ActionConfigurationException;
import com.ixrevo.framework.util.InterceptorLoader;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionMappingFactory {

    private static final Logger log = LoggerFactory.getLogger(ActionMappingFactory.class);

    private static final String SQL = "select * from ELEMENT where u=? and eid=?";

    /**
     * 根据单元标识和Action标识获取ActionMapping
     */
    public static ActionMapping getActionMapping(String domain, String unitId, String actionId) {
        ActionMapping mapping = ActionMappingCache.get(domain, unitId, actionId);
        if (mapping == null) {
            mapping = createActionMapping(domain, unitId, actionId);
            ActionMappingCache.put(domain, unitId, actionId, mapping);
        }
        return mapping;
    }

    /**
     * 创建ActionMapping
     */
    private static ActionMapping createActionMapping(String domain, String unitId, String actionId) {

        DB db = DBHelper.getDomainDB(domain);
        MapList list = null;
        try {
            // Both ids are bound as VARCHAR parameters.
            list = db.query(SQL, new String[]{unitId, actionId}, new int[]{Type.VARCHAR, Type.VARCHAR});
        } catch (Exception e) {
            log.error("could not query element in server: " + domain);
            throw new ServerAccessException("could not query element in server: " + domain, e);
        }

        // No matching row gives null rather than an exception, and getActionMapping passes that
        // null on.
        if (Checker.isEmpty(list)) {
            log.warn("Not found ActionMapping for unit '" + unitId + "' with action '" + actionId + "'");
            return null;
        }

        // Only the first row is used if several match.
        Row row = list.getRow(0);

        ActionMapping mapping = new ActionMapping();
        mapping.setDomain(domain);
        mapping.setUnitId(unitId);

        UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
        mapping.setUnitName(uc.getName());

        mapping.setGroupId(uc.getGroupId());

        mapping.setId(actionId);

        mapping.setName(row.get("n"));

        mapping.setPublished(uc.isPublished());

        String proxy = row.get("ap");
        if (Checker.isEmpty(proxy)) {
            proxy = DomainsSettings.getDefaultProxy(domain);
        }
        mapping.setProxy(proxy);

        String method = null;

        String actionConfig = row.get("aa");
        String action;
        // Example: "app.OrderAction#save" gives action "app.OrderAction" and method "save".
        // "app.OrderAction" alone gives that class and a null method. An empty value takes the
        // domain default action and a null method.
        if (Checker.isEmpty(actionConfig)) {
            action = DomainsSettings.getDefaultAction(domain);
        } else {
            int index = actionConfig.indexOf("#");
            // The check is > 0 rather than >= 0, so a value starting with '#' is kept whole as the
            // action. Only the split parts are trimmed; a value without '#' is used as is.
            if (index > 0) {
                action = actionConfig.substring(0, index).trim();
                method = actionConfig.substring(index + 1).trim();
            } else {
                action = actionConfig;
            }
        }

        mapping.setAction(action);
        mapping.setMethod(method);

        String interceptors = row.get("ai");
        try {
            // Any failure here becomes an ActionConfigurationException naming the domain, unit and
            // action.
            List<ActionInterceptor> interceptorList = InterceptorLoader.loadActionInterceptors(interceptors);
            mapping.setInterceptors(interceptorList);
        } catch (Exception e) {
            log.error("could not load action interceptors: " + interceptors + " for " + domain + "/" + unitId + "/" + actionId);
            throw new ActionConfigurationException("could not load action interceptors: " + interceptors, domain, unitId, actionId, "action interceptors", e);
        }

        mapping.setValidateUnits(row.get("av"));
        mapping.setCommand(row.get("ac"));
        mapping.setParameter(row.get("c1"));

        String datasource = row.get("ad");
        if (Checker.isEmpty(datasource)) {
            datasource = DomainsSettings.getDatasource(domain);
        }
        mapping.setDatasource(datasource);

        // The flags treat missing values differently. Access privilege and token need exactly "1",
        // while log support and redirect stay on unless the value is exactly "0", so a null column
        // turns them on.
        mapping.setHasAccessPrivilege("1".equals(row.get("au")));
        mapping.setSupportLog(!"0".equals(row.get("i1")));
        mapping.setRedirect(!"0".equals(row.get("arr")));
        mapping.setTokenEnabled("1".equals(row.get("ata")));
        mapping.setScript(row.get("ars"));

        mapping.setSuccessfulForward(row.get("asf"));
        mapping.setFailedForward(row.get("aff"));
        mapping.setSuccessfulMessage(row.get("asm"));
        mapping.setFailedMessage(row.get("afm"));
        mapping.setMessageShowType(row.getInt("i9", 1));

        if (log.isDebugEnabled()) {
            log.debug("create mapping for: " + domain + "/" + unitId + "/" + actionId);
        }

        return mapping;
    }

}
