/*
 * Multi-select field variant that keeps its parent's behaviour but renders through a shared
 * SelectBoxElementWriter.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.support.ElementWriter;

public final class SelectBoxElement extends MultiSelectFieldElement {
	
	private static final ElementWriter WRITER = new SelectBoxElementWriter();
	
	@Override
	protected ElementWriter getWriter() {
		return WRITER;
	}
}
