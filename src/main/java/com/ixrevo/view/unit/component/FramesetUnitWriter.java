/*
 * Writes a whole frameset page straight to the response. The window title is resolved for the
 * language, and the unit content has request, session and request-to-session expressions
 * substituted. Both go into the page attributes, which are combined with the page's template or,
 * failing that, the domain's frameset template. writeUnit yields null because a frameset has no
 * per-unit fragment.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.expression.Request2SessionExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.template.Template;
import com.ixrevo.view.template.TemplateFactory;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;

import java.util.Map;

public class FramesetUnitWriter implements UnitWriter {
    private static final String WINDOW_TITLE = "window-title";
    private static final String FRAMES = "frames";

    @Override
    public void writePage(ActionContext ac, PageImpl page) throws Exception {
        Map<String,String> attributes = page.getAttributes();
        attributes.put(WINDOW_TITLE, LangExpression.resolve(ac, page.getWindowTitle()));
        String frames = page.getUnitComponent().getContent();
        // Expressions are resolved in a fixed order (request, then session, then
        // request-to-session), each pass working on the previous pass's output.
        frames = RequestExpression.resolve(ac, frames);
        frames = SessionExpression.resolve(ac, frames);
        frames = Request2SessionExpression.resolve(ac, frames);
        attributes.put(FRAMES, frames);
        String html = getFramesetTemplate(page).combine(attributes);
        ResponseWriter.write(html);
    }

    /**
     * The page's own template wins, and an empty one falls back to the domain's default frameset
     * template.
     */
    private static Template getFramesetTemplate(PageImpl page) {
        String template = page.getTemplate();
        if (Checker.isEmpty(template)) {
            template = DomainsSettings.getFramesetTemplate(page.getDomain());
        }
        return TemplateFactory.getTemplate(template);
    }

    @Override
    public String writeUnit(ActionContext ac, UnitComponent uc) {
        return null;
    }
}
