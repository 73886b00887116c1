/*
 * Base unit that holds layout, list, row-style and permission settings plus an ordered list of
 * element components, and renders itself as HTML. A per-page copy is made with cloneUnit, which
 * binds the copy to a page, clones and reparents every element, and then calls cloneAfter to give
 * the copy its own interceptor iterator. Each call to write takes the next interceptor from that
 * iterator and hands it this unit. Once the iterator is exhausted or absent, writeUnit emits
 * hidden key inputs, delegates the markup to the subclass writer and then resets the attribute
 * map. Subclasses supply configure, getWriter and addElement2Group.
 */
package com.ixrevo.view.unit;

import com.ixrevo.Element;
import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.session.UnitSettings;
import com.ixrevo.framework.util.InterceptorLoader;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.support.UnitInterceptor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.element.component.UnitElement;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.unit.grid.Group;
import com.ixrevo.view.unit.grid.Wheel;
import com.ixrevo.view.unit.navigator.NavigatorUtil;
import com.ixrevo.view.unit.util.UnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the base class for all unit components.
 * 
 * @see com.ixrevo.Unit
 */
public abstract class UnitComponent implements Unit, Cloneable {
    private static final Logger log = LoggerFactory
            .getLogger(UnitComponent.class);

    /**
     * Script path added to the page's bottom scripts by cloneUnit whenever hasCalendar is set and
     * a page is given.
     */
    private static final String CALENDAR_JS = "/common/datepicker/WdatePicker.js";

    protected String unitId;
    protected String groupId;
    protected String domain;
    /**
     * getOperator maps this default "s" to "0", "a" to "1", "e" to "2", and anything else to an
     * empty string.
     */
    protected String showMode = "s"; // default show mode
    protected String template;
    protected int column;

    protected String tableAttribute;

    protected int switchMode;

    /**
     * Read by writeUnit only when data is empty: 2 renders nothing, 3 renders the localized
     * null-data block, and any other value renders the unit normally.
     */
    protected int nullDataMode;

    protected String title;
    protected String titleCss;
    protected boolean showTitle = true;
    protected Map<String, String> tables = null;
    protected Map<String, String> attributes = new HashMap<String, String>();
    /**
     * Row CSS keyed by row index; an entry here takes precedence over rowsConfig in getRowCss.
     */
    protected Map<Integer, String> rowCsss = new HashMap<Integer, String>();
    protected Map<Integer, String> listSelectAttributes = new HashMap<Integer, String>();

    protected boolean showUnitBorder;
    protected boolean showGridBorder;
    protected boolean showWrapperBorder;

    protected boolean fixedLayout;

    protected String split;

    /**
     * Stays null until setColsConfig receives a non-empty string, which is then split with ";" and
     * "," as separators.
     */
    protected String[][] colsConfig;

    /**
     * Consulted by getRowCss only when rowsConfigEnabled is true and the row has no explicit CSS
     * entry.
     */
    protected Wheel rowsConfig;
    protected boolean rowsConfigEnabled = true;

    /**
     * Width and height stay at -1 until a setter is called.
     */
    protected int width = -1;
    protected int widthMode = 0;

    protected int height = -1;
    protected int heightMode = 0;

    protected int gridWidth = -1;
    protected int wrapperHeight = -1;

    protected boolean showListIndex;// the default index mode is not show
    // index.
    protected int listIndexMode;// index mode
    /**
     * Values of 0 or less make getListIndexWidth fall back to the domain default width.
     */
    protected int listIndexWidth;// width of index cells

    protected int listSelectMode;
    protected int listSize;
    protected String navigator;
    protected int listFillMode;
    protected int[] listSizes;
    protected int listHeadMode;
    protected String customListHead;
    protected boolean clickMark;
    protected boolean moveMark;

    /**
     * Ordered element list; addElement makes each added element point back to this unit, and
     * cloneUnit swaps in a freshly built list for the copy.
     */
    private List<ElementComponent> elements = new ArrayList<ElementComponent>();

