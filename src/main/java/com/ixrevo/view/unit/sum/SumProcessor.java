package com.ixrevo.view.unit.sum;

import com.ixrevo.Element;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.SumConfigurationException;
import com.ixrevo.view.unit.UnitComponent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Adds the sum rows of a list unit to its data (UNIT.lsc).
 * <p>
 * The configuration has up to three parts separated by ";":
 * <ol>
 * <li>the ids of the elements whose values are added up, separated by ",";</li>
 * <li>optional: the id of the element that shows the label of the sum rows, then "," and the
 * label ($L{...} is resolved);</li>
 * <li>optional: the id of the element that groups the rows; a subtotal row then follows each run
 * of rows with the same value of that element.</li>
 * </ol>
 * For example "amount,qty;name,$L{adm:sum};dept". The total row follows the last data row, before
 * the rows that pad the list (marker "" = "1"); those and the rows marked deleted ("3") are not
 * counted. Per-row element settings move down with their rows. In a sum row the summed elements
 * and the label show as text, every other element and the select and index columns show nothing.
 */
public class SumProcessor {

    public static void sum(ActionContext ac, UnitComponent uc, Element select, Element index) {
        String config = uc.getSumConfig();
        MapList data = uc.getData();
        if (Checker.isEmpty(config) || Checker.isEmpty(data)) {
            return;
        }
        String[] parts = config.split(";");
        String[] ids = parts[0].split(",");
        for (int i = 0; i < ids.length; i++) {
            ids[i] = check(uc, ids[i]);
        }
        String labelId = null;
        String label = null;
        if (parts.length > 1 && parts[1].trim().length() > 0) {
            int comma = parts[1].indexOf(",");
            labelId = check(uc, comma < 0 ? parts[1] : parts[1].substring(0, comma));
            label = comma < 0 ? "" : LangExpression.resolve(ac, parts[1].substring(comma + 1));
        }
        String groupId = parts.length > 2 && parts[2].trim().length() > 0 ? check(uc, parts[2]) : null;

        BigDecimal[] totals = new BigDecimal[ids.length];
        BigDecimal[] subtotals = new BigDecimal[ids.length];
        clear(totals);
        clear(subtotals);
        String groupValue = null;
        int last = -1; // the last counted row
        for (int i = 0; i < data.size(); i++) {
            Row row = data.getRow(i);
            String mark = row.get("");
            if ("1".equals(mark) || "3".equals(mark)) {
                continue;
            }
            if (groupId != null) {
                String value = row.get(groupId);
                if (last >= 0 && !Objects.equals(value, groupValue)) {
                    insert(uc, data, last + 1, ids, subtotals, labelId, label, select, index);
                    clear(subtotals);
                    i++;
                }
                groupValue = value;
            }
            for (int j = 0; j < ids.length; j++) {
                String value = row.get(ids[j]);
                if (Checker.isEmpty(value)) {
                    continue;
                }
                try {
                    BigDecimal number = new BigDecimal(value.trim());
                    totals[j] = totals[j].add(number);
                    subtotals[j] = subtotals[j].add(number);
                } catch (NumberFormatException e) {
                    throw new SumConfigurationException("not a number in " + ids[j] + ": " + value,
                            uc.getDomain(), uc.getId());
                }
            }
            last = i;
        }
        if (last < 0) {
            return;
        }
        if (groupId != null) {
            insert(uc, data, ++last, ids, subtotals, labelId, label, select, index);
        }
        insert(uc, data, last + 1, ids, totals, labelId, label, select, index);
    }

    /**
     * Inserts one sum row at rowIndex and moves the per-row settings of the rows from there on.
     */
    private static void insert(UnitComponent uc, MapList data, int rowIndex, String[] ids,
            BigDecimal[] sums, String labelId, String label, Element select, Element index) {
        int end = data.size() - 1;
        Map<String, String> values = new HashMap<String, String>();
        // An empty value keeps the element's default value out of the sum row.
        for (int i = 0; i < uc.size(); i++) {
            values.put(uc.getElementComponent(i).getId(), "");
        }
        for (int i = 0; i < ids.length; i++) {
            values.put(ids[i], sums[i].toPlainString());
        }
        if (labelId != null) {
            values.put(labelId, label);
        }
        data.insertRow(rowIndex, values);
        for (int i = 0; i < uc.size(); i++) {
            ElementComponent ec = uc.getElementComponent(i);
            ec.moveExtendedAttribute(rowIndex, end);
            if (ec.getId() != null && ArrayUtil.find(ids, ec.getId()) >= 0) {
                ec.setShowMode(rowIndex, 1);
            } else {
                // the label is plain text, whatever its element would write (an anchor a link)
                ec.setHtml(rowIndex, ec.getId() != null && ec.getId().equals(labelId) ? label : "");
            }
        }
        blank(select, rowIndex, end);
        blank(index, rowIndex, end);
    }

    private static void blank(Element element, int rowIndex, int end) {
        if (element != null) {
            element.moveExtendedAttribute(rowIndex, end);
            element.setHtml(rowIndex, "");
        }
    }

    /**
     * The trimmed id, when it names an element of the unit.
     */
    private static String check(UnitComponent uc, String id) {
        id = id.trim();
        if (uc.getElementComponent(id) == null) {
            throw new SumConfigurationException("no element: " + id, uc.getDomain(), uc.getId());
        }
        return id;
    }

    private static void clear(BigDecimal[] sums) {
        for (int i = 0; i < sums.length; i++) {
            sums[i] = BigDecimal.ZERO;
        }
    }

}
