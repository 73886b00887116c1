/*
 * Writes a button element as an HTML input of type button, named by the element's alias and
 * labelled with its name. Text and text-with-value modes render the live control, and the hidden
 * mode renders the same control with display:none. The read-only and disabled modes build a button
 * without custom attributes or a submit handler, and the disabled one adds the disabled attribute.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writer for button element.<br/> 按钮元素写出类。
 */
public class ButtonElementWriter extends AbstractElementWriter {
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
        // The read-only button stays enabled but gets neither custom attributes nor a submit
        // handler, so this markup gives a click no action.
        sb.append("<input type=\"button\" name=\"").append(ElementUtil.getAlias(e)).append("\"");
        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        Html.setCss(sb, ElementUtil.resolveCss(ac, e, dr));
        Html.setStyleWithWidthAndHeight(sb, e.getWidth(), e.getHeight());
        Html.setValue(sb, ElementUtil.getName(ac, e));
        sb.append(" />");
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr) {
        sb.append("<input type=\"button\" disabled=\"disabled\" name=\"").append(
                ElementUtil.getAlias(e)).append("\"");
        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        Html.setCss(sb, ElementUtil.resolveCss(ac, e, dr));
        Html.setStyleWithWidthAndHeight(sb, e.getWidth(), e.getHeight());
        Html.setValue(sb, ElementUtil.getName(ac, e));
        sb.append(" />");
    }

    protected void writeHidden(ActionContext ac, StringBuffer sb, ElementComponent e, Row dr) {
        writeControlWithDisplay(ac, sb, e, dr, true);
    }

    /**
     * Displaying the button.<br/> 显示按钮。
     * 
     * @param ac is the action context.<br/> 活动上下文对象。
     * @param sb is the StringBuffer obj.<br/> StringBuffer对象。
     * @param e is the element that to be displayed.<br/> 要显示的元素。
     * @param dr is the instance of current row.<br/> 当前记录对象。
     * @param isHidden indicate the button is hidden or not.<br/> 是否隐藏显示。
     */
    private void writeControlWithDisplay(ActionContext ac, StringBuffer sb, ElementComponent e,
            Row dr, boolean isHidden) {
        sb.append("<input type=\"button\" name=\"").append(ElementUtil.getAlias(e)).append("\"");
        String attribute = ElementUtil.resolveCustom(ac, e, dr);
        Html.setAttribute(sb, attribute);
        // The doSubmit call to the element's action URL is added only when the element is an
        // action and its custom attributes are empty; any custom attribute value suppresses it and
        // leaves click handling to that attribute.
        if (e.isAction() && Checker.isEmpty(attribute)) {
            sb.append(" onclick=\"doSubmit('").append(ElementUtil.getActionUrl(e)).append("')\"");
        }
        // Hiding only adds an inline display:none; otherwise the markup, including the name,
        // matches the visible control.
        if (isHidden) {
            sb.append(" style=\"display:none\"");
        }
        Html.setTitle(sb, ElementUtil.resolveTitle(ac, e, dr));
        Html.setCss(sb, ElementUtil.resolveCss(ac, e, dr));
        Html.setStyleWithWidthAndHeight(sb, e.getWidth(), e.getHeight());
        Html.setValue(sb, ElementUtil.getName(ac, e));
        sb.append(" />");
    }
}
