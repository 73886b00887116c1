/*
 * A TreeFactory subclass whose createTree ignores the context and the domain and returns null, so
 * it yields no tree.
 */
package com.ixrevo.view.tree;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.TreeFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatasourceTreeFactory extends TreeFactory {

    private static final Logger log = LoggerFactory.getLogger(DatasourceTreeFactory.class);

    @Override
    public Tree createTree(ActionContext ac, String domain) {
        return null;
    }


}
