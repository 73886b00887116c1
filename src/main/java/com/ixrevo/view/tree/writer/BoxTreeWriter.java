/*
 * Renders a two-level tree as an HTML box menu: each child of the root becomes a header link, and
 * that child's own children become links inside a div the page script opens and closes. write
 * stores the context, current request URI, default target and open-all flag in fields that
 * writeItem and setAction read, so they must be set before the level is written. A node counts as
 * selected when its action is a prefix of the current URI, and selection decides the active CSS
 * classes.
 */
package com.ixrevo.view.tree.writer;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.util.RequestUtil;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.support.TreeWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.TreeConfig;
import com.ixrevo.view.tree.config.TreeActionType;
import com.ixrevo.view.util.Html;

import java.util.List;

/**
 * Box树
 */
public class BoxTreeWriter implements TreeWriter {

    /**
     * These fields hold per-call state set by write, so one instance should not render two trees
     * at the same time.
     */
    private ActionContext ac;
    private String uri;
    private String defaultTarget;
    private boolean openAll;

    public String write(ActionContext ac, Tree tree) {
        this.ac = ac;

        LocalContext lc = LocalContext.getLocalContext();
        uri = RequestUtil.getCurrentURI(lc.getHttpServletRequest());

        TreeConfig config = tree.getConfig();
        defaultTarget = config.getDefaultTarget();
        openAll = config.isDefaultOpen();

        // 输出树的基本配置
        String id = tree.getId();
        StringBuffer html = new StringBuffer();
        html.append("<div id=\"").append(id).append("\" class=\"nav-box\"");
        Html.setVisible(html, config.isVisible());
        Html.set(html, config.getDivAttribute());
        html.append(">");
        // Only the root's children and grandchildren are rendered; deeper levels are not written.
        writeLevel1(html, tree.getLeafs());
        html.append("</div>");

        return html.toString();
    }

    private void writeLevel1(StringBuffer html, List<Tree> level1) {
        if (Checker.isEmpty(level1)) {
            return;
        }

        int count = 0;
        for (int i = 0; i < level1.size(); i++) {
            Tree box = level1.get(i);
            String boxId = box.getId();
            // count equals i here, so a separator goes between boxes and never before the first.
            if (count > 0) {
                html.append("<div class=\"separator\"></div>");
            }
            List<Tree> nodes = box.getLeafs();
            int size = Checker.isEmpty(nodes) ? 0 : nodes.size();
            // A size of zero or more marks a header, giving node1 classes, a blank default icon
            // and the showBox handler.
            boolean selected = writeItem(html, box, size, boxId);
            if (size > 0) {
                // Children go to a separate buffer first because the container's class depends on
                // whether any child is selected, which is known only after all are written.
                StringBuffer nodesHtml = new StringBuffer();
                boolean _selected = false;
                for (int j = 0; j < size; j++) {
                    // Size -1 marks a child item: node2 classes, a dot default icon and the
                    // showItem handler.
                    boolean found = writeItem(nodesHtml, nodes.get(j), -1, null);
                    _selected = _selected || found;
                }
                html.append("<div id=\"").append(boxId).append("\"");
                // A selected child gives box_active; a selected header alone gives box; with
                // nothing selected, openAll chooses box_open or box_close.
                if (!selected && !_selected) {
                    html.append(" class=\"").append(openAll ? "box_open" : "box_close").append("\">");
                }
                else if (_selected) {
                    html.append(" class=\"box_active\">");
                }
                else {
                    html.append(" class=\"box\">");
                }
                html.append(nodesHtml).append("</div>");
            }
            count++;
        }
    }

    private boolean writeItem(StringBuffer html, Tree tree, int size, String boxId) {
        boolean selected = false;

        String action = tree.getAction();
        html.append("<a class=\"").append(size >= 0 ? "node1" : "node2");
        // The match is a plain prefix test, so action "/admin" also matches the URI
        // "/admin2/list".
        if (!Checker.isEmpty(action) && uri.startsWith(tree.getAction())) {
            html.append("_active");
            selected = true;
        }
        html.append("\"");
        setAction(html, tree, action);

        String title = tree.getTitle();
        if (!Checker.isEmpty(title)) {
            title = LangExpression.resolve(ac, title);
            html.append(" title=\"").append(title).append("\"");
        }

        // Headers get showBox only when boxes are not all open; its last argument tells the script
        // whether the header has an action of its own.
        if (!openAll && size >= 0) {
            html.append(" onmouseup=\"showBox(this,'").append(boxId).append("',").append(Checker.isEmpty(action) ? "false" : "true").append(")\"");
        }
        else if (size < 0) {
            html.append(" onmouseup=\"showItem(this)\"");
        }

        html.append(">");
        html.append("<div class=\"text");
        // The arrow class marks headers with more than one child; a header with exactly one child
        // gets none.
        if (size > 1) {
            html.append(" arrow");
        }
        html.append("\">");
        String icon = tree.getIcon();
        if (Checker.isEmpty(icon)) {
            icon = size < 0 ? "/common/tree/box/dot.gif" : "/common/tree/box/blank.gif";
        }
        html.append("<img src=\"").append(SubDirectoryUtil.getUrl(icon)).append("\">");
        html.append(LangExpression.resolve(ac, tree.getName()));
        html.append("</div></a>");

        return selected;
    }

    private void setAction(StringBuffer html, Tree tree, String action) {
        if (Checker.isEmpty(action)) {
            return;
        }

        // LINK actions become an href whose target falls back to the config default; any other
        // type becomes onclick calling the action as a function, e.g. "openMenu" gives
        // onclick="openMenu()".
        if (tree.getActionType() == TreeActionType.LINK) {
            html.append(" href=\"").append(SubDirectoryUtil.getUrl(action)).append("\"");
            String target = tree.getTarget();
            if (Checker.isEmpty(target)) {
                target = defaultTarget;
            }
            if (!Checker.isEmpty(target)) {
                html.append(" target=\"").append(target).append("\"");
            }
        }
        else {
            html.append(" onclick=\"").append(action).append("()\"");
        }
    }

}
