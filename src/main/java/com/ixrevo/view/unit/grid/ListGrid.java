/*
 * Builds a list-style grid that writes one HTML table row per data row. The constructor prepares
 * the unit first: it pads the data to the list size, prepends optional select and index columns to
 * the shared `top` row layout, then runs the combine and sum steps. `write` later walks the data
 * and renders each row through `top`, then appends an optional hidden insert template. `top` is
 * one object reused for every row, so its visibility and row id are reset before each row is
 * written.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Element;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.CheckBoxFieldElement;
import com.ixrevo.view.element.component.GlobalRadioFieldElement;
import com.ixrevo.view.element.component.TextElement;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.combine.CombineProcessor;
import com.ixrevo.view.unit.sum.SumProcessor;
import com.ixrevo.view.util.Html;

/**
 * 列表型Grid组件构造器，用于动态创建视图对象
 */
public final class ListGrid extends Grid {

    /**
     * each row is clickmark
     */
    private static final String CLICK_MARK = " onmousedown=\"$fRC(event)\"";

    /**
     * each row is moveover mark
     */
    private static final String MOVE_MARK = " onmouseover=\"$fRO(event)\" onmouseout=\"$fRX(event)\"";

    /**
     * radio select property
     */
    private static MapList radioSelect = new MapList();
    static {
        // One MapList shared by every ListGrid; it is passed to each radio select column as its
        // single option, with value "1".
        radioSelect.put(0, "value", "1");
        radioSelect.put(0, "name", "");
    }

    public ListGrid(ActionContext ac, UnitComponent uc) {
        super(ac, uc);
        // With no elements in the unit, no columns are added and nothing is padded; `write` then
        // returns an empty string.
        if (uc.size() > 0) {
            // Padding comes first because the select and index columns loop over `data.size()`, so
            // padded rows also get select attributes and are seen by the index numbering.
            fillList(ac);
            Element select = addSelectColumn();
            Element index = addIndexColumn(ac);
            // The select and index elements may be null here when those columns are off; they are
            // passed to the sum step as they are.
            CombineProcessor.combine(ac, uc);
            SumProcessor.sum(ac, uc, select, index);
        }
    }

