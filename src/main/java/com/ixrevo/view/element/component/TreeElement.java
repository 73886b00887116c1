/*
 * An element that holds a tree and, after cloning, registers the tree's script and skin stylesheet
 * on the page. If no tree object is set yet, it loads one using the id from configuration and the
 * owning unit's domain.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.TreeConfig;
import com.ixrevo.view.tree.TreeProvider;

public final class TreeElement extends ElementComponent {

    private final static ElementWriter writer = new TreeElementWriter();

    /**
     * Read from the row's "r" column in configure; when empty, no tree is looked up.
     */
    protected String treeId;

    protected void configure(Row row) {
        treeId = row.get("r");
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
        Object object = getObject();
        // An object already set is kept, so the lookup happens only when nothing is held yet.
        if (object == null && !Checker.isEmpty(treeId)) {
            String domain = getUnit().getDomain();
            object = TreeProvider.getTree(ac, domain, treeId);
            setObject(object);
        }

        if (page != null && object != null) {
            // The held object is cast to Tree, so anything set on this element must be one.
            TreeConfig config = ((Tree) object).getConfig();
            page.addTopJsPath(config.getJs());
            page.addCssPath(config.getSkin());
        }
    }
}
