package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.support.TreeWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.TreeConfigurationException;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.TreeConfig;
import com.ixrevo.view.tree.config.TreeType;
import com.ixrevo.view.tree.writer.BoxTreeWriter;
import com.ixrevo.view.tree.writer.DefaultTreeWriter;
import com.ixrevo.view.tree.writer.ListTreeWriter;
import com.ixrevo.view.util.Html;

/**
 * Writer for tree element.<br/> 树元素写出类。 The tree is the element object. It is written by the
 * TreeWriter class named in TREECONFIG.w, else by the writer of the tree type: BoxTreeWriter for
 * BOX, ListTreeWriter for LIST, DefaultTreeWriter for the others. Tree writers keep state while
 * writing, so each tree gets a new one. Every visible mode writes the tree, hidden mode wraps it in
 * a hidden div (the tree and its config are shared through the caches, so they are not changed),
 * and disabled writes nothing.
 */
public class TreeElementWriter extends AbstractElementWriter {

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTree(ac, html, ec);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTree(ac, html, ec);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTree(ac, html, ec);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTree(ac, html, ec);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<div");
        Html.setVisible(html, false);
        html.append(">");
        writeTree(ac, html, ec);
        html.append("</div>");
    }

    private void writeTree(ActionContext ac, StringBuffer html, ElementComponent ec) {
        Tree tree = (Tree) ec.getObject();
        // No tree was found for the element: nothing to write.
        if (tree != null) {
            Html.set(html, getWriter(tree.getConfig()).write(ac, tree));
        }
    }

    private TreeWriter getWriter(TreeConfig config) {
        String writer = config.getWriter();
        if (!Checker.isEmpty(writer)) {
            try {
                return (TreeWriter) ClassUtil.loadClass(writer).newInstance();
            } catch (Exception e) {
                throw new TreeConfigurationException("could not load TreeWriter: " + writer,
                        config.getDomain(), config.getTreeId(), "writer", e);
            }
        }
        switch (config.getType()) {
        case TreeType.BOX:
            return new BoxTreeWriter();
        case TreeType.LIST:
            return new ListTreeWriter();
        default:
            return new DefaultTreeWriter();
        }
    }
}