    // cached data
    protected MapList data;
    private String content;
    private Page page;

    // reference to parent
    private UnitElement parent;

    private boolean isRowsVisible = true;

    private String name;

    protected String rowCombine;

    protected String sumConfig;
    private boolean scanable;

    private boolean addable;

    private boolean editable;

    protected int layoutMode;

    protected String groupsConfig;

    private boolean appendInsertScript;

    private boolean remember;
    private boolean recovery = true;

    private List<UnitInterceptor> interceptorList;

    private String tableName;

    private int dataMode;

    private String datasource;

    private String dataExpression;

    private String listUnitId;

    private boolean published;

    protected String queryUnitId;

    /**
     * Iterator over the interceptor chain, created per clone in cloneAfter and advanced by each
     * write call; it is null on a unit that was never cloned, so write goes straight to writeUnit.
     */
    private Iterator<UnitInterceptor> interceptors;

    /**
     * Recorded only while tracking is enabled; the name is traced on the following write call,
     * after that interceptor has been entered.
     */
    private String lastInterceptorName;

    private String authorizationRemark;

    /**
     * Set through plain setters, except hasElementAccessPrivileges, whose setter only ever turns
     * it on.
     */
    private boolean hasAccessPrivileges = false;
    private boolean hasDataPrivilege = false;
    private boolean hasElementAccessPrivileges = false;
    /**
     * When true, cloneUnit adds the date picker script to the target page.
     */
    private boolean hasCalendar = false;

    private Map<String, List<String>> flows = null;

    private boolean removeOrderBy = true;

    /**
     * Configure datasource, metadata, and interceptor or others of this unit.
     */
    protected abstract void configure(DB db, Row row);

    @Override
    public String write(ActionContext ac) throws Exception {
        // One interceptor is consumed per call, so the shared iterator's position decides whether
        // this call reaches an interceptor or the final rendering.
        if (this.interceptors != null && this.interceptors.hasNext()) {
            UnitInterceptor interceptor = this.interceptors.next();
            if (Tracker.isEnabled()) {
                // The previously entered interceptor is traced before the current one's name
                // replaces it, so each name is traced once.
                if (lastInterceptorName != null) {
                    Tracker.track(new StringBuilder("UI: ")
                            .append(lastInterceptorName).append(" (")
                            .append(this.unitId).append(")").toString());
                }
                lastInterceptorName = interceptor.getClass().getName();
            }
            // The interceptor's result is returned as is; rendering goes on only if the
            // interceptor calls back into this unit.
            return interceptor.intercept(ac, this);
        } else {
            // With the chain exhausted, the last interceptor's name is traced once before the real
            // rendering.
            if (Tracker.isEnabled() && lastInterceptorName != null) {
                Tracker.track(new StringBuilder("UI: ")
                        .append(lastInterceptorName).append(" (")
                        .append(this.unitId).append(")").toString());
            }
            return writeUnit(ac);
        }
    }

    /**
     * Builds a fresh iterator from the domain and the loaded interceptor list; without it a clone
     * would keep the source's iterator reference and the two would advance it together.
     */
    protected void cloneAfter(ActionContext ac) {
        this.interceptors = InterceptorLoader.getUnitInterceptors(domain,
                interceptorList);
    }

