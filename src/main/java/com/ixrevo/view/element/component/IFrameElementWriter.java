package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writes an iframe whose src is the element link, or the value when there is no link. Every
 * visible mode writes the same frame; disabled writes nothing, and hidden mode gives the frame the
 * alias as id and hides it, as FlashElementWriter does.
 */
public class IFrameElementWriter extends AbstractElementWriter
{
    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeControl(ac, html, ec, row);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeControl(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeFrame(ac, html, ec, row, false);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeControl(ac, html, ec, row);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        // 什么都不显示
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeFrame(ac, html, ec, row, true);
    }

    private void writeFrame(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean hidden)
    {
        String src = ElementUtil.resolveLink(ac, ec, row, false);
        if (Checker.isEmpty(src))
        {
            src = ElementUtil.getValue(ac, ec, row);
        }
        html.append("<iframe");
        if (hidden)
        {
            Html.setId(html, ElementUtil.getAlias(ec));
            Html.setVisible(html, false);
        }
        Html.setSrc(html, src);
        Html.setFrameBorder(html, "0");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setWidth(html, ec.getWidth());
        Html.setHeight(html, ec.getHeight());
        html.append("></iframe>");
    }
}
