/*
 * Builds previous/next navigation HTML for a form unit. It re-runs the query of the linked list
 * unit and finds the row whose primary key matches the form's current record. It then renders
 * links carrying the neighbouring rows' key values through the nav.form.html template. It returns
 * null when the form names no list unit or no table.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.view.template.Template;
import com.ixrevo.view.template.TemplateFactory;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormNavigatorUtil {
    private static final String TEMPLATE = "nav.form.html";
    private static final String PREVIOUS = "previous";
    private static final String NEXT = "next";
    /**
     * Emitted in place of an href when there is no neighbouring row, so the link renders as
     * disabled.
     */
    private static final String DISABLED = " class=\"ND\"";

    public static String getNavigatorHtml(ActionContext ac, FormUnit fu) throws Exception {
        String listUnitId = fu.getListUnitId();
        String tableName = fu.getTableName();
        if (Checker.isEmpty(listUnitId) || Checker.isEmpty(tableName)) {
            return null;
        }
        String domain = fu.getDomain();
        // Only the first row of the form's data is treated as the current record.
        Row values = fu.getData().getRow(0);
        TableMeta table = TableMetaFactory.getTableMeta(domain, tableName);
        List<Column> columns = table.getPrimaryKey().getColumns();
        MapList data = getListData(ac, domain, listUnitId);
        // If no row matches, i ends at data.size(), and the bounds checks below then leave both
        // neighbours null.
        int i = 0;
        for (i=0; i<data.size(); i++) {
            if (equal(columns, values, data.getRow(i))) {
                break;
            }
        }
        Map<String, String> attributes = new HashMap<String, String>();
        String formUnitId = fu.getId();
        String url = new StringBuilder("../").append(domain).append("/")
                .append(formUnitId).append(".do?").toString();
        // Example with 5 rows: a match at 0 gives no previous row and next row 1, and a match at 4
        // gives previous row 3 and no next row.
        Row previousRow = (i > 0 && i < data.size()) ? data.getRow(i-1) : null;
        Row nextRow = (i + 1 < data.size()) ? data.getRow(i+1) : null;
        attributes.put(PREVIOUS, getParameters(url, columns, previousRow, formUnitId));
        attributes.put(NEXT, getParameters(url, columns, nextRow, formUnitId));
        Template t = TemplateFactory.getTemplate(TEMPLATE);
        return t.combine(attributes);
    }

    /**
     * Takes the list unit's shared instance, builds its SQL against the current request context,
     * and loads the full result from the unit's own datasource.
     */
    private static MapList getListData(ActionContext ac, String domain,
            String listUnitId) throws Exception {
        UnitComponent lu = UnitFactory.getUnitWithoutClone(domain, listUnitId);
        DB db = DBFactory.getDB(lu.getDatasource());
        String sql = UnitDataUtil.getSql(ac, lu, db);
        return db.query(sql);
    }

    /**
     * Every primary-key column must hold an equal string value in both rows for them to count as
     * the same record.
     */
    private static boolean equal(List<Column> columns, Row values, Row row) {
        for (int i=0; i<columns.size(); i++) {
            String columnName = columns.get(i).getName();
            if (!values.get(columnName).equals(row.get(columnName))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: url "../d/f.do?" with key columns id and ver gives `
     * href="../d/f.do?f.id=3&f.ver=1"`. Values are URL-encoded, and a null value is passed as the
     * text null by String.valueOf.
     */
    private static String getParameters(String url, List<Column> columns, Row row, String formUnitId) {
        if (row == null) {
            return DISABLED;
        }
        StringBuffer parameters = new StringBuffer(" href=\"");
        parameters.append(url);
        for (int i=0; i<columns.size(); i++) {
            if (i > 0) {
                parameters.append("&");
            }
            Column column = columns.get(i);
            String columnName = column.getName();
            parameters.append(formUnitId).append(".").append(columnName)
                    .append("=").append(encode(String.valueOf(row.get(columnName))));
        }
        return parameters.append("\"").toString();
    }

    /**
     * The Java platform is required to support UTF-8, so the checked exception is only rethrown
     * unchecked.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
