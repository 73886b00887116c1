/*
 * Text field that stores an enumeration id, either from configuration key r or set directly, for
 * SuggestionElementWriter to use when looking up and rendering display names.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.support.ElementWriter;

public class SuggestionElement extends TextFieldElement {
	
	private static final ElementWriter WRITER = new SuggestionElementWriter();
	
	private String enumerationId;
	
	@Override
	protected ElementWriter getWriter() {
		return WRITER;
	}
	
	@Override
	protected void configure(Row r) {
		enumerationId = r.get("r");
	}

	protected String getEnumerationId() {
		return enumerationId;
	}
	
	public void setEnumerationId(String i) {
		enumerationId = i;
	}
}
