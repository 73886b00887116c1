/*
 * Holds the elements that share one table cell and writes them either as a data cell or as a list
 * head cell. Elements are added in order, and the first element alone supplies the cell's td
 * attributes, combine count, head label and sort setting, so `elements` must never be empty when
 * writing; the constructor always adds one element.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Element;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementComponentHelper;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元格构造器
 */
public final class Td {

    /**
     * 未排序图标
     */
    private static final String ICON_SORT_NONE = "../common/images/list/s0.png";

    /**
     * 元素横排的数组
     */
    private List<ElementComponent> elements = new ArrayList<ElementComponent>();

    /**
     * Creates a new Td object.
     */
    public Td(ElementComponent element) {
        addElement(element);
    }

    /**
     * The row index is set on the first element before `getCombineRows` is read, so the check
     * reflects that element's state for this row.
     */
    public void write(ActionContext ac, StringBuffer html, int rowIndex, Row row) {
        ElementComponent first = elements.get(0);
        ElementComponentHelper.setRowIndex(first, rowIndex);
        // When the first element's combine count is zero or less, nothing is written for this
        // cell, not even the td, so the cell above spans this one.
        if (first.getCombineRows() > 0) {
            first.writeTd(ac, html, rowIndex, row);
            // The loop starts at 0, so the first element writes its content as well as opening the
            // td.
            for (int i = 0; i < elements.size(); i++) {
                Element element = elements.get(i);
                element.write(ac, html, rowIndex, row);
            }
            html.append("</td>");
        }
    }

    /**
     * The head comes from the first element only. An empty name becomes &nbsp; so the cell is not
     * empty, and the sort icon appears only when sort is non-zero.
     */
    public void writeListHead(ActionContext ac, StringBuffer html) {
        ElementComponent first = elements.get(0);
        int sort = first.getSort();
        writeListTdHead(html, ElementUtil.getAlias(first), sort);
        String name = ElementUtil.getName(ac, first);
        html.append(Checker.isEmpty(name) ? "&nbsp;" : name);
        if (sort != 0) {
            html.append("<img src=\"").append(ICON_SORT_NONE).append("\" />");
        }
        html.append("</td>");
    }

    /**
     * 增加元素
     * 
     * @param element
     */
    public void addElement(ElementComponent element) {
        elements.add(element);
    }

    /**
     * 写LIST头TD
     * 
     * @param html
     * @param name
     * @param sort
     */
    private void writeListTdHead(StringBuffer html, String name, int sort) {
        html.append("<td");
        // A non-zero sort adds a click handler that passes the first element's alias and the sort
        // value to `$fSort`.
        if (sort != 0) {
            html.append(" onclick=\"$fSort(this,'").append(name).append("',").append(sort)
                    .append(")\" style=\"cursor:hand\"");
        }
        ElementComponent element = elements.get(0);
        Html.setRowSpan(html, element.getTdRowSpan());
        Html.setColSpan(html, element.getTdColSpan());
        Html.setWidth(html, element.getTdWidth(), element.getTdWidthMode());
        Html.setCss(html, element.getListTdHeadCss());
        html.append(">");
    }

}
