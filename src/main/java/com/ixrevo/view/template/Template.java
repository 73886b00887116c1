/*
 * Renders a parsed text template by joining literal pieces with attribute values or optional
 * nested sections, and expands unit placeholders into HTML. Slot i of mapping holds either a
 * lower-case attribute name or a child Template built from a <c>...</c> section; when
 * TemplateFactory builds it, pieces has one more entry than mapping. Callers run setUnits with a
 * context to put unit HTML into the attribute map, then call combine.
 */
package com.ixrevo.view.template;

import com.ixrevo.Page;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.exception.TemplateException;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.unit.UnitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Template {

    private static final Logger log = LoggerFactory.getLogger(Template.class);

    /**
     * Literal text segments; segment i is followed by placeholder i, and the last segment is
     * followed by nothing.
     */
    private List<String> pieces = new ArrayList<>();
    private Map mapping = new HashMap();
    /**
     * Keys are unit placeholders of the form domain,unitId; the values are null and only the key
     * set is used.
     */
    private Map units;
    private boolean hasAttributes;
    private String content;

    protected Template() {
    }

    /**
     * Returns "" when the template has placeholders and none of them produced text, even if its
     * literal pieces are non-empty. For example, pieces ["<p>","</p>"] with placeholder title give
     * "<p>Hi</p>" for {title=Hi} and "" for {}. The outcome is kept for isHasAttributes.
     */
    public String combine(Map<String, String> attributes) {
        StringBuffer result = new StringBuffer();
        boolean found = combine(attributes, result);
        hasAttributes = found;
        return found ? result.toString() : "";
    }

    private boolean combine(Map<String, String> attributes, StringBuffer result) {
        boolean found = false;
        // A template without placeholders counts as filled, so a nested section of plain text is
        // always emitted.
        if (pieces.size() == 1) found = true;
        for (int i = 0; i < pieces.size(); i++) {
            String piece = pieces.get(i);
            result.append(piece);
            if (i < pieces.size() - 1) {
                Object key = mapping.get(new Integer(i));
                if (key instanceof Template) {
                    Template t = (Template) key;
                    // A child section is rendered into its own buffer and appended only if at
                    // least one of its placeholders had a value, so an unfilled section vanishes
                    // together with its literal text.
                    StringBuffer value = new StringBuffer();
                    // The child's flag comes straight from its own combine call.
                    if (t.combine(attributes, value)) {
                        found = true;
                        result.append(value);
                    }
                } else {
                    // The lookup uses the lower-cased name, so attribute map keys must be lower
                    // case; null and empty values are treated alike and skipped.
                    String value = attributes.get(key);
                    if (!Checker.isEmpty(value)) {
                        found = true;
                        result.append(value);
                    }
                }
            }
        }
        return found;
    }

    /**
     * Needs units built by setUnits() first. Renders every collected unit once and stores its HTML
     * under the same domain,unitId key, which combine later substitutes.
     */
    public void setUnits(ActionContext ac, PageImpl page, Map<String, String> attributes) {
        Iterator keys = units.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            attributes.put(key, inludeUnitHtml(ac, page, key));
        }
    }

    protected void setMapping(Map mapping) {
        this.mapping = mapping;
    }

    protected void setPieces(List<String> pieces) {
        this.pieces = pieces;
    }

    protected boolean isHasAttributes() {
        return hasAttributes;
    }

    public Map getUnits() {
        return units;
    }

    protected void setUnits() {
        units = new HashMap();
        setUnits(units);
    }

    /**
     * Walks the pieces.size()-1 placeholders and recurses into child sections, so their unit keys
     * land in the same map. Only names with a comma after the first character count as units.
     */
    protected void setUnits(Map units) {
        for (int i = 0; i < pieces.size() - 1; i++) {
            Object key = mapping.get(new Integer(i));
            if (key instanceof Template) {
                ((Template) key).setUnits(units);
            } else if (((String) key).indexOf(",") > 0) {
                units.put(key, null);
            }
        }
    }

    /**
     * Splits domain,unitId, obtains the unit through UnitFactory and writes it. A failure is
     * logged with its cause and rethrown as a TemplateException carrying only the message.
     */
    private String inludeUnitHtml(ActionContext ac, Page page, String key) {
        String[] parameters = StringUtil.split(key, ",");
        String domain = parameters[0];
        String unitId = parameters[1];
        Unit unit = UnitFactory.getUnit(ac, domain, unitId, page);
        try {
            return unit.write(ac);
        } catch (Exception e) {
            log.error("inlude unit error : " + domain + "/" + unitId, e);
            throw new TemplateException("inlude unit error : " + domain + "/" + unitId);
        }
    }

    protected void setContent(String content) {
        this.content = content;
    }

    /**
     * Searches the raw text for the literal ${var}, case-sensitive, unlike the lower-cased lookup
     * in combine; returns false when no content was set.
     */
    public boolean containsVar(String var) {
        if (content != null && content.indexOf(TemplateFactory.VARIABLE_PREFIX + var + TemplateFactory.VARIABLE_SUFFIX) >= 0)
            return true;
        return false;
    }

    /**
     * Plain substring search over the raw text, including text inside <c> sections.
     */
    public boolean containsPath(String path) {
        if (content != null && content.indexOf(path) >= 0)
            return true;
        return false;
    }
}
