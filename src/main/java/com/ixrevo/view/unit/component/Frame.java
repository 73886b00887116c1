/*
 * Writes one frame tag for an element, with the element id as the name, the element's custom
 * attributes, and its link as the src. setElement must be called before write.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.util.Html;

/**
 * 输出内容:
 * <frame name="元素ID" ...>
 */
public class Frame {
    private ElementComponent element;

    public void write(StringBuffer html) {
        html.append("<frame name=\"").append(element.getId()).append("\"");
        Html.setAttribute(html, element.getCustom());
        Html.setSrc(html, element.getLink());
        html.append(">");
    }

    public void setElement(ElementComponent element) {
        this.element = element;
    }

    public ElementComponent getElement() {
        return element;
    }
}
