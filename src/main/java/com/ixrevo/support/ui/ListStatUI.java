/*
 * Builds a statistics table for a list unit. Toolbar select boxes pick a grouping column (a), an
 * optional cross column (b) and an optional value column (c), and the list unit's query rows are
 * grouped, summed and given totals. intercept and getChartData both call getStatData. It reads the
 * list unit id and the select configuration from the unit's elements, rebuilds those elements as
 * selects, resolves the chosen values, runs the query and hands the rows to getData1 (a equals b)
 * or the cross-tab builder getData2. Enumerations live in the static mappings map, refilled by
 * doMapping and read by getText, all under getStatData's lock.
 */
package com.ixrevo.support.ui;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.support.UnitInterceptor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.SelectElement;
import com.ixrevo.view.element.component.TextFieldElement;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.enumeration.EnumerationUtil;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>列表统计界面拦截器类。
 */
public class ListStatUI implements UnitInterceptor
{
    /**
     * Selector ids: a is the row column, b the cross column (choosing the same column as a gives a
     * one-column table), c the column to sum, or empty to count rows.
     */
    private static final String ELEMENT_A       = "a";
    private static final String ELEMENT_B       = "b";
    private static final String ELEMENT_C       = "c";
    /**
     * Element whose custom text holds the id of the list unit that supplies the table and the SQL.
     */
    private static final String LIST_UNIT_ID    = "listunitid";
    /**
     * Custom attribute set on every rebuilt select, so changing a selection calls doSubmit.
     */
    private static final String CUSTOM          = "onchange=doSubmit()";
    /**
     * Maps a column name to its enumeration list; only private methods reached from the
     * synchronized getStatData touch it.
     */
    private static Map<String,MapList> mappings = null;
    
    /**
     * 截获到请求，进行装载数据。
     * 
     * @param ac request分装的请求,包括请求参数,SESSION,application等.
     * @param unit 拦截到请求时的单元.
     * 
     * @return 装载数据后单元输出的页面内容.
     * 
     * @throws Exception
     * @see com.ixrevo.support.UnitInterceptor#intercept(com.ixrevo.context.ActionContext, com.ixrevo.Unit)
     */
    public String intercept(ActionContext ac, Unit unit) throws Exception
    {
        // The cast assumes the intercepted unit is a UnitComponent; the stat data replaces the
        // unit's data before write renders it.
        unit.setData(getStatData(ac, (UnitComponent) unit));
        return unit.write(ac);
    }
    
    /**
     * 得到图表的数据。
     * 
     * @param domain 域ID.
     * @param unitId 单元ID.
     * 
     * @return 图表的数据.
     */
    public static MapList getChartData(String domain, String unitId)
    {
        ActionContext ac = LocalContext.getLocalContext().getActionContext();
        UnitComponent uc = UnitFactory.getUnit(ac, domain, unitId, null);
        MapList statData = null;
        try
        {
            statData = getStatData(ac, uc);
        }
        catch (Exception ex)
        {
            // A failure only prints the stack trace; statData stays null and the method returns
            // null.
            ex.printStackTrace();
        }
        
        if (Checker.isEmpty(statData)) return null;
        
        // size leaves out the trailing total row, and width leaves out the last column, which for
        // a cross-tab is the row total added by total2.
        int size = statData.size() - 1;
        int width = statData.width() - 1;
        // A one-column table has keys 0 and 1, so width is 1 and the loop would not run; raising
        // it to 2 lets i cover key 1. A cross-tab with b values p and q has keys 0 to 3, so i
        // covers 1 and 2.
        if (width == 1) width = 2;
        
        MapList result = new MapList();
        
        // Emits one output row per column key and data row; j runs across both loops, so 2 columns
        // of 3 rows fill rows 0 to 5.
        for (int i = 1, j = 0; i < width; i++)
        {
            String key = Integer.toString(i);
            // The caption is the name that addElement gave the header element with this key.
            String b = uc.getElement(key).getName();
            for (int k = 0; k < size; k++, j++)
            {
                Row row = statData.getRow(k);
                String a = row.get("0");
                double y = row.getDouble(key, 0);
                // r is the row label, c the column caption, and y the cell value, with 0 as the
                // default.
                result.put(j, "r", a);
                result.put(j, "c", b);
                result.put(j, "y", y);
            }
        }
        return result;
    }
    
