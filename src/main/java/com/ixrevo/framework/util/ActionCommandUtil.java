/*
 * Turns an action command string into Table objects whose insert, update and delete rows are
 * filled from request parameters. load splits the command into per-table entries; each entry can
 * carry son-table links in brackets after the table name and column-to-parameter mappings.
 * loadTable reads the operator parameter of the first unit and builds one row per position i, and
 * every later read uses that same index i. getValue escapes "<" and ">" only when the domain has
 * value conversion on, that is, when the units array is non-null. After loading, delete rows are
 * moved to the front of each table's row list.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.exception.ActionConfigurationException;
import com.ixrevo.framework.interceptor.LoadTablesAI;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.executable.DeleteRow;
import com.ixrevo.jdbc.executable.InsertRow;
import com.ixrevo.jdbc.executable.UpdateRow;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.SelectFieldElement;
import com.ixrevo.view.element.component.SuggestionElement;
import com.ixrevo.view.element.component.TextAreaElement;
import com.ixrevo.view.element.component.TextFieldElement;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.util.UnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionCommandUtil{

    private static final Logger log = LoggerFactory.getLogger(LoadTablesAI.class);

    //用";"分隔多个表, 每项为 <tableName>,<unitId>/<unitId>[,<column>=<param>/...]
    public static List<Table> load(ActionContext ac, String domain, String command){
        String[][] commands = null;
        try{
            // Splitting first on ";" and then on "," gives one string array per table entry. Any
            // exception is rethrown as ActionConfigurationException carrying the whole command.
            commands = StringUtil.split(command, ";", ",");
        }catch(Exception e){
            log.error("ActionCommand format error: " + command);
            throw new ActionConfigurationException("ActionCommand format error: " + command, e);
        }
        // A null split result makes load return null rather than an empty list, so callers must
        // handle both.
        if(commands == null) return null;
        List<Table> tables = new ArrayList<Table>();
        for(int i = 0; i < commands.length; i++){
            String[] command0 = commands[i];
            // Each entry needs at least a table name and a unit list; a third field of column
            // mappings is optional.
            if(command0.length < 2){
                log.error("command length<2!");
                throw new ActionConfigurationException("invaild Action command: " + command);
            }
            String tableName = command0[0];
            Map<String, String[][]> sonTables = null;
            // A name such as "A(B:id=pid)" becomes table "A" with the son-table text "B:id=pid".
            // The bracket must not be the first character, and the name must end with ")".
            if(tableName.indexOf("(") > 0 && tableName.endsWith(")")){
                int index = tableName.indexOf("(");
                String subCommand = StringUtil.find(tableName, "(", ")");
                tableName = tableName.substring(0, index);
                sonTables = getSonTables(subCommand);
            }
            // Several units are separated by "/"; the first one decides the operator parameter and
            // the keys used for old values and versions.
            String[] unitIds = StringUtil.split(command0[1], "/");
            if(Checker.isEmpty(tableName) || Checker.isEmpty(unitIds)){
                log.error("invaild tables config: tableName or unitId is empty");
                throw new ActionConfigurationException("invaild tables config: tableName or unitId is empty: " + command);
            }
            Map<String, String> params = null;
            // The third field, for example "col=param/col2=param2", becomes a map from column name
            // to request parameter name. getValue checks this map before the unit-based keys.
            if(command0.length > 2) params = StringUtil.split2MapWithNull(command0[2], "/", "=");
            // units is null when the domain does not convert values, and that null is what
            // switches off escaping in getValue.
            Unit[] units = getUnits(ac, domain, unitIds);
            Table table = new Table(domain, tableName);
            // The table keeps the unit id exactly as written. loadTable later strips the "|"
            // prefix inside this same array, but this string is already stored.
            table.setUnitId(unitIds[0]);
            loadTable(ac, table, unitIds, params, sonTables, units);
            tables.add(table);
        }
        return tables;
    }

    //param use domain rather than ac.getDomain()
    private static Unit[] getUnits(ActionContext ac, String domain, String[] unitIds){
        // The returned array is index-aligned with unitIds, so getValue can read units[i] for
        // unitIds[i].
        if(!DomainsSettings.isConvertValue(domain)) return null;
        Unit[] units = new Unit[unitIds.length];
        for(int i = 0; i < unitIds.length; i++){
            units[i] = UnitFactory.getUnitWithoutClone(domain, unitIds[i]);
        }
        return units;
    }

    /**
     * Entries are separated by "#" and empty entries are skipped. "B:id=pid/x=y" maps "B" to
     * {{"id","pid"},{"x","y"}}. A missing ":" throws, and so does a first pair that does not split
     * into exactly two parts.
     */
    private static Map<String, String[][]> getSonTables(String subCommand){
        Map<String, String[][]> result = new HashMap<String, String[][]>();
        String[] list = StringUtil.split(subCommand, "#");
        for(int i = 0; i < list.length; i++){
            if(Checker.isEmpty(list[i])) continue;
            int index = list[i].indexOf(":");
            if(index < 0){
                log.error("could not find son table in command: " + subCommand);
                throw new ActionConfigurationException("command format error: " + subCommand);
            }
            String sonTableName = list[i].substring(0, index);
            String[][] linkedFields = StringUtil.split(list[i].substring(index + 1), "/", "=");
            if(linkedFields == null || linkedFields[0].length != 2){
                log.error("could not find son table in command: " + subCommand);
                throw new ActionConfigurationException("command format error: " + subCommand);
            }
            result.put(sonTableName, linkedFields);
        }
        return result;
    }

    private static void loadTable(ActionContext ac, Table table, String[] unitIds, Map<String, String> params, Map<String, String[][]> sonTables, Unit[] units){
        unitIds = formatUnitIds(unitIds); //去掉"|"前的部分
        // There is one operator value per submitted row, under the first unit's operator parameter
        // name. Its position i is the row index used for every value read for that row.
        String[] operations = ac.getRequestParameters(UnitUtil.getOperator(unitIds[0]));
        // When this returns early, the table has no rows, but load still adds it to the result.
        if(Checker.isEmpty(operations)){ //unit only for show
            log.debug("No unit operator found: " + table.getDomain() + "/" + unitIds[0] + ", MappingTable is NULL or UnitShowMode is scan!");
            return;
        }
        TableMeta meta = TableMetaFactory.getTableMeta(table.getDomain(), table.getTableName());
        List<FileColumn> fileColumns = meta.getFileColumns();
        // Operator codes other than "1", "2" and "3" are skipped and produce no row.
        for(int i = 0; i < operations.length; i++){
            if("1".equals(operations[i])){ //insert
                InsertRow row = (InsertRow)table.addInsertRow();
                setInsertRow(ac, i, meta, row, unitIds, params, units);
                row.setDiskFiles(ac, i, fileColumns, unitIds[0]);
            }else if("2".equals(operations[i])){ //update
                UpdateRow row = (UpdateRow)table.addUpdateRow();
                setUpdateRow(ac, i, meta, row, unitIds, params, units);
                row.setDiskFiles(ac, i, fileColumns, unitIds[0]);
            }else if("3".equals(operations[i])){ //delete
                DeleteRow row = (DeleteRow)table.addDeleteRow();
                // Only delete rows receive the son-table links; insert and update rows never see
                // them.
                row.setSonTables(sonTables);
                setDeleteRow(ac, i, meta, row, unitIds);
                row.setDiskFiles(ac, i, fileColumns, unitIds[0]);
            }
        }
        orderRows(table);
    }

    private static void setInsertRow(ActionContext ac, int i, TableMeta meta, TableRow row, String[] unitIds, Map<String, String> params, Unit[] units){
        putColumns(ac, i, meta, row, unitIds, params, units);
    }

    /**
     * An update row carries the new values, the old values and the version value, so it can target
     * the existing record.
     */
    private static void setUpdateRow(ActionContext ac, int i, TableMeta meta, AbstractTableRow row, String[] unitIds, Map<String, String> params, Unit[] units){
        putColumnsWithOld(ac, i, meta, row, unitIds, params, units);
        putVersion(ac, i, meta, row, unitIds[0]);
    }

    /**
     * A delete row carries only the old primary-key values and the version value; no new column
     * values are read.
     */
    private static void setDeleteRow(ActionContext ac, int i, TableMeta meta, AbstractTableRow row, String[] unitIds){
        putPrimaryKeys(ac, i, meta, row, unitIds[0]);
        putVersion(ac, i, meta, row, unitIds[0]);
    }

    /**
     * This does nothing when the table has no version column. If the request has no version
     * parameter, the row gets a null version value.
     */
    private static void putVersion(ActionContext ac, int i, TableMeta meta, AbstractTableRow row, String unitId){
        Column versionColumn = meta.getVersionColumn();
        if(versionColumn != null){
            String versionKey = UnitUtil.getVersionRequestKey(unitId, meta, versionColumn);
            String value = ac.getRequestParameter(i, versionKey);
            row.setVersionValue(value);
        }
    }

    /**
     * Primary-key columns with no old-value parameter are skipped. Present values are passed
     * through column.formatInput before being stored.
     */
    private static void putPrimaryKeys(ActionContext ac, int i, TableMeta meta, TableRow row, String unitId){
        List<Column> columns = meta.getPrimaryKey().getColumns();
        for(int j = 0; j < columns.size(); j++){
            Column column = columns.get(j);
            String key = UnitUtil.getOldRequestKey(unitId, column);
            String value = ac.getRequestParameter(i, key);
            if(value != null) row.setOldValue(column.getName(), column.formatInput(value));
        }
    }

    /**
     * Columns whose value resolves to null are left unset on the row. An empty string is still
     * set, after formatInput.
     */
    private static void putColumns(ActionContext ac, int i, TableMeta meta, TableRow row, String[] unitIds, Map<String, String> params, Unit[] units){
        List<Column> columns = meta.getColumns();
        for(int j = 0; j < columns.size(); j++){
            Column column = columns.get(j);
            String name = column.getName();
            String value = getValue(ac, i, name, unitIds, params, units);
            if(value != null) row.setValue(name, column.formatInput(value));
        }
    }

    /**
     * New values go through formatInput, but old values are stored exactly as the request sent
     * them. Both are read at the same row index i.
     */
    private static void putColumnsWithOld(ActionContext ac, int i, TableMeta meta, TableRow row, String[] unitIds, Map<String, String> params, Unit[] units){
        List<Column> columns = meta.getColumns();
        for(int j = 0; j < columns.size(); j++){
            Column column = columns.get(j);
            String name = column.getName();
            String value = getValue(ac, i, name, unitIds, params, units);
            if(value != null) row.setValue(name, column.formatInput(value));
            String key = UnitUtil.getOldRequestKey(unitIds[0], column);
            String oldValue = ac.getRequestParameter(i, key);
            if(oldValue != null) row.setOldValue(name, oldValue);
        }
    }

    /**
     * When the params map names a request parameter for this column, that value is returned even
     * if it is null, and the unit keys are not tried. It is read without the row index, so every
     * row gets the same value.
     */
    private static String getValue(ActionContext ac, int index, String name, String[] unitIds, Map<String, String> params, Unit[] units){
        if(params != null){
            String customKey = params.get(name);
            if(!Checker.isEmpty(customKey)){
                String value = ac.getRequestParameter(customKey);
                if(!Checker.isEmpty(value) && units != null){
                    value = convert(value);
                }
                return value;
            }
        }
        // Otherwise the keys "<unitId>.<column>" are tried at the row index in unit order. With
        // units {"u1","u2"} and column "name", "u1.name" is checked before "u2.name", and the
        // first non-null value wins, even an empty one.
        for(int i = 0; i < unitIds.length; i++){
            String value = ac.getRequestParameter(index, unitIds[i] + "." + name);
            if(value != null){
                // Escaping applies only to non-empty values from text field, text area, select or
                // suggestion elements, and only when conversion is on.
                if(value.length() > 0 && units != null){
                    ElementComponent ec = (ElementComponent)units[i].getElement(name);
                    if(ec != null && (ec instanceof TextFieldElement ||
                        ec instanceof TextAreaElement ||
                        ec instanceof SelectFieldElement ||
                        ec instanceof SuggestionElement)) value = convert(value);
                }
                return value;
            }
        }
        return null;
    }

    /**
     * For example, "a<b>" becomes "a&lt;b&gt;". No other characters are changed.
     */
    private static String convert(String value){
        value = value.replaceAll("<","&lt;");
        value = value.replaceAll(">","&gt;");
        return value;
    }

    /**
     * Each delete row is inserted at index 0, so delete rows end up first in reverse of their
     * original order, while the other rows keep their order. For example, [I1, D1, U1, D2] becomes
     * [D2, D1, I1, U1].
     */
    private static void orderRows(Table table){
        List<TableRow> result = new ArrayList<TableRow>();
        List<TableRow> rows = table.getRows();
        for(int i = 0; i < rows.size(); i++){
            TableRow row = rows.get(i);
            if(row.isDeleteRow()){ //delete first
                result.add(0, row);
            }else{
                result.add(row);
            }
        }
        // The list returned by getRows is cleared and refilled rather than replaced, so the
        // reordering happens in that same list object.
        rows.clear();
        for(int i = 0; i < result.size(); i++){
            rows.add(result.get(i));
        }
    }

    /**
     * This changes the caller's array in place. "x|u1 " becomes "u1", with trimming applied only
     * to stripped ids. An id starting with "|" is left unchanged, because the index must be
     * greater than 0.
     */
    private static String[] formatUnitIds(String[] unitIds){
        for(int i = 0; i < unitIds.length; i++){
            String unitId = unitIds[i];
            int index = unitId.indexOf("|");
            if(index > 0){
                unitIds[i] = unitId.substring(index+1).trim();
            }
        }
        return unitIds;
    }
}
