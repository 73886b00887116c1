/*
 * Renders a movie element as an object tag with a nested embed tag. The classid, codebase, type
 * and plug-in page values are read into static fields from flash.xml under the "dev" domain path.
 * The first instance that finds flashClassId empty triggers the load, and later instances reuse
 * the stored values. Text, read-only and normal modes all produce the same markup; hidden mode
 * adds an id and display:none, and disabled mode writes nothing.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Path;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.XMLUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlashElementWriter extends AbstractElementWriter
{
    private static final Logger log = LoggerFactory.getLogger(FlashElementWriter.class);

    // 默认参数
    private static final String DEFAULT_FLASH_CLASSID = "clsid:D27CDB6E-AE6D-11cf-96B8-444553540000";

    private static final String DEFAULT_FLASH_CODEBASE = "http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0";

    private static final String DEFAULT_FLASH_TYPE = "application/x-shockwave-flash";

    private static final String DEFAULT_FLASH_PLUGINSPAGE = "http://www.macromedia.com/go/getflashplayer";

    /**
     * These four static fields are shared by all instances and stay null until load has run.
     */
    private static String flashClassId;

    private static String flashCodeBase;

    private static String flashType;

    private static String flashPluginsPage;

    public FlashElementWriter()
    {
        if (Checker.isEmpty(flashClassId))
        {
            // load runs only while flashClassId is empty; the calls are not synchronized.
            load();
        }
    }

    private void load()
    {
        String path = Path.getDomainPath("dev") + "flash.xml";
        try
        {
            if (!FileUtil.exists(path))
            {
                log.error("flash file not found:" + path);
                // Thrown inside the try, so the catch below rewraps it as
                // ConfigurationException(path, e), and both error messages are logged.
                throw new ConfigurationException("global file not found!");
            }
            Document document = XMLUtil.parseByPath(path);
            Element flash = document.getRootElement();
            // Each value falls back to its DEFAULT_ constant through the default argument of
            // XMLUtil.getText.
            flashClassId = XMLUtil.getText(flash, "classid", DEFAULT_FLASH_CLASSID);
            flashCodeBase = XMLUtil.getText(flash, "codebase", DEFAULT_FLASH_CODEBASE);
            flashType = XMLUtil.getText(flash, "type", DEFAULT_FLASH_TYPE);
            flashPluginsPage = XMLUtil.getText(flash, "pluginspage", DEFAULT_FLASH_PLUGINSPAGE);
        }
        catch (Exception e)
        {
            log.error("load flash settings failed!");
            throw new ConfigurationException(path, e);
        }
        log.info("load flash settings successfully.");
    }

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
        writeControlWithDisplay(ac, html, ec, row, false);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeControl(ac, html, ec, row);
    }

    /**
     * Disabled mode writes no markup at all.
     */
    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        // 什么都不显示
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeControlWithDisplay(ac, html, ec, row, true);
    }

    /**
     * The link is resolved once and used twice: the movie param gets it through
     * SubDirectoryUtil.getUrl, and the embed gets it through Html.setSrc. Width and height go on
     * both tags, and the alias id is written only when the element is hidden.
     */
    private void writeControlWithDisplay(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean hidden)
    {
        int width = ec.getWidth();
        int height = ec.getHeight();
        String link = ElementUtil.resolveLink(ac, ec, row, false);

        html.append("<object classid=\"").append(flashClassId).append("\" codebase=\"").append(flashCodeBase).append("\"");
        if (hidden)
        {
            html.append(" id=\"").append(ElementUtil.getAlias(ec)).append("\" style=\"display:none\"");
        }
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
        Html.setWidth(html, width);
        Html.setHeight(html, height);
        html.append(">");

        html.append("<param name=\"movie\" value=\"").append(SubDirectoryUtil.getUrl(link)).append("\">");
        html.append("<param name=\"quality\" value=\"high\">");
        html.append("<embed");
        Html.setSrc(html, link);
        html.append(" quality=\"high\" type=\"").append(flashType).append("\"");
        html.append(" pluginspage=\"").append(flashPluginsPage).append("\"");
        Html.setWidth(html, width);
        Html.setHeight(html, height);
        html.append("></embed>");

        html.append("</object>");
    }
}