    /**
     * Makes a per-page copy of this unit. The clone is shallow, so attributes, row CSS maps, data
     * and config arrays are still shared with the source; only the element list is rebuilt.
     * If any step throws, the failure is rethrown as a RuntimeException carrying the cause.
     */
    public UnitComponent cloneUnit(ActionContext ac, Page page) {
        // The script is registered on the page before cloning starts; a null page skips this step.
        if (hasCalendar && page != null) {
            ((PageImpl) page).addBottomJsPath(CALENDAR_JS);
        }
        try {
            // Object.clone copies field references, so until setElements runs, the copy still
            // points at the source's element list, which the loop below reads.
            UnitComponent newUnit = (UnitComponent) super.clone();

            newUnit.setPage(page);

            List<ElementComponent> newElements = new ArrayList<ElementComponent>();
            for (int i = 0; i < newUnit.size(); i++) {
                ElementComponent e = (ElementComponent) newUnit.getElement(i);
                ElementComponent ec = e.cloneElement(ac, page);
                // Encrypted elements have their alias registered with the page, which requires the
                // page to be a PageImpl.
                if (ec.isEncrypted() && page != null) {
                    ((PageImpl) page).addEncryptedName(ElementUtil
                            .getAlias(ec));
                }
                // Without reparenting, each cloned element would still point at the source unit
                // rather than at the copy it belongs to.
                ec.setUnit(newUnit); // set the cloned unit as the parent of the
                // current cloned element
                newElements.add(ec);
            }

            // Replacing the list leaves the source unit's element list unchanged by the copy.
            newUnit.setElements(newElements);

            newUnit.cloneAfter(ac);

            return newUnit;
        } catch (Exception e) {
            throw new RuntimeException(new StringBuilder(
                    "could not clone unit: ").append(this.unitId).toString(), e);
        }
    }

    protected String writeUnit(ActionContext ac) {

        // Both a null and an empty data set count as empty here via Checker.isEmpty.
        if (Checker.isEmpty(this.data)) {
            switch (this.nullDataMode) {
            case 2:
                return "";
            case 3:
                return getNullDataHtml(ac);
            // Other modes fall through and render the unit with no data.
            default: // Do nothing
            }
        }

        // A hidden "_u_" input carries the unit key built by UnitUtil, so the key is posted back
        // with the form.
        StringBuffer html = new StringBuffer(
                "<input type=\"hidden\" name=\"");
        html.append("_u_").append("\" value=\"")
                .append(UnitUtil.getKey(this)).append("\" />");

        // Remembered units add a second hidden "_ru_" input with the same key.
        if (this.isRemember()) {
            html.append("<input type=\"hidden\" name=\"")
                    .append("_ru_")
                    .append("\" value=\"").append(UnitUtil.getKey(this))
                    .append("\" />");
        }

        // The finally block resets the attributes even when the writer throws, so attributes set
        // for one render do not carry into the next.
        try {
            html.append(this.getWriter().writeUnit(ac, this));
        } finally {
            clear();
        }

        // The trace entry is only reached when the writer returned normally.
        if (Tracker.isEnabled()) {
            Tracker.track(
                    new StringBuilder("write unit: ").append(this.unitId)
                            .toString());
        }

        return html.toString();
    }

    public abstract UnitWriter getWriter();

    public abstract void addElement2Group(ActionContext ac, Group group, ElementComponent ec);

    public void setId(String id) {
        this.unitId = id;
    }

    @Override
    public String getId() {
        return this.unitId;
    }

    @Override
    public void setColsConfig(String colsConfig) {
        // An empty string leaves any earlier colsConfig in place instead of clearing it.
        if (!Checker.isEmpty(colsConfig)) {
            this.colsConfig = StringUtil.split(colsConfig, ";", ",");
        }
    }

    @Override
    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    public MapList getData() {
        return data;
    }