    private static synchronized MapList getStatData(ActionContext ac, UnitComponent uc)
        throws Exception
    {
        // Starts a fresh map on each call, so enumerations registered for an earlier unit do not
        // carry over.
        mappings = new HashMap<String,MapList>();
        
        String domain = uc.getDomain();
        // Must be read before resetElements removes the listunitid element.
        String listUnitId = uc.getElementComponent(LIST_UNIT_ID).getCustom();
        UnitComponent lu = UnitFactory.getUnitWithoutClone(domain, listUnitId);
        
        TableMeta table = TableMetaFactory.getTableMeta(domain, lu.getTableName());
        List<Column> columns = table.getColumns();
        
        // The selects are rebuilt before the values are read, because getValue falls back to the
        // first option of the rebuilt select.
        resetElements(ac, uc, columns);
        String a = getValue(ac, uc, ELEMENT_A);
        String b = getValue(ac, uc, ELEMENT_B);
        String c = getValue(ac, uc, ELEMENT_C);
        
        DB db = DBFactory.getDB(lu.getDatasource());
        // The SQL is built from the list unit and run against that unit's datasource.
        String sql = UnitDataUtil.getSql(ac, lu, db);
        MapList listData = db.query(sql);
        MapList result = null;
        
        // When there are no rows, result stays null, which getChartData treats as no chart.
        if (!Checker.isEmpty(listData))
        {
            if (a.equals(b))
            {
                result = getData1(uc, columns, listData, a, c);
            }
            else
            {
                result = getData2(uc, listData, a, b, c);
            }
        }
        return result;
    }
    
    /**
     * Each selector's configuration sits in its custom text and prefix, so it must be read before
     * the element is replaced by a select whose custom text is CUSTOM. Element a is required; when
     * b or c is absent, no select is added for it.
     */
    private static void resetElements(ActionContext ac, UnitComponent uc, 
        List<Column> columns)
    {
        ElementComponent a = uc.getElementComponent(ELEMENT_A);
        String[] aColumns = doMapping(ac, uc.getDomain(), a.getCustom());
        String aPrefix = a.getPrefix();
        
        ElementComponent b = uc.getElementComponent(ELEMENT_B);
        String[] bColumns = b == null ? null : doMapping(ac, uc.getDomain(), b.getCustom());
        String bPrefix = b == null ? null : b.getPrefix();
        ElementComponent c = uc.getElementComponent(ELEMENT_C);
        String[] cColumns = c == null ? null : doMapping(ac, uc.getDomain(), c.getCustom());
        String cPrefix = c == null ? null : c.getPrefix();
        
        uc.removeElement(ELEMENT_A);
        uc.removeElement(ELEMENT_B);
        uc.removeElement(ELEMENT_C);
        uc.removeElement(LIST_UNIT_ID);
        
        addToolbarElement(uc, columns, ELEMENT_A, aColumns, aPrefix, true);
        addToolbarElement(uc, columns, ELEMENT_B, bColumns, bPrefix, true);
        // Only c gets a leading empty option; that choice counts rows instead of summing a column.
        addToolbarElement(uc, columns, ELEMENT_C, cColumns, cPrefix, false);
    }
    
    /**
     * Parses a list such as "dept;sex,gender" into ["dept","sex"] and registers enumeration gender
     * under column sex. An entry whose comma comes first is kept whole.
     */
    private static String[] doMapping(ActionContext ac, String domain, String columnNames)
    {
        String[] names = StringUtil.split(columnNames, ";");
        String[] result = new String[names.length];
        for (int i = 0; i < names.length; i++)
        {
            String name = names[i];
            int index = name.indexOf(",");
            if (index > 0)
            {
                String a = name.substring(0, index);
                String b = name.substring(index + 1);
                mappings.put(a, EnumerationFactory.getEnumeration(ac, domain, b));
                result[i] = name.substring(0, index);
            }
            else
            {
                result[i] = name;
            }
        }
        return result;
    }
    
