/*
 * Renders a tree as inline JavaScript that builds Tree objects in the browser and then draws them.
 * write records the root, config, id prefix and visibility in protected fields, then calls begin,
 * the recursive write and end in that order. Subclasses override these hooks and the node hooks to
 * emit other markup while reusing the traversal. For each node the recursion writes its own
 * declaration, then its children into a separate buffer, appends that buffer and finally registers
 * the node with its parent, so a node is declared before its children add to it and is added to
 * its parent only after its subtree is done.
 */
package com.ixrevo.view.tree.writer;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.support.TreeWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.TreeConfig;
import com.ixrevo.view.tree.config.TreeActionType;
import com.ixrevo.view.tree.config.TreeType;
import com.ixrevo.view.util.Html;

import java.util.List;

/**
 * 默认树
 */
public class DefaultTreeWriter implements TreeWriter {

    /**
     * Node variable names get this prefix plus the formatted tree id, but only when the config
     * names a factory.
     */
    private static final String GLOBAL_PREFIX = "_ft_"; // ixrevo tree

    protected Tree root;
    protected TreeConfig config;
    protected String prefix;
    protected boolean visible;
    protected ActionContext ac;

    public String write(ActionContext ac, Tree tree) {
        this.ac = ac;
        root = tree;
        config = root.getConfig();
        prefix = GLOBAL_PREFIX + formatHtmlId(config.getTreeId());
        visible = config.isVisible();

        StringBuffer html = new StringBuffer();

        begin(html);
        // The root is passed a null parent, so it is never added to another node; end draws it by
        // its own variable.
        write(root, html, null);
        end(html);

        return html.toString();
    }

    protected void begin(StringBuffer html) {
        html.append("<div");
        Html.setVisible(html, visible);
        html.append(" oncontextmenu=\"return false\">");
        html.append("<script type=\"text/javascript\">");
        setSettings(html);
    }

    protected void end(StringBuffer html) {
        // Only TREE, BAR and NAV emit a draw call; other types, such as BOX or LIST, produce the
        // declarations alone.
        switch (config.getType()) {
	        case TreeType.TREE: {
	            html.append(getHtmlId(root)).append(".writeTree();");
	            break;
	        }
	        case TreeType.BAR: {
	            html.append(getHtmlId(root)).append(".writeBar();");
	            break;
	        }
            case TreeType.NAV: {
                html.append(getHtmlId(root)).append(".writeNav();");
                break;
            }
	        default:
	            break;
        }
        html.append("</script></div>");
    }

    /**
     * Each boolean setting is written for one side only, e.g. showLines only when false and
     * defaultOpen only when true; the other side leaves the script setting untouched.
     */
    private void setSettings(StringBuffer html) {
        String imagesPath = config.getImagePath();
        if (!Checker.isEmpty(imagesPath)) {
            html.append("TreeSettings.imagesPath = \"").append(imagesPath).append("\";");
        }
        String divAttribute = config.getDivAttribute();
        if (!Checker.isEmpty(divAttribute)) {
            html.append("TreeSettings.containerAttribute = \"").append(divAttribute).append("\";");
        }
        String defaultTarget = config.getDefaultTarget();
        if (!Checker.isEmpty(defaultTarget)) {
            html.append("TreeSettings.defaultTarget = \"").append(defaultTarget).append("\";");
        }
        if (config.isDefaultOpen()) {
            html.append("TreeSettings.defaultOpen = true;");
        }
        if (!config.isShowLines()) {
            html.append("TreeSettings.showLines = false;");
        }
        if (!config.isShowIcons()) {
            html.append("TreeSettings.showIcons = false;");
        }
        if (config.isSupportCheck()) {
            html.append("TreeSettings.supportCheck = true;");
        }
        if (config.isSupportCheckAll()) {
            html.append("TreeSettings.supportCheckAll = true;");
        }
        if (config.isSupportMove()) {
            html.append("TreeSettings.moveable = true;");
        }
        if (config.isSupportAdd()) {
            html.append("TreeSettings.addible = true;");
        }
        if (!Checker.isEmpty(config.getMoveBeforeInterceptor())) {
            html.append("TreeSettings.moveBeforeInterceptor = \"").append(config.getMoveBeforeInterceptor()).append("\";");
        }
        if (!Checker.isEmpty(config.getMoveAfterInterceptor())) {
            html.append("TreeSettings.moveAfterInterceptor = \"").append(config.getMoveAfterInterceptor()).append("\";");
        }
    }

