/*
 * Wraps a string for binding as character large-object data, offering it as a reader and a char
 * count.
 */
package com.ixrevo.jdbc.sqltype;

import java.io.Reader;
import java.io.StringReader;

/**
 * 用于绑定参数的文本大对象：以字符流提供字符串内容
 */
public class ClobImpl {

	private final String value;

	public ClobImpl(String value) {
		this.value = value;
	}

	/**
	 * A new reader each call, so every read starts at the first character.
	 */
	public Reader getCharacterStream() {
		return new StringReader(value);
	}

	public long length() {
		return value.length();
	}
}
