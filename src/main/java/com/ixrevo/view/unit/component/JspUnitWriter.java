/*
 * Redirects the browser to a page's JSP template: writePage sends a short script that sets
 * window.location to the template path mapped through SubDirectoryUtil, while writeUnit produces
 * no unit markup.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;

public class JspUnitWriter implements UnitWriter {

	public void writePage(ActionContext ac, PageImpl page) throws Exception {
		String jspPath=page.getTemplate();
		StringBuffer html=new StringBuffer();
		html.append("<script type=\"text/javascript\">");
		html.append("window.location='").append(SubDirectoryUtil.getUrl(jspPath)).append("';");
		html.append("</script>");
		ResponseWriter.write(html.toString());
	}

	public String writeUnit(ActionContext ac, UnitComponent unitComponent) {
		// Returns null rather than an empty string.
		return null;
	}

}
