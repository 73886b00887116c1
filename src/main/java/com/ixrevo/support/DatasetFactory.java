/*
 * Builds a JFreeChart dataset from the current action context.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;

import org.jfree.data.general.Dataset;

public interface DatasetFactory {
	public Dataset getDataset(ActionContext ac);
}
