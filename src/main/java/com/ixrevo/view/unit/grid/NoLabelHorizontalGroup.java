/*
 * Renders exactly like HorizontalGroup, except that `setHead` is overridden with an empty body, so
 * no head markup is written.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;

/**
 * 不显示Label的水平组格型布局组件构造器，用于动态创建视图对象
 */
public class NoLabelHorizontalGroup extends HorizontalGroup {

    /**
     * Creates a new NoLabelHorizontalGroup object.
     */
    public NoLabelHorizontalGroup(ActionContext ac, UnitComponent unit) {
        super(ac, unit);
    }

    @Override
    protected void setHead(StringBuffer html) {
    }

}
