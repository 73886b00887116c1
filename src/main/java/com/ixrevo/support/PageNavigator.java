/*
 * Renders pagination HTML from page size, page count, current page index and item range.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;

public interface PageNavigator {
	public String getHtml(ActionContext ac, String params, String action,
			int pageSize, int pageCount, int curPageIdx, int startIdx,
			int endIdx, String remoteName);
}
