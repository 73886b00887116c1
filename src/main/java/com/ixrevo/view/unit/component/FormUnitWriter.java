/*
 * Renders a form unit into HTML. writeUnit stores the unit and its attribute map in fields and
 * adds hidden old-value and version elements. It then sets the navigator, builds a grid chosen by
 * layout mode, marks invalid fields, fills the title, toolbar, grid and content attributes, and
 * merges them into the unit template. The fields hold the state of one call, and the hidden
 * elements are added before the grid is created. writePage sends either the standard page HTML or
 * the page's CMS template output to the response.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.MapList;
import com.ixrevo.cms.CMSUnitWriter;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.component.VersionOldElement;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.page.PageWriter;
import com.ixrevo.view.template.Template;
import com.ixrevo.view.template.TemplateFactory;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;
import com.ixrevo.view.unit.grid.Card;
import com.ixrevo.view.unit.grid.DoubleColsGroup;
import com.ixrevo.view.unit.grid.FormGrid;
import com.ixrevo.view.unit.grid.Grid;
import com.ixrevo.view.unit.grid.HiddenVerticalGroup;
import com.ixrevo.view.unit.grid.HiddenableVerticalGroup;
import com.ixrevo.view.unit.grid.HorizontalFieldSet;
import com.ixrevo.view.unit.grid.HorizontalGroup;
import com.ixrevo.view.unit.grid.LeftNavigatorCard;
import com.ixrevo.view.unit.grid.NoLabelHorizontalGroup;
import com.ixrevo.view.unit.grid.TopNavigatorCard;
import com.ixrevo.view.unit.grid.VerticalFieldSet;
import com.ixrevo.view.unit.grid.VerticalGroup;
import com.ixrevo.view.unit.util.UnitUtil;
import com.ixrevo.view.unit.util.ValidationProcessor;
import com.ixrevo.view.util.Html;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormUnitWriter implements UnitWriter {
    private static final Logger  log = LoggerFactory.getLogger(FormUnitWriter.class);

    private static final String JS_WRAPPER_AUTO = "/common/wrapper.auto.js";
    private static final String SWITCH_MINUS = "../common/images/unit/minus.png";
    /**
     * Wraps non-empty toolbar HTML. The trailing span stays inside the toolbar div.
     */
    public static final String TOOLBAR_PREFIX = "<div class=\"UBAR\">";
    public static final String TOOLBAR_SUFFIX = "<span id=\"TBS\"></span></div>";
    /**
     * Keys under which the rendered parts are put into the attribute map handed to the template.
     */
    private static final String UNIT_ATTRIBUTE = "unit-attribute";
    private static final String TITLE = "title";
    private static final String TOOLBAR = "toolbar";
    private static final String GRID = "grid";
    private static final String CONTENT = "content";
    protected static final String NAVIGATOR = "navigator";

    /**
     * Overwritten at the start of every writeUnit call and read by the helper methods that follow.
     */
    protected FormUnit fu;
    protected Map<String, String> attributes;
    protected Grid grid;

    @Override
    public void writePage(ActionContext ac, PageImpl page) throws Exception {
        String cmsTemplate = page.getCmsTemplate();
        if (Checker.isEmpty(cmsTemplate)) {
            ResponseWriter.write(PageWriter.getHtml(ac, page));
        } else {
            ResponseWriter.write(CMSUnitWriter.getHtml(ac, page, cmsTemplate));
        }
    }

    @Override
    public String writeUnit(ActionContext ac, UnitComponent uc) {
        fu = (FormUnit)uc;
        attributes = uc.getAttributes();
        addOperationalElements();
        setNavigator(ac);
        // The grid must exist before setAttributes, which asks it for the toolbar and body HTML.
        grid = getGrid(ac);
        ValidationProcessor.setInvalidFields(ac, uc);
        setAttributes(ac);
        return getTemplateImpl().combine(attributes);
    }

    /**
     * Layout modes 0 and 4 both give a FormGrid. Any mode not listed, such as 5 or 8, throws.
     */
    protected Grid getGrid(ActionContext ac) {
        switch (fu.getLayoutMode()) {
        case 0 :
        case 4 :
            return new FormGrid(ac, fu);
        case 1 :
            return new VerticalGroup(ac, fu);
        case 2 :
            return new HiddenableVerticalGroup(ac, fu);
        case 3 :
            return new HiddenVerticalGroup(ac, fu);
        case 6 :
            return new HorizontalGroup(ac, fu);
        case 7 :
            return new NoLabelHorizontalGroup(ac, fu);
        case 9 :
            return new DoubleColsGroup(ac, fu);
        case 11 :
            return new VerticalFieldSet(ac, fu);
        case 12 :
            return new HorizontalFieldSet(ac, fu);
        case 21 :
            return new TopNavigatorCard(ac, fu);
        case 22 :
            return new LeftNavigatorCard(ac, fu);
        case 25 :
            return new Card(ac, fu);
        default :
            throw new UnsupportedOperationException(
                    new StringBuilder("Unsupported layoutMode: ")
                    .append(fu.getLayoutMode()).toString());
        }
    }

    /**
     * Errors are logged and swallowed. A failed navigator lookup leaves the key unset rather than
     * stopping the form from rendering.
     */
    protected void setNavigator(ActionContext ac) {
        try {
            attributes.put(NAVIGATOR, FormNavigatorUtil.getNavigatorHtml(ac, fu));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void setAttributes(ActionContext ac) {
        MapList data = fu.getData();
        attributes.put(UNIT_ATTRIBUTE, getUnitTableAttribute());

        // The toolbar is rendered first because the title's CSS class depends on whether a toolbar
        // exists.
        String toolbarHtml = grid.writeToolbar(ac, data);
        boolean hasToolbar = !Checker.isEmpty(toolbarHtml);
        if (hasToolbar) {
            attributes.put(TOOLBAR, new StringBuilder(TOOLBAR_PREFIX).append(toolbarHtml)
                    .append(TOOLBAR_SUFFIX).toString());
        }
        attributes.put(TITLE, getTitle(ac, hasToolbar));
        attributes.put(GRID, getGridHtml(ac, data));
        attributes.put(CONTENT, fu.getContent());
    }

    /**
     * Wraps the grid in a div with id "u_w_<id>", inside an extra "UBP" div when the unit border
     * is shown. A scrolling wrapper, with wrapper.auto.js added to the page, is used when the grid
     * width is above 0 or the wrapper height is 0 or more.
     */
    private String getGridHtml(ActionContext ac, MapList data) {
        StringBuffer html = new StringBuffer();
        if (fu.isShowUnitBorder()) {
            html.append("<div class=\"").append("UBP").append("\">");
        }
        html.append("<div id=\"").append("u_w_")
                .append(fu.getId()).append("\"");
        List<String> csss = new ArrayList<String>();
        if (fu.isShowWrapperBorder()) {
            csss.add("WB");
        }
        if (fu.getGridWidth() > 0 || fu.getWrapperHeight() >= 0) {
            html.append(" style=\"overflow:auto;");
            csss.add("WRAPPER_AUTO");
            fu.getPage().addBottomJsPath(JS_WRAPPER_AUTO);
            // Examples: height 0 with width -1 gives height:100px plus WRAPPER_AUTO_W and
            // WRAPPER_AUTO_H. Height 250 with width 800 gives height:250px and only WRAPPER_AUTO.
            // Width 800 with height -1 gives no height, plus WRAPPER_AUTO_H.
            if (fu.getWrapperHeight() >= 0) {
                if (fu.getGridWidth() < 0) {
                    csss.add("WRAPPER_AUTO_W");
                }
                if (fu.getWrapperHeight() == 0) {
                    html.append("height:100px;");
                    csss.add("WRAPPER_AUTO_H");
                } else {
                    html.append("height:").append(fu.getWrapperHeight()).append("px;");
                }
            } else {
                csss.add("WRAPPER_AUTO_H");
            }
            html.append("\"");
        }
        Html.setCss(html, csss);
        html.append(">").append(grid.write(ac, data)).append("</div>");
        if (fu.isShowUnitBorder()) {
            html.append("</div>");
        }
        return html.toString();
    }

    /**
     * Returns null only when the title is hidden and there is no switch. When a switch is set, a
     * collapse icon calling $fSwitch precedes the title text, which is resolved through
     * LangExpression.
     */
    private String getTitle(ActionContext ac, boolean hasToolbar) {
        int switchMode = fu.getSwitchMode();
        // switchMode: 0 = no switch, 2 = switch initially collapsed
        if (!fu.isShowTitle() && switchMode == 0) {
            return null;
        }
        StringBuffer html = new StringBuffer("<div class=\"");
        html.append(getTitleCss(hasToolbar)).append("\">");
        if (switchMode != 0) {
            html.append("<img onclick=\"$fSwitch(this,'").append(fu.getId())
                    .append("')\" class=\"").append("SW").append("\" src=\"")
                    .append(SWITCH_MINUS).append("\"").append(">&nbsp;");
            if (switchMode == 2) {
                // Registers a script that collapses the unit once the page has loaded.
                fu.getPage().addBottomScript(new StringBuilder("$fSwitchHidden('")
                        .append(fu.getId()).append("');").toString());
            }
        }
        html.append(LangExpression.resolve(ac, fu.getTitle()));
        html.append("</div>");
        return html.toString();
    }

    /**
     * A configured class is appended after the default, for example "UT myTitle".
     */
    private String getTitleCss(boolean hasToolbar) {
        String titleCss = fu.getTitleCss();
        if (Checker.isEmpty(titleCss)) {
            return getDefaultTitleCss(hasToolbar);
        } else {
            return new StringBuilder(getDefaultTitleCss(hasToolbar)).append(" ")
                    .append(titleCss).toString();
        }
    }

    private String getDefaultTitleCss(boolean hasToolbar) {
        // "UT" when a toolbar is present, "UTWT" when there is none.
        return hasToolbar ? "UT" : "UTWT";
    }

    /**
     * Combines the configured table attribute, the id "u_u_<id>", the "UB" class when the unit
     * border is shown, and a style built from the width and height with their modes.
     */
    private String getUnitTableAttribute() {
        StringBuffer html = new StringBuffer();
        Html.set(html, fu.getTableAttribute());
        html.append(" id=\"").append("u_u_").append(fu.getId()).append("\"");
        if (fu.isShowUnitBorder()) {
            Html.setCss(html, "UB");
        }
        Html.setStyleWithWidthAndHeight(html, fu.getWidth(), fu.getWidthMode(),
                fu.getHeight(), fu.getHeightMode());
        return html.toString();
    }

    /**
     * Adds one hidden-field holder per render. For each table, the holder records the old values
     * of its unique columns and, when the table has a version column and a non-empty alias, the
     * version value. It is skipped for forms that are not operable, have no tables, or have size
     * 0.
     */
    protected void addOperationalElements() {
        Map<String,String> tables = fu.getTables();
        if (!fu.isOperable() || Checker.isEmpty(tables) || fu.size() == 0) {
            return;
        }
        String operator = fu.getOperator();
        VersionOldElement voe = new VersionOldElement(operator);
        fu.addElement(voe);
        Iterator<String> keys = tables.keySet().iterator();
        while (keys.hasNext()) {
            String tableName = keys.next();
            TableMeta meta = TableMetaFactory.getTableMeta(fu.getDomain(), tableName);
            List<Column> columns = getOldColumns(meta, operator);
            for (int i=0; i<columns.size(); i++) {
                Column column = columns.get(i);
                String oldKey = UnitUtil.getOldElementId(column);
                voe.putHidden(oldKey, column.getName());
            }
            // The tables map goes from table name to the alias of that table's version column.
            String versionColumnAlias = tables.get(tableName);
            Column versionColumn = meta.getVersionColumn();
            if (versionColumn != null && !Checker.isEmpty(versionColumnAlias)) {
                String versionKey = UnitUtil.getVersionElementId(meta, versionColumn);
                voe.putHidden(versionKey, versionColumnAlias);
            }
        }
    }

    /**
     * The default uses the table's unique columns and ignores the operator. Subclasses can
     * override this to pick other columns.
     */
    protected List<Column> getOldColumns(TableMeta meta, String operator) {
        return meta.getUniqueColumns();
    }

    /**
     * The unit's own template is used if set; otherwise the domain's default unit template is
     * used.
     */
    private Template getTemplateImpl() {
        String template = fu.getTemplate();
        if (Checker.isEmpty(template)) {
            template = DomainsSettings.getUnitTemplate(fu.getDomain());
        }
        return TemplateFactory.getTemplate(template);
    }
}