    private void write(Tree node, StringBuffer html, String parentHtmlId) {
        writeNodeBegin(html, node);

        // 叶子节点
        List<Tree> leafs = node.getLeafs();
        StringBuffer leafsHtml = null;
        if (!Checker.isEmpty(leafs)) {
            // Children are collected apart so that writeNodeEnd decides where they go;
            // ListTreeWriter wraps them in a ul.
            leafsHtml = new StringBuffer();
            String nodeId = getHtmlId(node);
            for (int i = 0; i < leafs.size(); i++) {
                write(leafs.get(i), leafsHtml, nodeId);
            }
        }

        writeNodeEnd(html, leafsHtml, node);

        // Only non-root nodes are registered, and this happens after writeNodeEnd so the child's
        // own subtree is already in place.
        if (parentHtmlId != null) {
            enableNode(html, node, parentHtmlId);
        }
    }

    protected void writeNodeBegin(StringBuffer html, Tree tree) {
        String objectName = getHtmlId(tree);

        // 节点相关属性
        /**
         * (id, name, action, icon, attribute)
         * - name 统一作国际化
         */
        String name = LangExpression.resolve(ac, tree.getName());
        // The action argument comes from getAction: a quoted URL for links, a bare expression for
        // other types, or the literal null.
        html.append("var ").append(objectName)
                .append(" = new Tree(\"").append(tree.getId())
                .append("\",\"").append(name)
                .append("\",").append(getAction(tree))
                .append(",\"");
        if (!Checker.isEmpty(tree.getIcon())) {
            html.append(tree.getIcon());
        }
        html.append("\",\"");
        if (!Checker.isEmpty(tree.getAttribute())) {
            html.append(tree.getAttribute());
        }
        html.append("\"); ");

        if (!Checker.isEmpty(tree.getTarget())) {
            html.append(objectName).append(".target=\"").append(tree.getTarget()).append("\";");
        }
        if (!Checker.isEmpty(tree.getCss())) {
            html.append(objectName).append(".css=\"").append(tree.getCss()).append("\";");
        }

        // Title & openIcon
        String title = tree.getTitle();
        if (!Checker.isEmpty(title)) {
            title = LangExpression.resolve(ac, title);
            html.append(objectName).append(".title=\"").append(title).append("\";");
        }
        if (!Checker.isEmpty(tree.getOpenIcon())) {
            html.append(objectName).append(".openIcon=\"").append(tree.getOpenIcon()).append("\";");
        }

        // Check value & attribute
        if (!Checker.isEmpty(tree.getCheckValue())) {
            html.append(objectName).append(".checkValue=\"").append(tree.getCheckValue()).append("\";");
        }
        if (!Checker.isEmpty(tree.getCheckAttribute())) {
            html.append(objectName).append(".checkAttribute=\"").append(tree.getCheckAttribute()).append("\";");
        }
    }

    protected void writeNodeEnd(StringBuffer html, StringBuffer leafsHtml, Tree node) {
        if (!Checker.isEmpty(leafsHtml)) {
            html.append(leafsHtml);
        }
    }

    protected void enableNode(StringBuffer html, Tree node, String parentHtmlId) {
        // A node whose css is "separator" adds a MenuSeparator in its place; its own declared
        // variable is not added.
        if ("separator".equals(node.getCss())) {
            html.append(parentHtmlId).append(".add(new MenuSeparator());");
        }
        else {
            html.append(parentHtmlId).append(".add(").append(getHtmlId(node)).append(");");
        }
    }

    /**
     * E.g. node id "sys.menu-1" becomes sys_menu_1; with a factory configured and tree id "main"
     * it becomes _ft_mainsys_menu_1.
     */
    private final String getHtmlId(Tree tree) {
        String id = formatHtmlId(tree.getId());
        return Checker.isEmpty(config.getFactory()) ? id : prefix + id;
    }

    protected final String formatHtmlId(String id) {
        id = id.replace('.', '_');
        id = id.replace('-', '_');
        return id;
    }

    /**
     * Non-link actions are emitted unquoted, so the script evaluates them as expressions such as a
     * function reference.
     */
    private String getAction(Tree tree) {
        String action = tree.getAction();
        if (Checker.isEmpty(action))
            return "null";
        else if (tree.getActionType() == TreeActionType.LINK)
            return "\"" + action + "\"";
        else
            return action;
    }

}
