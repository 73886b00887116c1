/*
 * Saves every table the action collected as a TransactionAction step. Then, for each table holding
 * exactly one row, it copies that row's non-empty primary key values into request parameters. It
 * then resolves the owning unit's data expression through Request2SessionExpression.
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.expression.Request2SessionExpression;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAction extends TransactionAction {
    private static final Logger log = LoggerFactory.getLogger(DefaultAction.class);

    public void doAction(DB db, ActionContext ac) throws Exception {
        List<Table> tables = ac.getTables();
        // When Checker.isEmpty judges the table list empty, only a debug line is logged and
        // nothing is saved.
        if (Checker.isEmpty(tables)) {
            log.debug(new StringBuilder("Action cound't find any table by action: ").append(ActionContextHelper.getActionId(ac)).toString());
        } else {
            db.save(tables);
            // Runs after save, so the key values it reads are those the rows hold once saved.
            reloadSQL(ac, tables);
        }

    }

    /**
     * Tables with zero or several rows are skipped. Example: unit id "u1" with key column "id"
     * valued "42" sets request parameter "u1.id" to "42". A key column with an empty value is not
     * set.
     */
    private void reloadSQL(ActionContext ac, List<Table> tables) {
        for (int i = 0; i < tables.size(); i++) {
            Table table = tables.get(i);
            List<TableRow> rows = table.getRows();
            if (rows.size() == 1) {
                TableRow row = rows.get(0);

                TableMeta meta = TableMetaFactory.getTableMeta(table.getDomain(), table.getTableName());
                List<Column> primaryKeyColumns = meta.getPrimaryKey().getColumns();
                String domain = ActionContextHelper.getActionDomain(ac);
                // The unit is looked up under the action's domain, while the table metadata uses
                // the table's own domain.
                UnitComponent unit = UnitFactory.getUnitWithoutClone(domain, table.getUnitId());
                String unitId = unit.getId();

                for (int j = 0; j < primaryKeyColumns.size(); j++) {
                    String name = primaryKeyColumns.get(j).getName();
                    String value = row.getValue(name);
                    if (!Checker.isEmpty(value)) {
                        ac.setRequestParameter(new StringBuilder(String.valueOf(unitId)).append(".").append(name).toString(), value);
                    }
                }

                // Resolved once per single-row table, after all of that table's key parameters are
                // set, so the expression can see them.
                Request2SessionExpression.resolve(ac, unit.getDataExpression());
            }
        }
    }
}
