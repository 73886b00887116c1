/*
 * Resolves the database an action runs against: the datasource named in the action context, or the
 * domain's default datasource when that is empty.
 */
package com.ixrevo.framework.action;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionResult;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.util.Checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionUtil {

    private static final Logger log = LoggerFactory.getLogger(ActionUtil.class);

    public static DB getActionDB(ActionContext ac) {
        String datasource = ActionContextHelper.getActionDatasource(ac);
        if (Checker.isEmpty(datasource)) {
            datasource = DomainsSettings.getDatasource(ActionContextHelper.getActionDomain(ac));
        }
        try {
            return DBFactory.getDB(datasource);
        } catch (Exception e) {
            ActionResult result = ac.getActionResult();
            result.addErrorMessage(LangUtil.get(ac, "adm", "action.invalid_datasource", datasource));
            log.error("create db failed by datasource: " + datasource + ", please check " + ActionContextHelper.getActionUnitId(ac) + "/" + ActionContextHelper.getActionId(ac), e);
            return null;
        }
    }

}
