/*
 * Text field element that keeps the text field's setup but renders through the progress bar
 * writer.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.support.ElementWriter;

public class ProgressBarElement extends TextFieldElement {
	private static final ElementWriter writer = new ProgressBarElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}
}
