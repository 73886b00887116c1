/*
 * Renders a CKEditor field as a textarea named by the alias, followed by a script that calls
 * CKEDITOR.replace on it with options built from the element. Text and read-only modes write the
 * value alone, and the disabled and hidden modes write nothing. The invisible mode writes the
 * editor with its textarea hidden.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/** Writer for CKEditor element.<br/> CKEditor组件元素写出类。 */
public class CKEditorElementWriter extends AbstractElementWriter {
    protected void writeText(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        Html.set(sb, ElementUtil.getValue(ac, e, dr));
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        writeText(ac, sb, e, dr);
    }

    protected void writeControl(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        writeControl(ac, sb, e, dr, true);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        writeText(ac, sb, e, dr);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        //nothing is written in disabled mode
    }

    protected void writeInvisibleControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        writeControl(ac, sb, e, dr, false);
    }

    protected void writeHidden(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
    }

    private void writeControl(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr,
            boolean toDisplay) {
        String alias = ElementUtil.getAlias(e);
        sb.append("<textarea name=\"").append(alias).append("\"");
        if (!toDisplay) {
            sb.append(" style=\"display:none\"");
        }
        sb.append(">");
        String value = ElementUtil.getValue(ac, e, dr);
        Html.set(sb, value);
        sb.append("</textarea>");
        // The replace call finds the textarea by the same alias used as its name, so the two must
        // be written together.
        sb.append("<script>CKEDITOR.replace('").append(alias).append("',{");
        // isEmpty tracks whether an option has been written, so later options get a leading comma;
        // with toolbar "Basic", width 0 and height 300 the result is
        // {toolbar:'Basic',height:'300'}.
        boolean isEmpty = true;
        String toolbarSet = ElementUtil.resolveCustom(ac, e, dr);
        if (!Checker.isEmpty(toolbarSet)) {
            sb.append("toolbar:'").append(toolbarSet).append("'");
            isEmpty = false;
        }

        // A width or height of zero or less is left out, so the editor uses its own size.
        int width = e.getWidth();
        if (width > 0) {
            if (!isEmpty) {
                sb.append(",");
            }
            sb.append("width:'").append(width).append("'");
            isEmpty = false;
        }

        int height = e.getHeight();
        if (height > 0) {
            if (!isEmpty) {
                sb.append(",");
            }
            sb.append("height:'").append(height).append("'");
        }

        sb.append("});</script>");
    }
}
