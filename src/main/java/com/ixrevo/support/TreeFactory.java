/*
 * Builds trees by id for a context. Subclasses implement createTree and may read the TreeConfig
 * held here.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.TreeConfig;

public abstract class TreeFactory {
    public abstract Tree createTree(ActionContext ac, String id) throws Exception;

    /**
     * Stays null until setConfig is called.
     */
    private TreeConfig config;

    public TreeConfig getConfig() {
        return config;
    }

    public void setConfig(TreeConfig config) {
        this.config = config;
    }
}
