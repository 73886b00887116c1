/*
 * Select element whose option list is looked up when it is written, not when it is cloned.
 * configure keeps the enumeration id from the row's "r" key as the link, and the linked writer
 * later loads that enumeration and stores it as the object.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.enumeration.EnumerationUtil;

public class LinkedSelectElement extends ElementComponent {

	@Override
	protected void configure(Row row) {
		setLink(row.get("r"));
	}

	private static final ElementWriter writer = new LinkedSelectElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}

	public LinkedSelectElement() {
	}

	public LinkedSelectElement(String id, MapList enumeration) {
		setId(id);
		setObject(enumeration);
	}

	/**
	 * Looks up the name in whatever MapList the object holds at the time: either the one stored by
	 * the last write or the one given to the two-argument constructor.
	 */
	@Override
	public String getText(ActionContext ac, String value) {
		MapList enumeration = (MapList) getObject();
		return EnumerationUtil.getEnumerationName(enumeration, value);
	}

	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
		//在这里保持对象中的enumeration为空,即不用先预先设置enumeration
	}
}