    /**
     * With notNull false, an empty option comes first, so ["amount"] yields ("","") and then
     * ("amount", its label).
     */
    private static MapList getEnumeration(List<Column> columns, 
        String[] columnNames, boolean notNull)
    {
        MapList list = new MapList();
        
        int index = 0;
        if (!notNull)
        {
            list.put(index, "name", "");
            list.put(index, "value", "");
            index++;
        }
        for (int i = 0; i < columnNames.length; i++, index++)
        {
            list.put(index, "value", columnNames[i]);
            list.put(index, "name", getName(columns, columnNames[i]));
        }
        return list;
    }
        
    /**
     * Falls back to the column name when the table has no column of that name.
     */
    private static String getName(List<Column> columns, String columnName)
    {
        for (int i = 0; i < columns.size(); i++)
        {
            Column column = columns.get(i);
            if (column.getName().equals(columnName))
            {
                return column.getLabel();
            }
        }
        return columnName;
    }
    
    /**
     * Returns "" when the element is absent. Otherwise the value is resolved from request name
     * unitId.name and session name domain.unitId.name. With no configured default, the first
     * option's value is used, which for c is the empty option. The result is written back as the
     * element's default value.
     */
    private static String getValue(ActionContext ac, UnitComponent uc, String name)
    {
        ElementComponent ec = uc.getElementComponent(name);
        if (ec == null) return "";
        
        String requestName = uc.getId() + "." + name;
        String sessionName = uc.getDomain() + "." + uc.getId() + "." + name;
        String defaultValue = ec.getDefaultValue();
        if (Checker.isEmpty(defaultValue))
        {
            defaultValue = ((MapList) ec.getObject()).getRow(0).get("value");
        }
        String value = ActionContextHelper.getRequest2Session(ac, 
            requestName, sessionName, defaultValue);
        ec.setDefaultValue(value);
        return value;
    }
    
    private static void addToolbarElement(UnitComponent uc, List<Column> columns, 
        String name, String[] columnNames, String prefix, boolean notNull)
    {
        // A null column list means the selector was not configured, so nothing is added.
        if (columnNames != null)
        {
            ElementComponent ec = new SelectElement(name, getEnumeration(columns, columnNames, notNull));
            ec.setShowMode(3);
            ec.setPrefix(prefix);
            ec.setIsToolbarElement(true);
            ec.setCustom(CUSTOM);
            uc.addElement(ec);
        }
    }
    
    /**
     * Header 0 gets a's label; header 1 gets c's label, or stays blank when counting. Rows merge
     * on a's display text, so codes with the same enumeration name share one row. For example, a
     * values X, X, Y counted give X = 2 and Y = 1, and total1 appends 3.
     */
    private static MapList getData1(UnitComponent uc, List<Column> columns,
        MapList listData, String a, String c)
    {
        addElement(uc, "0", getColumnLabel(columns, a));
        addElement(uc, "1", "".equals(c) ? "" : getColumnLabel(columns, c));
        
        MapList data = new MapList();
        for (int i = 0; i < listData.size(); i++)
        {
            Row row = listData.getRow(i);
            String aValue = getText(a, row.get(a));
            double cValue = "".equals(c) ? 1 : row.getDouble(c, 0);
            int index = data.findRowIndex("0", aValue);
            if (index < 0)
            {
                index = data.size();
                data.put(index, "0", aValue);
            }
            // Sums are stored as formatted text and read back with a default of 0.
            double value = cValue + data.getRow(index).getDouble("1", 0);
            data.put(index, "1", formatValue(value));
        }
        total1(data);
        return data;
    }
    
    private static String getText(String columnName, String columnValue)
    {
        MapList enumeration = mappings.get(columnName);
        // A column with no registered enumeration keeps its raw value.
        if (Checker.isEmpty(enumeration)) return columnValue;
        
        return EnumerationUtil.getEnumerationName(enumeration, columnValue);
    }
    
