package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writer for anchor element.<br/> 超链接元素写出类。
 */
public class AnchorElementWriter extends AbstractElementWriter {
    /**
     * Text and text-with-value modes both render the live anchor, the same as control mode.
     */
    protected void writeText(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        writeControl(ac, sb, e, dr);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        writeControl(ac, sb, e, dr);
    }

    protected void writeControl(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        writeControlWithDisplay(ac, sb, e, dr, false);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        writeDisabledControl(ac, sb, e, dr);
    }

    /**
     * Read-only mode also ends here. Only the label is written, without the a tag, so nothing is
     * clickable.
     */
    protected void writeDisabledControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        String value = ElementUtil.getFormatValue(ac, e, dr);
        // A non-empty value is shown as is and an empty string shows nothing. Only a null value
        // falls back to the formatted element name.
        if (!Checker.isEmpty(value)) {
            Html.set(sb, value);
        } else if (value == null) {
            Html.set(sb, ElementUtil.getFormatName(ac, e));
        }
    }

    protected void writeHidden(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        writeControlWithDisplay(ac, sb, e, dr, true);
    }

    /**
     * Displaying the anchor.<br/> 显示超链接。
     * 
     * @param ac is the action context.<br/> 活动上下文对象。
     * @param sb is the StringBuffer obj.<br/> StringBuffer对象。
     * @param e is the element that to be displayed.<br/> 要显示的元素。
     * @param dr is the instance of current row.<br/> 当前记录对象。
     * @param isHidden indicate the anchor is hidden or not.<br/> 是否隐藏显示。
     */
    private void writeControlWithDisplay(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr, boolean isHidden) {
        sb.append("<a");
        Html.setAttribute(sb, ElementUtil.resolveCustom(ac, e, dr));
        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        Html.setCss(sb, ElementUtil.resolveCss(ac, e, dr));
        Html.setHref(sb, ElementUtil.resolveLink(ac, e, dr, true));
        // Only the hidden form carries an id, taken from the alias, together with display:none.
        if (isHidden) {
            sb.append(" id=\"").append(ElementUtil.getAlias(e)).append("\" style=\"display:none\"");
        }
        sb.append(">");
        // This uses the same fallback as the disabled form: an empty string gives an empty anchor,
        // and null gives the name.
        String value = ElementUtil.getFormatValue(ac, e, dr);
        if (!Checker.isEmpty(value)) {
            Html.set(sb, value);
        } else if (value == null) {
            Html.set(sb, ElementUtil.getFormatName(ac, e));
        }
        sb.append("</a>");
    }
}
