/*
 * Writes a checkbox field that is checked when its value matches "1". In text modes it is shown as
 * a localized label looked up under the "element.52." key prefix. When the element holds an
 * object, the control modes hand rendering to that object as a RadioElement. Otherwise the live
 * control pairs a hidden input with an unnamed checkbox inside a span whose click handler calls
 * $f52. Read-only adds the element's hidden field after a disabled checkbox, and disabled writes
 * the disabled checkbox alone.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.LangUtil;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writer for check box field element.<br/> 复选框类型元素写出类。
 */
public class CheckBoxFieldElementWriter extends AbstractElementWriter {
    protected void writeText(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        String value = ElementUtil.getValue(ac, e, dr);
        // An empty value writes nothing rather than a label.
        if (!Checker.isEmpty(value)) {
            sb.append(LangUtil.get(ac, "adm", CheckBoxFieldElement.LABEL_PREFIX
                    + value));
        }
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        writeText(ac, sb, e, dr);
        ElementUtil.setHidden(ac, sb, e, dr);
    }

    protected void writeControl(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        if (e.getObject() != null) {
            write4Query(ac, sb, e, dr);
            return;
        }

        String value = ElementUtil.getValue(ac, e, dr);
        // Empty values default to "0", so the hidden input always submits a value and the box
        // renders unchecked.
        if (Checker.isEmpty(value)) {
            value = "0";
        }
        // The checkbox itself has no name; the hidden input inside the span carries the submitted
        // value.
        sb.append("<span onclick=\"$f52(this)\"").append(">").append(
                "<input type=\"hidden\" name=\"").append(ElementUtil.getAlias(e)).append("\"");
        Html.setValue(sb, value);
        sb.append(" />");
        writeControl(ac, sb, e, dr, value, false);
        sb.append("</span>");
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        if (e.getObject() != null) {
            write4Query(ac, sb, e, dr);
            return;
        }

        String value = ElementUtil.getValue(ac, e, dr);
        if (Checker.isEmpty(value)) {
            value = "0";
        }
        writeControl(ac, sb, e, dr, value, true);
        ElementUtil.setHidden(ac, sb, e, dr);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        if (e.getObject() != null) {
            write4Query(ac, sb, e, dr);
            return;
        }

        String value = ElementUtil.getValue(ac, e, dr);
        if (Checker.isEmpty(value)) {
            value = "0";
        }
        writeControl(ac, sb, e, dr, value, true);
    }

    protected void writeHidden(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        ElementUtil.setHidden(ac, sb, e, dr);
    }

    /** Assit the displaying.<br/> 辅助显示。 */
    private void writeControl(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr,
            String value, boolean toDisabled) {
        sb.append("<input type=\"checkbox\"");
        if (toDisabled) {
            sb.append(" disabled=\"disabled\"");
        }
        Html.setAttribute(sb, ElementUtil.resolveCustom(ac, e, dr));
        Html.setCss(sb, ElementUtil.resolveCss(ac, e, dr));
        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        Html.setChecked(sb, value, "1");
        sb.append(" />");
    }

    /** Write the radio element held by this element in query mode.<br/> 查询时显示单选元素。 */
    private void write4Query(ActionContext ac, StringBuffer sb, ElementComponent element, Row dr) {
        // The held object must be a RadioElement, or this cast throws ClassCastException; it is
        // written at index 0 with the current row.
        RadioElement radio = (RadioElement) element.getObject();
        radio.write(ac, sb, 0, dr);
    }
}
