/*
 * Writes hidden inputs itself instead of going through a writer. It emits two inputs carrying an
 * operator value, then one input per registered hidden name, each named with the owning unit's id
 * as prefix. The operator value comes from the row and falls back to the constructor argument.
 * Each extra value is looked up by its own name first, then by the column name it was registered
 * with. The element adds no label, takes no column span and shows no required marker.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.util.Html;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class VersionOldElement extends ElementComponent {

    private String operator;
    /**
     * Maps an input name to the column read when the row has no value under that name. Iteration
     * follows the HashMap, so the order of the inputs is not fixed.
     */
    protected Map<String, String> hiddens = new HashMap<String, String>();

    public VersionOldElement(String operator) {
        this.operator = operator;
    }

    public void write(ActionContext ac, StringBuffer html, int rowIndex, Row row) {
        String unitId = getUnit().getId();

        String operatorValue = null;
        if (row != null) {
            operatorValue = row.get("");
        }
        // A null row, or a null value from it, leaves the operator passed to the constructor.
        if (operatorValue == null) {
            operatorValue = operator;
        }

        html.append("<input type=\"hidden\" name=\"").append(unitId).append(".").append("\"");
        Html.setValue(html, operatorValue);
        html.append(" />");
        html.append("<input type=\"hidden\" name=\"").append(unitId).append(".").append(".").append("\"");
        Html.setValue(html, operatorValue);
        html.append(" />");

        Iterator<String> keys = hiddens.keySet().iterator();
        while (keys.hasNext()) {
            String name = keys.next();
            html.append("<input type=\"hidden\" name=\"").append(unitId).append(".").append(name).append("\"");
            // With a null row every extra input is written with a null value.
            String value = null;
            if (row != null) {
                value = row.get(name);
                if (value == null) {
                    String columnName = hiddens.get(name);
                    value = row.get(columnName);
                }
            }
            Html.setValue(html, value);
            html.append(" />");
        }
    }

    protected void configure(Row row) {
        // no configure
    }

    /**
     * Returns null; the overridden write above renders the element directly.
     */
    protected ElementWriter getWriter() {
        return null;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
    }

    public boolean isAddLabel() {
        return false;
    }

    public int getTdColSpan() {
        return 0;
    }

    public boolean isMarkRequired() {
        return false;
    }

    /**
     * Registering a name again replaces its earlier column.
     */
    public void putHidden(String name, String columnName) {
        hiddens.put(name, columnName);
    }
}