    @Override
    public void setData(MapList data) {
        this.data = data;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    @Override
    public void setListSelectMode(int listSelectMode) {
        this.listSelectMode = listSelectMode;
    }

    @Override
    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    @Override
    public void setRowsConfig(String rowsConfig) {
        // An empty string leaves the previous Wheel in place.
        if (!Checker.isEmpty(rowsConfig)) {
            this.rowsConfig = new Wheel(StringUtil.split(rowsConfig, ","));
        }
    }

    @Override
    public void setListHeadMode(int listHeadMode) {
        this.listHeadMode = listHeadMode;
    }

    @Override
    public void setCustomListHead(String customListHead) {
        this.customListHead = customListHead;
    }

    @Override
    public void setTableAttribute(String tableAttribute) {
        this.tableAttribute = tableAttribute;
    }

    @Override
    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public Element getElement(String elementId) {
        return this.getElementComponent(elementId);
    }

    @Override
    public Element getElement(int index) {
        return elements.get(index);
    }

    /**
     * Linear search that returns the first element whose id matches; returns null for an empty id
     * or when nothing matches.
     */
    public ElementComponent getElementComponent(String elementId) {
        if (!Checker.isEmpty(elementId)) {
            for (int i = 0; i < elements.size(); i++) {
                ElementComponent ec = elements.get(i);
                if (elementId.equals(ec.getId())) {
                    return ec;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    public ElementComponent getElementComponent(int index) {
        return elements.get(index);
    }

    @Override
    public void removeElement(int index) {
        elements.remove(index);
    }

    @Override
    public void removeElement(String elementId) {
        // Only the first element with a matching id is removed; later duplicates stay.
        if (!Checker.isEmpty(elementId)) {
            for (int i = 0; i < elements.size(); i++) {
                ElementComponent ec = elements.get(i);
                if (elementId.equals(ec.getId())) {
                    elements.remove(i);
                    break;
                }
            }
        } else {
            return;
        }
    }

    @Override
    public void removeGroup(String groupId) {
        // Both the group id and groupsConfig must be non-empty; otherwise nothing is removed, not
        // even elements tagged with that group.
        if (!Checker.isEmpty(groupId) && !Checker.isEmpty(groupsConfig)) {
            for (int i = 0; i < elements.size(); i++) {
                ElementComponent ec = elements.get(i);
                if (groupId.equals(ec.getGroupId())) {
                    elements.remove(i);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot, so consecutive members of the group are all removed.
                    i--;
                }
            }

            // Each kept row is written back with every field followed by "," and the row followed
            // by ";", so a kept row [g2, y] becomes "g2,y,;".
            StringBuffer newGroupsConfig = new StringBuffer();
            String[][] configs = StringUtil.split(groupsConfig, ";", ",");
            for (int i = 0; i < configs.length; i++) {
                if (!groupId.equals(configs[i][0])) {
                    for (int j = 0; j < configs[i].length; j++) {
                        newGroupsConfig.append(configs[i][j]).append(",");
                    }
                    newGroupsConfig.append(";");
                }
            }

            this.groupsConfig = newGroupsConfig.toString();
        }
    }

    @Override
    public void addElement(Element element) {
        // A wrong type, a null element or any failure while attaching is turned into
        // UnsupportedOperationException.
        try {
            ElementComponent ec = (ElementComponent) element;
            ec.setUnit(this);
            elements.add(ec);
        } catch (Exception e) {
            throw new UnsupportedOperationException(
                    "ElementComponent is expected!");
        }
    }

    @Override
    public void addElement(int index, Element element) {
        try {
            ElementComponent ec = (ElementComponent) element;
            ec.setUnit(this);
            // An out-of-range index also surfaces as UnsupportedOperationException, because the
            // catch covers the list insert as well.
            elements.add(index, ec);
        } catch (Exception e) {
            throw new UnsupportedOperationException(
                    "ElementComponent is expected!");
        }
    }

    @Override
    public void setShowListIndex(boolean showListIndex) {
        this.showListIndex = showListIndex;
    }

    @Override
    public void setShowGridBorder(boolean showGridBorder) {
        this.showGridBorder = showGridBorder;
    }

    public boolean isShowWrapperBorder() {
        return showWrapperBorder;
    }

    @Override
    public void setShowWrapperBorder(boolean showWrapperBorder) {
        this.showWrapperBorder = showWrapperBorder;
    }

    public boolean isFixedLayout() {
        return fixedLayout;
    }

    public void setFixedLayout(boolean fixedLayout) {
        this.fixedLayout = fixedLayout;
    }

    public String getSplit() {
        return split;
    }

    @Override
    public void setSplit(String split) {
        this.split = split;
    }

    @Override
    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public void setClickMark(boolean clickMark) {
        this.clickMark = clickMark;
    }

    @Override
    public void setMoveMark(boolean moveMark) {
        this.moveMark = moveMark;
    }

    @Override
    public void setShowUnitBorder(boolean showUnitBorder) {
        this.showUnitBorder = showUnitBorder;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitleCss() {
        return titleCss;
    }

    @Override
    public void setTitleCss(String titleCss) {
        this.titleCss = titleCss;
    }

    public String getNavigator() {
        return navigator;
    }

    public int[] getListSizes() {
        return listSizes;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getShowMode() {
        return showMode;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setRowCss(int rowIndex, String rowCss) {
        rowCsss.put(rowIndex, rowCss);
    }

    @Override
    public void addRowCss(int rowIndex, String rowCss) {
        // Appends to existing CSS with a space: an existing "odd" plus "hl" yields "odd hl"; with
        // no or empty existing CSS the new value is stored as is.
        Integer key = new Integer(rowIndex);
        String oldCss = rowCsss.get(key);

        if (!Checker.isEmpty(oldCss)) {
            rowCsss.put(key, new StringBuilder(oldCss).append(" ")
                    .append(rowCss).toString());
        } else {
            rowCsss.put(key, rowCss);
        }
    }

    @Override
    public void setListSelectAttribute(int rowIndex, String listSelectAttribute) {
        listSelectAttributes.put(rowIndex, listSelectAttribute);
    }

    // indicates that how many elements will show in a row
    public int getColumn() {
        return column;
    }

    @Override
    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowUnitBorder() {
        return showUnitBorder;
    }

    public boolean isShowGridBorder() {
        return showGridBorder;
    }

    public int getWidth() {
        return width;
    }

    public int getWidthMode() {
        return widthMode;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public String[][] getColsConfig() {
        return colsConfig;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * The stored string is resolved as an expression on every call before splitting, so the result
     * can differ per request; returns null when unset.
     */
    public String[][] getGroupsConfig(ActionContext ac) {
        if (!Checker.isEmpty(groupsConfig)) {
            return StringUtil.split(
                    LangExpression.resolve(ac, this.groupsConfig), ";", ",");
        } else {
            return null;
        }
    }

    public void setGroupsConfig(String groupsConfig) {
        this.groupsConfig = groupsConfig;
    }

    public int getListSelectMode() {
        return listSelectMode;
    }

    /**
     * A request parameter named by NavigatorUtil overrides the configured size; a non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public int getListSize(ActionContext ac) {
        String key = NavigatorUtil.getCustomPageSizeKey(this);
        String customListSize = ac.getRequestParameter(key);
        if (!Checker.isEmpty(customListSize)) {
            return Integer.parseInt(customListSize);
        } else {
            return this.listSize;
        }
    }

    public int getListHeadMode() {
        return listHeadMode;
    }

    public String getCustomListHead() {
        return customListHead;
    }

    public String getTableAttribute() {
        return this.tableAttribute;
    }

    public boolean isShowListIndex() {
        return showListIndex;
    }

    private boolean isListIndexContinuous() {
        switch (this.listIndexMode) {
        case 1:
            return DomainsSettings.isListIndexContinuous(domain);
        case 2:
            return true;
        case 3:
            return false;
        default:
            return false;
        }
    }

    /**
     * Example: page 3 with a list size of 10 in continuous mode starts at (3 - 1) * 10 = 20; a
     * page number below 1 is treated as 1, and non-continuous mode always returns 0.
     */
    public int getListIndexStart(ActionContext ac) {
        IxreVoSession session = ActionContextHelper.getSession(ac);
        UnitSettings us = session.getUnitSettings(getDomain(), getId());
        int pageNumber = us.getPageNumber();
        int listSize = getListSize(ac);
        if (pageNumber < 1) {
            pageNumber = 1;
        }

        return isListIndexContinuous() ? (pageNumber - 1) * listSize : 0;
    }

    public void setListIndexMode(int listIndexMode) {
        this.listIndexMode = listIndexMode;
    }

    /**
     * A positive width set on this unit wins; otherwise the domain's configured width is used.
     */
    public int getListIndexWidth() {
        return listIndexWidth > 0 ? listIndexWidth : DomainsSettings
                .getListIndexWidth(this.domain);
    }

    public void setListIndexWidth(int listIndexWidth) {
        this.listIndexWidth = listIndexWidth;
    }

    public String getTemplate() {
        return template;
    }

    public void setElements(List<ElementComponent> bodyElements) {
        this.elements = bodyElements;
    }

    /**
     * Empties the current attribute map and then installs a new empty one.
     */
    public void clear() {
        this.attributes.clear();
        this.attributes = new HashMap<String, String>();
    }

    /**
     * A load failure is logged and rethrown as UnitConfigurationException carrying the domain,
     * unit id and cause.
     */
    protected void setInterceptors(String interceptors) {
        try {
            this.interceptorList = InterceptorLoader
                    .loadUnitInterceptors(interceptors);
        } catch (Exception e) {
            log.error(new StringBuilder(
                    "could not load unit interceptors: ").append(
                    interceptors).toString());
            throw new UnitConfigurationException(
                    new StringBuilder("could not load unit interceptors: ")
                            .append(interceptors).toString(), this.domain,
                    this.unitId, "unit interceptors", e);
        }
    }

    /**
     * Maps the show mode to an operator code: "a" to "1", "e" to "2", "s" to "0", and any other
     * value, including null, to an empty string.
     */
    public String getOperator() {
        String showMode = this.getShowMode();

        if ("a".equals(showMode)) {
            return "1";
        } else if ("e".equals(showMode)) {
            return "2";
        } else if ("s".equals(showMode)) {
            return "0";
        } else {
            return "";
        }

    }

    protected void setDomain(String domain) {
        this.domain = domain;
    }

    public String getTableName() {
        return tableName;
    }

    protected void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDatasource() {
        return datasource;
    }

    protected void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public boolean isAddable() {
        return addable;
    }

    protected void setAddable(boolean addable) {
        this.addable = addable;
    }

    public boolean isEditable() {
        return editable;
    }

    protected void setEditable(boolean editable) {
        this.editable = editable;
    }

    protected void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isRemember() {
        return remember;
    }

    protected void setRemember(boolean remember) {
        this.remember = remember;
    }

    public boolean isRecovery() {
        return recovery;
    }

    protected void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }

    public boolean isScanable() {
        return scanable;
    }

    protected void setScanable(boolean scanable) {
        this.scanable = scanable;
    }

    public String getQueryUnitId() {
        return queryUnitId;
    }

    public String getListUnitId() {
        return listUnitId;
    }

    protected void setQueryUnitId(String queryUnitId) {
        this.queryUnitId = queryUnitId;
    }

    protected void setListUnitId(String listUnitId) {
        this.listUnitId = listUnitId;
    }

    public boolean isAppendInsertScript() {
        return appendInsertScript;
    }

    public void setAppendInsertScript(boolean appendInsertScript) {
        this.appendInsertScript = appendInsertScript;
    }

    public final boolean hasElementAccessPrivileges() {
        return hasElementAccessPrivileges;
    }

    /**
     * Combined with OR, so once any caller passes true the flag stays true, and later false values
     * have no effect.
     */
    protected final void setHasElementAccessPrivileges(
            boolean hasElementAccessPrivileges) {
        this.hasElementAccessPrivileges = this.hasElementAccessPrivileges
                || hasElementAccessPrivileges;
    }

    public boolean hasAccessPrivileges() {
        return hasAccessPrivileges;
    }

    protected void setHasAccessPrivileges(boolean hasAccessPrivileges) {
        this.hasAccessPrivileges = hasAccessPrivileges;
    }

    public String getAuthorizationRemark() {
        return authorizationRemark;
    }

    protected void setAuthorizationRemark(String authorizationRemark) {
        this.authorizationRemark = authorizationRemark;
    }

    public boolean hasDataPrivilege() {
        return hasDataPrivilege;
    }

    protected void setHasDataPrivilege(boolean hasDataPrivilege) {
        this.hasDataPrivilege = hasDataPrivilege;
    }

    public UnitElement getParent() {
        return parent;
    }

    public void setParent(UnitElement parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getDataExpression() {
        return dataExpression;
    }

    /**
     * The expression is stored after formatting by SQLUtil, so getDataExpression returns the
     * formatted form.
     */
    protected void setDataExpression(String dataExpression) {
        this.dataExpression = SQLUtil.formatSQL(dataExpression);
    }

    public int getDataMode() {
        return dataMode;
    }

    protected void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * An explicit per-row CSS entry wins; otherwise rowsConfig.get(1) is used when row config is
     * enabled and present; if neither applies the result is null.
     */
    public String getRowCss(int i) {
        String css = rowCsss.get(new Integer(i));

        if (css != null) {
            return css;
        } else if (this.rowsConfigEnabled && this.rowsConfig != null) {
            return rowsConfig.get(1);
        } else {
            return null;
        }
    }

    public String getListSelectAttribute(int i) {
        return listSelectAttributes.get(new Integer(i));
    }

    @Override
    public boolean isRowsConfigEnabled() {
        return rowsConfigEnabled;
    }

    @Override
    public void setRowsConfigEnabled(boolean rowsConfigEnabled) {
        this.rowsConfigEnabled = rowsConfigEnabled;
    }

    public String getRowCombine() {
        return rowCombine;
    }

    @Override
    public void setRowCombine(String rowCombine) {
        this.rowCombine = rowCombine;
    }

    @Override
    public String getSumConfig() {
        return sumConfig;
    }

    public boolean isClickMark() {
        return clickMark;
    }

    public boolean isMoveMark() {
        return moveMark;
    }

    public boolean isRowsVisible() {
        return isRowsVisible;
    }

    public void setRowsVisible(boolean isRowsVisible) {
        this.isRowsVisible = isRowsVisible;
    }

    public boolean isPublished() {
        return published;
    }

    protected void setPublished(boolean published) {
        this.published = published;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setSumConfig(String sumConfig) {
        this.sumConfig = sumConfig;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    @Override
    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    @Override
    public Page getPage() {
        return this.page;
    }

    protected void setPage(Page page) {
        this.page = page;
    }

    public int getListFillMode() {
        return this.listFillMode;
    }

    @Override
    public void setListFillMode(int listFillMode) {
        this.listFillMode = listFillMode;
    }

    public Map<String, List<String>> getFlows() {
        return flows;
    }

    protected void setFlows(Map<String, List<String>> flows) {
        this.flows = flows;
    }

    public int getGridWidth() {
        return this.gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public int getWrapperHeight() {
        return this.wrapperHeight;
    }

    public void setWrapperHeight(int wrapperHeight) {
        this.wrapperHeight = wrapperHeight;
    }

    public void setNullDataMode(int nullDataMode) {
        this.nullDataMode = nullDataMode;
    }

    public int getNullDataMode() {
        return this.nullDataMode;
    }

    public Map<String, String> getTables() {
        return tables;
    }

    public void setTables(Map<String, String> tables) {
        this.tables = tables;
    }

    /**
     * Renders a div with class "NULL" containing the localized text for key "unit.null_data" from
     * the "adm" bundle.
     */
    private String getNullDataHtml(ActionContext ac) {
        StringBuffer html = new StringBuffer("<div class=\"");
        html.append("NULL").append("\">");
        html.append(LangUtil.get(ac, "adm",
                "unit.null_data")).append("</div>");
        return html.toString();
    }

    /**
     * Always 0 in this class.
     */
    public int getListHeadAlign() {
        return 0;
    }

    protected void setHasCalendar(boolean hasCalendar) {
        this.hasCalendar = hasCalendar;
    }

    protected void setRemoveOrderBy(boolean removeOrderBy) {
        this.removeOrderBy = removeOrderBy;
    }

    public boolean isRemoveOrderBy() {
        return this.removeOrderBy;
    }

}