    @Override
    public String write(ActionContext ac, MapList data) {
        if (uc.size() == 0) {
            return "";
        }
        StringBuffer html = new StringBuffer();
        beginTable(html);
        setListHead(ac, html);
        html.append("<tbody>");
        if (!Checker.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                Row row = data.getRow(i);
                // Rows whose value under the "" key is "3" are written with `top` marked
                // invisible.
                if ("3".equals(row.get(""))) {
                    // hidden the row
                    top.setVisible(false);
                } else {
                    // Visibility is reset on every row because `top` is shared; without this, one
                    // hidden row would also hide every row after it.
                    top.setVisible(true);
                }
                // The loop index is used both as the row index and as the row id, so row ids run
                // "0", "1", "2" and so on.
                writeRow(ac, html, row, i, Integer.toString(i), uc.getRowCss(i));
            }
        }
        html.append("</tbody>");
        endTable(html);
        if (uc.isAppendInsertScript()) {
            writeInsertContent(ac, html);
        }
        return html.toString();
    }

    private void setListHead(ActionContext ac, StringBuffer html) {
        String headCss;
        // Mode 1 writes the head from the columns, using css "LHB" when the grid border is shown
        // and "LH" otherwise; mode 2 inserts the unit's custom head after language expressions are
        // resolved; any other mode writes no head.
        switch (uc.getListHeadMode()) {
        case 1:
            headCss = uc.isShowGridBorder() ? "LHB" : "LH";
            html.append("<thead>");
            top.writeListHead(ac, html, headCss);
            html.append("</thead>");
            break;
        case 2:
            html.append("<thead>");
            html.append(LangExpression.resolve(ac, uc.getCustomListHead()));
            html.append("</thead>");
            break;
        default:
            break;
        }
    }

    @Override
    protected void setGridTable(StringBuffer html) {
        super.setGridTable(html);
        // The row mouse handlers go on the table tag opened by the parent, so a single handler set
        // covers every row.
        if (uc.isClickMark()) {
            html.append(CLICK_MARK);
        }
        if (uc.isMoveMark()) {
            html.append(MOVE_MARK);
        }
    }

    private void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowId,
            String rowCss) {
        top.setRowId(rowId);
        top.write(ac, html, row, rowIndex, rowCss);
    }

    private void writeInsertContent(ActionContext ac, StringBuffer html) {
        // save show mode
        String unitShowMode = uc.getShowMode();
        uc.setShowMode("a");
        html.append("<textarea style=\"display:none\" id=\"").append("u_i_")
                .append(uc.getId()).append("\">");
        // The last data row may have left `top` hidden, so it is made visible before the template
        // is written.
        top.setVisible(true);
        StringBuffer insertHtml = new StringBuffer();
        // The template is written into its own buffer, with row index -1, row id "temp" and css
        // "RI", so it can pass through `Html.replaceTags` before it goes inside the hidden
        // textarea.
        writeRow(ac, insertHtml, insertRow, -1,
                "temp", "RI");
        html.append(Html.replaceTags(insertHtml.toString()));
        html.append("</textarea>");
        // reset show mode
        uc.setShowMode(unitShowMode);
    }

    private void fillList(ActionContext ac) {
        // Fill mode 0 leaves the data untouched; with no data yet, an empty MapList is created and
        // set on the unit so that padding has a target.
        if (uc.getListFillMode() > 0) {
            MapList data = uc.getData();
            if (data == null) {
                data = new MapList();
                uc.setData(data);
            }
            // Rows are added only from the current size up to the list size, e.g. 2 data rows with
            // a list size of 5 add rows 2, 3 and 4, each with "1" under the "" key.
            for (int i = data.size(); i < uc.getListSize(ac); i++) {
                data.put(i, "", "1");
                // In fill mode 2 each element's html for the padded row is also set to "", so
                // those rows are written blank.
                if (uc.getListFillMode() == 2) {
                    // 全部空置
                    for (int j = 0; j < uc.size(); j++) {
                        ElementComponent ec = uc.getElementComponent(j);
                        ec.setHtml(i, "");
                    }
                }
            }
        }
    }

    /**
     * 增加单复选框行选控件
     * 
     * @return 增加的行选控件，未启用行选时为null
     */
    private Element addSelectColumn() {
        int selectMode = uc.getListSelectMode();
        if (selectMode == 0) {
            return null;
        }
        MapList data = uc.getData();
        ElementComponent select;
        String id = "_s_" + uc.getId();
        // Select mode 1 uses a radio element with the shared single option; any other non-zero
        // mode uses a checkbox.
        if (selectMode == 1) {
            select = new GlobalRadioFieldElement(id, radioSelect);
        } else {
            select = new CheckBoxFieldElement(id, "");
            // The checkbox column's head is a select-all checkbox that passes this unit's id to
            // `$fSelectAll`.
            StringBuffer name = new StringBuffer();
            name.append("<input id=\"").append("_sa_").append(
                    "\" type=\"checkbox\" onclick=\"$fSelectAll('").append(uc.getId()).append(
                    "',this)\" />");
            select.setName(name.toString());
            select
                    .setCustom(new StringBuilder("onclick=\"$fResetCheck('").append(uc.getId())
                            .append("')\"").toString());
            // Each data row's name is cleared, so only the head shows the select-all box.
            if (!Checker.isEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    select.setName(i, "");
                }
            }
        }
        // Per-row attributes are set for both radio and checkbox columns.
        if (!Checker.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                select.setCustom(i, uc.getListSelectAttribute(i));
            }
        }
        select.setTdAlign(2);
        select.setTdWidth(DomainsSettings.getListSelectWidth(uc.getDomain()));
        select.setTdWidthMode(1);
        select.setShowMode(3);
        addColumn(select);
        return select;
    }

    /**
     * 增加序号
     * 
     * @param ac
     */
    private Element addIndexColumn(ActionContext ac) {
        if (!uc.isShowListIndex()) {
            return null;
        }
        TextElement index = new TextElement();
        MapList data = uc.getData();
        if (!Checker.isEmpty(data)) {
            int start = uc.getListIndexStart(ac);
            for (int i = 0; i < data.size(); i++) {
                // Rows marked "1" under the "" key, which includes every row added by padding, get
                // no number.
                if (!"1".equals(data.getRow(i).get(""))) {
                    // Numbers count from one past the start, e.g. start 20 gives "21" to row 0 and
                    // "23" to row 2.
                    index.setName(i, Integer.toString(start + i + 1));
                }
            }
        }
        index.setTdAlign(2);
        index.setTdCustom("id=\"_i_\"");
        index.setTdWidth(uc.getListIndexWidth());
        index.setTdWidthMode(1);
        addColumn(index);
        return index;
    }

    /**
     * 增加列
     * 
     * @param element
     */
    private void addColumn(ElementComponent element) {
        // With no `top` layout the column is not added, but the caller still gets the element
        // back.
        if (top == null) {
            return;
        }
        // The new column spans as many table rows as the layout, so it lines up with multi-row
        // records.
        element.setTdRowSpan(top.getRowSpan());
        top.addColumn(element);
        // Column config is shifted by one to match the column that `top.addColumn` placed in
        // front: 3 entries become 4, with the old ones at indexes 1 to 3.
        if (colsConfig != null) {
            String[][] newColConfig = new String[colsConfig.length + 1][];
            for (int i = 0; i < colsConfig.length; i++) {
                newColConfig[i + 1] = colsConfig[i];
            }
            colsConfig = newColConfig;
        } else {
            colsConfig = new String[1][];
        }
        // Because each call prepends, the index column (added after the select column) ends up
        // leftmost.
        colsConfig[0] = new String[] { "", "", "1" };
    }

}
