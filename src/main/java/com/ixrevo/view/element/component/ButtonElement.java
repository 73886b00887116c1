/*
 * Button element that renders through one shared ButtonElementWriter and supplies a default CSS
 * class when placed on a toolbar.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;

/**
 * Component element for button.<br/> 通用按钮元素。
 */
public final class ButtonElement extends ElementComponent {
    //constant
    private static final ElementWriter writer = new ButtonElementWriter();

    public ButtonElement() {
    }

    /** @param r is the row data container.<br/> 记录对象。 */
    public void configure(Row r) {
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page p) {
    }

    public String getCss() {
        // An element with no CSS of its own that sits in a toolbar gets "E5B"; an explicit CSS
        // value is returned unchanged.
        String css = super.getCss();
        if (Checker.isEmpty(css) && isToolbarElement()) {
            css = "E5B";
        }
        return css;
    }
}
