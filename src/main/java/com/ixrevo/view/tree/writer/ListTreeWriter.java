/*
 * Reuses the DefaultTreeWriter traversal to render a tree as nested HTML lists instead of script
 * objects. begin opens the container divs and records the selected id, writeNodeBegin and
 * enableNode emit nothing, and writeNodeEnd wraps each node around its already rendered children.
 * The root becomes a title and the outer ul, every other node an li. end closes the containers and
 * attaches a click handler to the container id through a $ script call.
 */
package com.ixrevo.view.tree.writer;

import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.config.TreeActionType;
import com.ixrevo.view.util.Html;

public class ListTreeWriter extends DefaultTreeWriter {

    private static final String GLOBAL_PREFIX = "_tl_"; // ixrevo list tree
    private static final String NAV = "nav-list";
    private static final String BOX = "nav-list-box";

    private String selected;

    protected void begin(StringBuffer html) {
        // Read here because begin runs before the traversal and writeNodeEnd needs it for every
        // node.
        selected = config.getSelectedTreeId();
        // Replaces the prefix set by write; unlike there, the tree id is not passed through
        // formatHtmlId, so it appears in the container id as it stands.
        prefix = GLOBAL_PREFIX + config.getTreeId();
        html.append("<div class=\"").append(NAV)
                .append("\" id=\"").append(prefix)
                .append("\">");
        html.append("<div class=\"").append(BOX).append("\">");
    }

    @Override
    protected void end(StringBuffer html) {
        html.append("</div></div>");
        html.append("<script type=\"text/javascript\">")
                .append("$('").append(prefix).append("').addEvent('click', $fNavList);")
                .append("</script>");
    }

    protected void writeNodeBegin(StringBuffer html, Tree tree) {

    }

    protected void writeNodeEnd(StringBuffer html, StringBuffer leafsHtml, Tree node) {
        String name = LangExpression.resolve(ac, node.getName());
        // The root is found by id equality, so a descendant sharing the root's id is also rendered
        // as a title.
        if (node.getId().equals(root.getId())) {
            if (!Checker.isEmpty(name)) {
                html.append("<div class=\"title\">").append(name).append("</div>");
            }
            if (!Checker.isEmpty(leafsHtml)) {
                html.append("<ul>").append(leafsHtml).append("</ul>");
            }
        }
        else {
            html.append("<li");
            // The selected node gets "on"; otherwise getLeaf(selected) decides the "open" class,
            // and with no selected id configured it receives null.
            if (node.getId().equals(selected)) {
                html.append(" class=\"on\"");
            }
            else if (node.getLeaf(selected) != null) {
                html.append(" class=\"open\"");
            }
            html.append(">");
            writeAction(html, node, name);
            if (!Checker.isEmpty(leafsHtml)) {
                html.append("<ul>").append(leafsHtml).append("</ul>");
            }
            html.append("</li>");
        }
    }

    @Override
    protected void enableNode(StringBuffer html, Tree node, String parentHtmlId) {
        // Do nothing
    }

    private void writeAction(StringBuffer html, Tree node, String name) {
        String action = getAction(node);
        // A node without an action is written as a plain sub-title div instead of a link.
        if (Checker.isEmpty(action)) {
            html.append("<div class=\"sub-title\">").append(name).append("</div>");
        }
        else {
            html.append("<a href=\"").append(SubDirectoryUtil.getUrl(action)).append("\"");
            Html.set(html, node.getAttribute());
            String target = node.getTarget();
            if (Checker.isEmpty(target)) {
                target = config.getDefaultTarget();
            }
            Html.setTarget(html, target);
            Html.setCss(html, node.getCss());
            String title = LangExpression.resolve(ac, node.getTitle());
            Html.setTitle(html, title);
            html.append(">").append(name).append("</a>");
        }
    }

    /**
     * Returns null rather than the parent's "null" string; function actions become URLs like
     * "javascript:refresh()" for action "refresh", which then pass through SubDirectoryUtil.getUrl
     * like links.
     */
    private String getAction(Tree node) {
        String action = node.getAction();
        if (Checker.isEmpty(action))
            return null;
        else if (node.getActionType() == TreeActionType.LINK)
            return action;
        else
            return "javascript:" + action + "()";
    }

}
