/*
 * Builds a MapList from the current action context.
 */
package com.ixrevo.support;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;

public interface MapListFactory {
	public MapList getMapList(ActionContext ac);
}
