package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * Component element for file upload (type 25).<br/> 文件元素。 The links to stored files and the file
 * inputs come from the shared FileElementWriter, which also marks the page as multipart.
 */
public final class FileElement extends ElementComponent {

    private static final ElementWriter writer = new FileElementWriter();

    protected void configure(Row row) {
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
    }
}
