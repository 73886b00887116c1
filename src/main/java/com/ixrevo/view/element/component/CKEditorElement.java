package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/** Component element for CKEditor.<br/> CKEditor组件元素。 */
public final class CKEditorElement extends ElementComponent {
    //constant
    private static final String EDITOR_JS = "/common/ckeditor/ckeditor.js";
    private static final ElementWriter writer = new CKEditorElementWriter();

    /** @param r is the row data container.<br/> 记录对象。 */
    protected void configure(Row r) {
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    /**
     * Let this element never default to enter into validationer.<br/>
     * 不要加入校验器。
     */
    public String getValue4Validation(String value) {
        // Returning null keeps the editor content out of default validation.
        return null;
    }

    protected void cloneAfter(ActionContext ac, Page p) {
        // The editor script is registered only when a page is given. The writer's inline
        // CKEDITOR.replace call depends on that script being loaded.
        if (p != null) {
            p.addTopJsPath(EDITOR_JS);
        }
    }
}
