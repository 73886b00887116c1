/*
 * Renders an embedded unit inside a form by asking the unit to write its own HTML. Text,
 * text-with-value, editable and read-only modes all output the full unit. Disabled and hidden
 * modes output nothing. The invisible mode adds display:none to the unit's table attribute before
 * writing. The write override can skip the unit entirely before any mode is chosen.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.util.UnitUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnitElementWriter extends AbstractElementWriter {

    private static final Logger log = LoggerFactory.getLogger(UnitElementWriter.class);

    /**
     * Output is skipped only when all three hold: the null-data mode is 2, the data is empty, and
     * the show mode is not "a". With a null unit the call still goes on to the superclass.
     */
    public void write(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        // 无数据不显示
        UnitComponent uc = (UnitComponent) ec.getObject();
        if (uc != null
                && uc.getNullDataMode() == 2
                && Checker.isEmpty(uc.getData())
                && !"a".equals(uc.getShowMode())) {
            return;
        }
        super.write(ac, html, ec, row);
    }

    // ---------------------------------------------------------------- type

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeControl(ac, html, ec, row);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeControl(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        UnitComponent uc = (UnitComponent) ec.getObject();
        // A null unit renders nothing.
        if (uc != null) {
            writeControl(ac, html, uc);
        }
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeControl(ac, html, ec, row);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        // nothing
    }

    protected void writeInvisibleControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        UnitComponent uc = (UnitComponent) ec.getObject();
        if (uc != null) {
            // The table attribute is changed on the unit itself, so the added style stays on it
            // after this call.
            String tableAttribute = uc.getTableAttribute();
            if (tableAttribute == null) {
                tableAttribute = "style='display:none'";
            } else {
                tableAttribute += "style='display:none'";
            }
            uc.setTableAttribute(tableAttribute);
            writeControl(ac, html, uc);
        }
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        // nothing
    }

    /**
     * Any exception while the unit writes is logged with the unit's URL and rethrown as
     * UnitConfigurationException with the original as cause. A null result appends nothing.
     */
    private void writeControl(ActionContext ac, StringBuffer html, UnitComponent uc) {
        try {
            String unitHtml = uc.write(ac);
            if (unitHtml != null) {
                html.append(unitHtml);
            }
        } catch (Exception e) {
            log.error("UnitElement error: " + UnitUtil.getUrl(uc));
            throw new UnitConfigurationException("UnitElement error", e);
        }
    }
}
