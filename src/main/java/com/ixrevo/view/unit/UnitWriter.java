/*
 * Rendering contract: one call writes a whole page, the other returns one unit's output as a
 * string.
 */
package com.ixrevo.view.unit;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.page.PageImpl;

public interface UnitWriter
{
	public void writePage(ActionContext ac, PageImpl page) throws Exception;
	public String writeUnit(ActionContext ac, UnitComponent uc);
}
