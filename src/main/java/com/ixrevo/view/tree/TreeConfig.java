/*
 * Holds the display and behaviour settings of one tree as a serializable bean, mostly plain fields
 * with getters and setters. The type code picks the default script and stylesheet through getJs
 * and getSkin, where an explicit skin overrides only the stylesheet. DefaultTreeFactory reads
 * treeId to select rows and filter to decide on privilege pruning, and it compares node css with
 * MENU_SEPARATOR.
 */
package com.ixrevo.view.tree;

import com.ixrevo.util.Checker;

import java.io.Serializable;

public class TreeConfig implements Serializable {

    /**
     * A node whose css equals this value is a separator and does not count as a real child when
     * DefaultTreeFactory prunes nodes.
     */
    public final static String MENU_SEPARATOR = "separator";

    //css
    private static final String CSS_TREE = "/common/tree/tree.css";
    /**
     * Default stylesheets, chosen by getSkin from type.
     */
    private static final String CSS_NAV = "/common/tree/nav.css";
    private static final String CSS_BOX = "/common/tree/box/nav-box.css";
    private static final String CSS_LIST = "/common/tree/list/nav-list.css";
    //js
    private static final String JS_TREE = "/common/tree/tree.js";
    /**
     * Scripts, chosen by getJs from type.
     */
    private static final String JS_NAV = "/common/tree/nav.js";
    private static final String JS_BOX = "/common/tree/box/nav-box.js";
    private static final String JS_LIST = "/common/tree/list/nav-list.js";

    private String selectedTreeId;//当前选择的节点，”domain_treeId_nodeId”
    private String domain;
    /**
     * The only field with a non-default initial value; every other flag starts false, the strings
     * start null and type starts at 0.
     */
    private boolean visible = true;

    /**
     * DefaultTreeFactory uses this value as the tid parameter of its TREE query and in the
     * domain_treeId_ prefix of node ids.
     */
    private String treeId;//和TREECONFIG表内的“tid”对应
    private String factory;
    private String writer;
    /**
     * Codes 3, 5 and 6 select the nav, box and list resources; 1, 2 and any other value, including
     * the default 0, select the plain tree ones.
     */
    private int type;//树控件外观
    /**
     * When non-empty, getSkin returns this instead of the type-based stylesheet; it does not
     * affect getJs.
     */
    private String skin;// 外观外皮
    private String divAttribute;//容器div的属性（样式、宽度等）
    private String defaultTarget;

    private boolean defaultOpen;//初始化时，是否默认展开

    private String imagePath;//树节点图片
    private boolean showLines;//是否显示节点间连线
    private boolean showIcons; //是否显示图标

    private boolean cacheEnabled;//是否启用缓存
    private boolean supportCheck;//是否能有选择框
    private boolean supportCheckAll;//是否支持全选
    private boolean supportMove;//是否支持移动
    private boolean supportAdd;//是否支持添加
    private String moveBeforeInterceptor;
    private String moveAfterInterceptor;

    /**
     * When true, DefaultTreeFactory drops empty nodes and applies unit privilege checks to each
     * node.
     */
    private boolean filter;//根据用户权限过滤树节点,默认：false

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public String getDivAttribute() {
        return divAttribute;
    }

    public void setDivAttribute(String divAttribute) {
        this.divAttribute = divAttribute;
    }

    public boolean isDefaultOpen() {
        return defaultOpen;
    }

    public void setDefaultOpen(boolean defaultOpen) {
        this.defaultOpen = defaultOpen;
    }

    public boolean isShowIcons() {
        return showIcons;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    public boolean isShowLines() {
        return showLines;
    }

    public void setShowLines(boolean showLines) {
        this.showLines = showLines;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: type 5 returns the box script and type 4 falls to the default tree script; unlike
     * getSkin, there is no override.
     */
    public String getJs() {
        switch (type) {
            case 1:
                return JS_TREE;
            case 2:
                return JS_TREE;
            case 3:
                return JS_NAV;
            case 5:
                return JS_BOX;
            case 6:
                return JS_LIST;
            default:
                return JS_TREE;
        }
    }

    /**
     * An empty or null skin falls back to the type mapping, so type 3 with no skin gives the nav
     * stylesheet.
     */
    public String getSkin() {
        if (!Checker.isEmpty(skin))
            return skin;
        switch (type) {
            case 1:
                return CSS_TREE;
            case 2:
                return CSS_TREE;
            case 3:
                return CSS_NAV;
            case 5:
                return CSS_BOX;
            case 6:
                return CSS_LIST;
            default:
                return CSS_TREE;
        }
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSupportCheck() {
        return supportCheck;
    }

    public void setSupportCheck(boolean supportCheck) {
        this.supportCheck = supportCheck;
    }


    /**
     * Read by DefaultTreeFactory.createTree once for each tree it builds.
     */
    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public String getMoveAfterInterceptor() {
        return moveAfterInterceptor;
    }

    public void setMoveAfterInterceptor(String moveAfterInterceptor) {
        this.moveAfterInterceptor = moveAfterInterceptor;
    }

    public String getMoveBeforeInterceptor() {
        return moveBeforeInterceptor;
    }

    public void setMoveBeforeInterceptor(String moveBeforeInterceptor) {
        this.moveBeforeInterceptor = moveBeforeInterceptor;
    }

    public boolean isSupportAdd() {
        return supportAdd;
    }

    public void setSupportAdd(boolean supportAdd) {
        this.supportAdd = supportAdd;
    }

    public boolean isSupportCheckAll() {
        return supportCheckAll;
    }

    public void setSupportCheckAll(boolean supportCheckAll) {
        this.supportCheckAll = supportCheckAll;
    }

    public boolean isSupportMove() {
        return supportMove;
    }

    public void setSupportMove(boolean supportMove) {
        this.supportMove = supportMove;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getDefaultTarget() {
        return defaultTarget;
    }

    public void setDefaultTarget(String defaultTarget) {
        this.defaultTarget = defaultTarget;
    }

    public String getSelectedTreeId() {
        return selectedTreeId;
    }

    public void setSelectedTreeId(String selectedTreeId) {
        this.selectedTreeId = selectedTreeId;
    }
}
