package com.ixrevo.cms;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.page.PageWriter;
import com.ixrevo.view.template.TemplateFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes a page inside a CMS site template. The page is written as PageWriter does, with its own
 * page template (for CMS pages a fragment such as member/page.unit.html); the result fills the
 * ${content} variable of the CMS template [cmsTemplate]/page.html under WEB-INF/home/domain/,
 * which also gets the page's variables (window-title, head, skin, lang, ...).
 */
public class CMSUnitWriter {

	private static final String CONTENT = "content";

	private static final String CMS_PAGE = "/page.html";

	public static String getHtml(ActionContext ac, PageImpl page, String cmsTemplate) throws Exception {
		String html = PageWriter.getHtml(ac, page);
		Map<String, String> attributes = new HashMap<String, String>(page.getAttributes());
		attributes.put(CONTENT, html);
		return TemplateFactory.getTemplate(cmsTemplate + CMS_PAGE).combine(attributes);
	}

}
