/*
 * Pie chart that writes one set element per data row, with the name from "c", the value from "y",
 * an optional color, a slice flag and hover text. init reads the percentage, radius and
 * exploded-slice settings; setGraph and setDatasets apply them.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionChartComponent;

import java.util.List;

/**
 * 2D饼图组件
 * 
 */
public class PieFCF extends FusionChartComponent {

    /** 是否显示百分比值 */
    protected boolean showPercentageValues;
    /** 是否在标签显示百分比 */
    protected boolean showPercentageInLabel;
    /** 饼图半径 */
    protected double radius;
    /** 分离显示的扇区位置 */
    protected String explodes;

    @Override
    protected void init(Row config) {
        super.init(config);
        this.showPercentageValues = "1".equals(config.get("pc"));
        this.showPercentageInLabel = "1".equals(config.get("pilv"));
        // -1.0 means no radius is set, since pieRadius is written only when positive.
        this.radius = config.getDouble("psa", -1.0);
        // The comma list is wrapped in commas so that whole indexes match: "13" becomes ",13,",
        // which holds neither ",1," nor ",3,", while "1,3" becomes ",1,3," and matches both.
        this.explodes = new StringBuilder(",").append(config.get("pep", "")).append(",").toString();
    }

    @Override
    public String getFlashFileName(boolean isMultiSeries) {
        return "FCF_Pie2D.swf";
    }

    @Override
    protected void setGraph(StringBuffer xml, MapList data, List<String> series) {
        super.setGraph(xml, data, series);

        if (radius > 0) {
            xml.append(" pieRadius=\"").append(radius).append("\"");
        }
        if (this.showPercentageValues) {
            xml.append(" showPercentageValues=\"1\"");
        }
        if (this.showPercentageInLabel) {
            xml.append(" showPercentageInLabel=\"1\"");
        }
    }

    @Override
    protected void setDatasets(StringBuffer xml, MapList data, List<String> series) {
        // 数据集
        if (Checker.isEmpty(data)) {
            // When Checker reports the data empty, no set elements are written; series is not used
            // here.
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            Row row = data.getRow(i);
            String legend = FCFUtil.resolve(row.get("c"));
            String label = row.get("y");
            xml.append("<set name=\"").append(legend).append("\" value=\"").append(label).append("\"");
            if (this.colors != null) {
                // Colors are chosen by row position through FCFUtil.getColor.
                xml.append(" color=\"").append(FCFUtil.getColor(colors, i)).append("\"");
            }
            if (explodes.indexOf(new StringBuilder(",").append(i).append(",").toString()) >= 0) {
                xml.append(" isSliced=\"1\"");
            }
            // The resolved name and raw value form the hover text, e.g. name A with value 10 gives
            // hoverText="A, 10".
            setSetAttributes(xml, row, legend, label);
            xml.append(" />");
        }
    }

    @Override
    protected void setSetAttributes(StringBuffer xml, Row row, String label, String value) {
        xml.append(" hoverText=\"").append(label).append(", ").append(value).append("\"");
    }

}
