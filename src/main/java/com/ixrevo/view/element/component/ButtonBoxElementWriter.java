/*
 * Renders a button box as a span wrapping a div that holds the element's name and an optional
 * background icon. The text, text-with-value and control modes all go to the private display
 * method, and the hidden mode calls it with the span hidden; the read-only mode reuses the
 * disabled markup. The link value is split on commas to pick icons: the live button uses the first
 * entry, and the disabled one uses the second when present.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writer for button box element.<br/> 按钮框元素写出类。
 */
public class ButtonBoxElementWriter extends AbstractElementWriter {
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

    protected void writeDisabledControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        // Disabled output carries no id, no custom attributes and no click handler, and uses fixed
        // class names instead of the element's CSS.
        sb.append("<span unselectable=on");
        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        Html.setCss(sb, "E41D");
        sb.append(">");
        sb.append("<div unselectable=on class=\"").append("E41DT");

        // With link "a.gif,b.gif" the disabled icon is b.gif; with "a.gif" alone it falls back to
        // a.gif. The class attribute is still open here, so the icon class and a style attribute
        // are appended before the closing quote below.
        String link = ElementUtil.resolveLink(ac, e, dr, false);
        if (!Checker.isEmpty(link)) {
            String[] icon = StringUtil.split(link, ",");
            sb.append(" ").append("E41S").append("\" style=\"background:url('")
                    .append(SubDirectoryUtil.getUrl(icon.length > 1 ? icon[1] : icon[0]))
                    .append("') no-repeat left;");
        }

        sb.append("\">");
        Html.set(sb, ElementUtil.getName(ac, e));
        sb.append("</div>");
        sb.append("</span>");
    }

    protected void writeHidden(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        writeControlWithDisplay(ac, sb, e, dr, true);
    }

    /**
     * Displaying the button box.<br/> 显示按钮。
     * 
     * @param ac is the action context.<br/> 活动上下文对象。
     * @param sb is the StringBuffer obj.<br/> StringBuffer对象。
     * @param e is the element that to be displayed.<br/> 要显示的元素。
     * @param dr is the instance of current row.<br/> 当前记录对象。
     * @param isHidden indicate the button box is hidden or not.<br/>
     *            是否隐藏显示。
     */
    private void writeControlWithDisplay(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr, boolean isHidden) {
        // The span always gets the alias as its id, whether hidden or not.
        sb.append("<span unselectable=\"on\" id=\"").append(ElementUtil.getAlias(e)).append("\"");
        if (isHidden) {
            sb.append(" style=\"display:none\"");
        }

        String attribute = ElementUtil.resolveCustom(ac, e, dr);
        Html.setAttribute(sb, attribute);
        // A generated submit handler is added only for action elements without custom attributes,
        // so any custom attribute takes over click handling.
        if (e.isAction() && Checker.isEmpty(attribute)) {
            sb.append(" onclick=\"doSubmit('").append(ElementUtil.getActionUrl(e)).append("')\"");
        }

        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        // Mouse handlers swap the span's class among fixed names for the normal, hover and pressed
        // states, going back to the hover class on release.
        sb
                .append(" class=\"")
                .append("E41N")
                .append("\"")
                .append(" onmouseover=\"className='").append("E41O").append("'\"")
                .append(" onmouseout=\"className='").append("E41N").append("'\"")
                .append(" onmousedown=\"className='").append("E41P").append("'\"")
                .append(" onmouseup=\"className='").append("E41O").append("'\">");
        sb.append("<div unselectable=\"on\" class=\"").append("E41T");
        // Only the first comma-separated entry of the link is used as the icon here.
        String link = ElementUtil.resolveLink(ac, e, dr, false);
        if (!Checker.isEmpty(link)) {
            String[] icon = StringUtil.split(link, ",");
            sb.append(" ").append("E41S").append("\" style=\"background:url('")
                    .append(SubDirectoryUtil.getUrl(icon[0])).append("') no-repeat left;");
        }
        sb.append("\">");
        Html.set(sb, ElementUtil.getName(ac, e));
        sb.append("</div>");
        sb.append("</span>");
    }
}