    /**
     * Key 0 holds a's value, and each distinct b value takes the next numeric key in first-seen
     * order, with a header named after it. For example, rows (X,p), (X,q) and (Y,p) counted give p
     * = "1" and q = "2", with X = {1:1, 2:1} and Y = {1:1}.
     */
    private static MapList getData2(UnitComponent uc, MapList listData,
        String a, String b, String c)
    {
        addElement(uc, "0", "");
        Map<String,String> columnKeys = new HashMap<String,String>();
        MapList data = new MapList();
        for (int i = 0; i < listData.size(); i++)
        {
            Row row = listData.getRow(i);
            String aValue = getText(a, row.get(a));
            String bValue = getText(b, row.get(b));
            double cValue = "".equals(c) ? 1 : row.getDouble(c, 0);
            int index = data.findRowIndex("0", aValue);
            if (index < 0)
            {
                index = data.size();
                data.put(index, "0", aValue);
            }
            String columnKey = columnKeys.get(bValue);
            if (columnKey == null)
            {
                // The map's size before insertion gives the next key, so keys run from 1 upward.
                columnKey = Integer.toString(columnKeys.size() + 1);
                addElement(uc, columnKey, bValue);
                columnKeys.put(bValue, columnKey);
            }
            double value = cValue + data.getRow(index).getDouble(columnKey, 0);
            data.put(index, columnKey, formatValue(value));
        }
        clearZero(data);
        total2(data, uc);
        return data;
    }
    
    private static void clearZero(MapList data)
    {
    }
    
    /**
     * Sums column 1 over the existing rows, then appends a row with the fixed total caption.
     */
    private static void total1(MapList data)
    {
        double total = 0;
        int size = data.size();
        for (int i = 0; i < size; i++)
        {
            total += data.getRow(i).getDouble(1, 0);
        }
        data.put(size, "0", "合计");
        data.put(size, "1", formatValue(total));
    }
    
    /**
     * width is taken before the row-total column is added, so keys 1 to width-1 are the b columns
     * and key width holds the row total. After the inner loop j equals width, so totals[width-1]
     * collects the grand total. In the example above, width is 3, the rows total 2 and 1, and the
     * total row gets 2, 1 and 3 under keys 1 to 3.
     */
    private static void total2(MapList data, UnitComponent uc)
    {
        int size = data.size();
        int width = data.width();
        addElement(uc, Integer.toString(width), "合计");
        double[] totals = new double[width];
        for (int i = 0; i < width; i++) totals[i] = 0;
        for (int i = 0; i < size; i++)
        {
            Row row = data.getRow(i);
            double total = 0;
            int j = 1;
            for (; j < width; j++)
            {
                double value = row.getDouble(Integer.toString(j), 0);
                total += value;
                totals[j - 1] += value;
            }
            totals[j - 1] += total;
            data.put(i, Integer.toString(width), formatValue(total));
        }
        data.put(size, "0", "合计");
        for (int i = 0; i < width; i++)
        {
            data.put(size, Integer.toString(i + 1), formatValue(totals[i]));
        }
    }
    
    /**
     * Header ids match the data keys, which is how getChartData finds column captions.
     */
    private static void addElement(UnitComponent uc, String id, String name)
    {
        ElementComponent ec = new TextFieldElement();
        ec.setId(id);
        ec.setName(name);
        ec.setShowMode(1);
        ec.setTdWidth(1);
        ec.setTdWidthMode(0);
        uc.addElement(ec);
    }
    
    /**
     * Same lookup as getName, but columnName must not be null.
     */
    private static String getColumnLabel(List<Column> columns, String columnName)
    {
        for (int i = 0; i < columns.size(); i++)
        {
            Column column = columns.get(i);
            if (columnName.equals(column.getName()))
            {
                return column.getLabel();
            }
        }
        return columnName;
    }
    
    /**
     * Zero becomes "" so the cell stays blank, and whole numbers lose the fraction: 3.0 gives "3"
     * and 2.5 stays "2.5". For 1.0E10 the text before the dot is "1", which differs from the
     * value, so the exponent form is kept.
     */
    private static String formatValue(double value)
    {
        if (value == 0) return "";
        
        String result = Double.toString(value);
        int index = result.indexOf(".");
        if (index >= 0 && value == Double.parseDouble(result.substring(0, index)))
        {
            return result.substring(0, index);
        }
        return result;
    }
}
