package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.chart.ChartComponent;
import com.ixrevo.view.chart.ChartProvider;
import com.ixrevo.view.element.ElementComponent;

/**
 * Writer for chart element.<br/> 统计图元素写出类。 The chart id (ELEMENT.r) is the element object;
 * the chart of the unit's domain writes itself. Every visible mode writes the chart, hidden mode
 * writes it hidden, and disabled writes nothing.
 */
public class ChartElementWriter extends AbstractElementWriter {

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeChart(ac, html, ec, row, true);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeChart(ac, html, ec, row, true);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeChart(ac, html, ec, row, true);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeChart(ac, html, ec, row, true);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeChart(ac, html, ec, row, false);
    }

    private void writeChart(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean visible) {
        ChartComponent chart = ChartProvider.getChart(ec.getUnit().getDomain(), (String) ec.getObject());
        // No chart id gives no chart.
        if (chart != null) {
            chart.write(ac, html, ec, row, visible);
        }
    }
}
