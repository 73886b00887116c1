/*
 * Renders a tree to a string for the given context.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.tree.Tree;

public interface TreeWriter {
    public String write(ActionContext ac, Tree tree);
}
