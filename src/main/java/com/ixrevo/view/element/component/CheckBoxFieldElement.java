package com.ixrevo.view.element.component;

import com.ixrevo.LangUtil;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;

/**
 * Component element for checkbox.<br/> 多选框类型元素。
 */
public final class CheckBoxFieldElement extends ElementComponent {
    //constant
    protected static final String LABEL_PREFIX = "element.52.";
    private static final ElementWriter writer = new CheckBoxFieldElementWriter();

    public CheckBoxFieldElement() {
    }

    /**
     * @param id is the identifier of this element.<br/> 元素的ID。
     * @param name is the display name.<br/> 显示的文字。
     */
    public CheckBoxFieldElement(String id, String name) {
        setId(id);
        setName(name);
    }

    /** Resolve the text before writing.<br/> 显示前的文本解析。 */
    public String getText(ActionContext ac, String value) {
        // An empty value yields an empty string without a lookup. Otherwise the value is appended
        // to the label prefix, so "1" reads key element.52.1 from adm.
        if (Checker.isEmpty(value)) {
            return "";
        }
        return LangUtil.get(ac, "adm", LABEL_PREFIX + value);
    }

    /** @param r is the row data container.<br/> 记录对象。 */
    protected void configure(Row r) {
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page p) {
    }
}
