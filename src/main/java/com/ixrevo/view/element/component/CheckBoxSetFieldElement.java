/*
 * Multi-select field element whose output is rendered by one shared CheckBoxSetFieldElementWriter
 * instead of the inherited writer.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.support.ElementWriter;

/**
 * Component element for checkbox set.<br/> 多选框选定集元素。
 */
public final class CheckBoxSetFieldElement extends MultiSelectFieldElement {
    private static final ElementWriter writer = new CheckBoxSetFieldElementWriter();

    protected ElementWriter getWriter() {
        return writer;
    }
}
