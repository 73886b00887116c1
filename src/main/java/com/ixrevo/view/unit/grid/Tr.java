/*
 * Lays out the cells of one table row and counts how many grid columns they use. Elements are
 * added through `addElement`, which either opens a new cell or joins the last one. When writing,
 * row id, attributes and visibility come from the parent group, and any columns left unused are
 * padded with empty cells, so each row matches the parent's column count.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.util.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * 行构造器
 */
public final class Tr {

    /**
     * 单元格数组
     */
    private List<Td> tds = new ArrayList<Td>();

    /**
     * 所属分组
     */
    Group parent;

    /**
     * 当前行已占用的列数
     */
    private int column = 0;

    /**
     * Creates a new Tr object.
     * 
     * @param parent
     */
    public Tr(Group parent) {
        this.parent = parent;
    }

    public void write(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss) {
        html.append("<tr");
        Html.setId(html, parent.getRowId());
        Html.setCss(html, rowCss);
        Html.setAttribute(html, parent.getAttribute());
        Html.setVisible(html, parent.isVisible());
        html.append(">");
        for (int i = 0; i < tds.size(); i++) {
            Td td = tds.get(i);
            td.write(ac, html, rowIndex, row);
        }
        fill(html);
        html.append("</tr>");
    }

    public void writeListHead(ActionContext ac, StringBuffer html, String headCss) {
        html.append("<tr id=\"x\" class=\"").append(headCss).append("\">");
        for (int i = 0; i < tds.size(); i++) {
            Td td = tds.get(i);
            td.writeListHead(ac, html);
        }
        fill(html);
        html.append("</tr>");
    }

    /**
     * 增加元素，先按span配比增加，如果遇到下一个不是span就自动增加到最后一个td中
     * 
     * @param element
     */
    public void addElement(ElementComponent element) {
        int colSpan = element.getTdColSpan();
        // A column span of zero or less joins the element to the last cell without using a column;
        // when there is no cell yet, a new one is started.
        if (colSpan <= 0 && tds.size() != 0) {
            Td td = tds.get(tds.size() - 1);
            td.addElement(element);
        } else {
            tds.add(new Td(element));
            // A span of 0 counts as one column, e.g. spans 2, 0, 1 under a 4-column parent give
            // two cells, use 3 columns and get 1 empty padding cell.
            if (colSpan == 0) {
                colSpan = 1;
            }
            column += colSpan;
        }
    }

    /**
     * 增加列 将指定元素增加到头部，用于list中增加列
     * 
     * @param element
     */
    public void addColumn(ElementComponent element) {
        // A prepended list column does not change `column`, so `fill` and `isFull` ignore it.
        tds.add(0, new Td(element));
    }

    public void addColumn(int colSpan) {
        column += colSpan;
    }

    public boolean isFull() {
        // Full once the used columns reach or pass the parent's column count.
        if (column >= parent.getColumn()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEmpty() {
        if (tds.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用空单元格补齐剩余列
     * 
     * @param html
     */
    private void fill(StringBuffer html) {
        // When the used columns meet or pass the parent's count, the result is zero or negative
        // and no padding cells are written.
        int count = parent.getColumn() - column;
        for (int i = 0; i < count; i++) {
            html.append("<td></td>");
        }
    }
}
