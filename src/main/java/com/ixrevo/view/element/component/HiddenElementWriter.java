/*
 * Implements ElementWriter directly, so every mode goes through write, which hands all output to
 * ElementUtil.setHiddenValidateDate.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;

public class HiddenElementWriter implements ElementWriter
{
    public void write(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        ElementUtil.setHiddenValidateDate(ac, html, ec, row);
    }
}
