/*
 * Appends HTML attributes to a caller's StringBuffer while a tag is being written. Each setter
 * starts its text with a space, so calls can follow the tag name one after another. Most setters
 * write nothing when the value is empty, not positive, or the HTML default. Width and height
 * setters turn a mode number into a unit via getWidthMode. getStyles and removeStyles find a style
 * value in markup and cut it out, while replaceTags and replaceQuote escape text.
 */
package com.ixrevo.view.util;

import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.util.List;

public final class Html {
	
	/**
	 * Span value left out because 1 is the HTML default.
	 */
	private final static String ONE = "1"; 
	
	private final static String QUOTE = "&quot;";

	private final static String PERCENT = "%"; 
	
	private final static String PX = "px"; 
	
	private final static String EM = "em"; 
	
	/**
	 * Mode 0 gives "%", 2 gives "em", and any other number gives "px".
	 */
	public static String getWidthMode(int widthMode){
		switch(widthMode){
		case 0: return PERCENT;
		case 2: return EM;
		default: return PX;
		}
	}

	public static void set(StringBuffer html, String str) {
		if (!Checker.isEmpty(str)) {
			html.append(str);
		}
	}
	
	public static void setId(StringBuffer html, String id) {
		if (!Checker.isEmpty(id)) {
			html.append(" id=\"").append(id).append("\"");
		}
	}

	public static void setType(StringBuffer html, String type) {
		if (!Checker.isEmpty(type)) {
			html.append(" type=\"").append(type).append("\"");
		}
	}
	
	/**
	 * Entries are joined by single spaces, so ["a","b"] gives class="a b". Empty entries are not
	 * skipped.
	 */
	public static void setCss(StringBuffer html, List<String> csss) {
		if (!Checker.isEmpty(csss)) {
			html.append(" class=\"");
			for (int i = 0; i < csss.size(); i++) {
				html.append(csss.get(i));
				if (i < csss.size() - 1){
					html.append(" ");
				}
			}
			html.append("\"");
		}
	}
	
	public static void setCss(StringBuffer html, String css) {
		if (!Checker.isEmpty(css)) {
			html.append(" class=\"").append(css).append("\"");
		}
	}
	
	/**
	 * css wins, and defaultCss is written only when css is empty.
	 */
	public static void setCss(StringBuffer html, String css, 
			String defaultCss) {
		if (!Checker.isEmpty(css)) {
			html.append(" class=\"").append(css).append("\"");
		}else if (!Checker.isEmpty(defaultCss)){
			html.append(" class=\"").append(defaultCss).append("\"");
		}
	}
	
	/**
	 * Writes one class attribute from whichever of the two are non-empty, joined by a space when
	 * both are.
	 */
	public static void setTwoCss(StringBuffer html, String css1, String css2) {
		if (!Checker.isEmpty(css1) && !Checker.isEmpty(css2)) {
			html.append(" class=\"").append(css1).append(" ").append(css2).append("\"");
		}else if (!Checker.isEmpty(css1)){
			html.append(" class=\"").append(css1).append("\"");
		}else if (!Checker.isEmpty(css2)){
			html.append(" class=\"").append(css2).append("\"");
		}
	}
	
	public static void setHref(StringBuffer html, String href) {
		if (!Checker.isEmpty(href)) {
			// Only href and src go through SubDirectoryUtil.getUrl. Apart from setValue, values
			// are appended without escaping.
			html.append(" href=\"").append(SubDirectoryUtil.getUrl(href)).append("\"");
		}
	}
	
	public static void setTitle(StringBuffer html, String title) {
		if (!Checker.isEmpty(title)) {
			html.append(" title=\"").append(title).append("\"");
		}
	}
	
	public static void setTarget(StringBuffer html, String target) {
		if (!Checker.isEmpty(target)) {
			html.append(" target=\"").append(target).append("\"");
		}
	}
	
	public static void setSrc(StringBuffer html, String src) {
		if (!Checker.isEmpty(src)) {
			html.append(" src=\"").append(SubDirectoryUtil.getUrl(src)).append("\"");
		}
	}
	
	public static void setSpan(StringBuffer html, String span) {
		if (!Checker.isEmpty(span) && !span.equals(ONE)) {
			html.append(" span=\"").append(span).append("\"");
		}
	}
	
	public static void setAlt(StringBuffer html, String alt) {
		if (!Checker.isEmpty(alt)) {
			html.append(" alt=\"").append(alt).append("\"");
		}
	}
	
	/**
	 * The attribute is always written; null gives value="". Double quotes become &quot; so the
	 * value cannot end the attribute early.
	 */
	public static void setValue(StringBuffer html, String value) {
		html.append(" value=\"");
		if (value != null){
			html.append(replaceQuote(value));
		}
		html.append("\"");
	}
	
	public static void setValue(StringBuffer html, int value) {
		html.append(" value=\"").append(value).append("\"");
	}
	
	public static void setAttribute(StringBuffer html, String attribute) {
		if (!Checker.isEmpty(attribute)) {
			html.append(" ").append(attribute);
		}
	}
	
	// Returns the value of the first style attribute (quoted with ' or "), or null.
	public static String getStyles(String html){
		if (Checker.isEmpty(html)){
			return null;
		}
		// A space is prepended, so a style at position 0 still matches " style=", and lower-casing
		// makes the match case-insensitive. Because of the one-character shift, temp index head+7
		// is the opening quote, and html index head+7 is the first value character.
		String temp = new StringBuilder(" ").append(html.toLowerCase()).toString();
		// The single-quoted form is searched first, so it is chosen even when a double-quoted
		// style comes earlier.
		int head = temp.indexOf(" style='");
		int length;
		if (head < 0){
			head = temp.indexOf(" style=\"");
		}
		if (head < 0){
			return null;
		}
		// The closing quote searched for is the same as the opening one. If it is missing, the
		// search falls back to a double quote.
		char quote = temp.charAt(head + 7);
		temp = temp.substring(head + 8);
		length = temp.indexOf(quote);
		if (length < 0){
			length = temp.indexOf("\"");
		}
		if (length < 0){
			return null;
		}
		// For "style='a:b'": head is 0, the quote is ', the rest is "a:b'", and length is 3, so
		// the method returns html.substring(7, 10) = "a:b".
		return html.substring(head + 7, head + length + 7);
	}
	
	/**
	 * Cuts out "style=", the quote, the value and the closing quote, keeping the space before
	 * them. For example "<div style='a:b'>" becomes "<div >". styles must occur in html right
	 * after style= and a quote, and the first occurrence is the one cut.
	 */
	public static String removeStyles(String html, String styles){
		int index = html.indexOf(styles);
		return new StringBuilder(html.substring(0, index - 7)).
				append(html.substring(index + styles.length() + 1)).toString();
	}
	
	public static void setRows(StringBuffer html, int rows) {
		if (rows > 0) {
			html.append(" rows=\"").append(rows).append("\"");
		}
	}
	
	public static void setCols(StringBuffer html, int cols) {
		if (cols > 0) {
			html.append(" cols=\"").append(cols).append("\"");
		}
	}
	
	public static void setRows(StringBuffer html, String rows) {
		if (!Checker.isEmpty(rows)) {
			html.append(" rows=\"").append(rows).append("\"");
		}
	}
	
	public static void setCols(StringBuffer html, String cols) {
		if (!Checker.isEmpty(cols)) {
			html.append(" cols=\"").append(cols).append("\"");
		}
	}
	
	public static void setFrameBorder(StringBuffer html, String frameBorder) {
		if (!Checker.isEmpty(frameBorder)) {
			html.append(" frameborder=\"").append(frameBorder).append("\"");
		}
	}
	
	public static void setScrolling(StringBuffer html, String scrolling) {
		if (!Checker.isEmpty(scrolling)) {
			html.append(" scrolling=\"").append(scrolling).append("\"");
		}
	}
	
	/**
	 * Only spans above 1 are written, since 1 is the default.
	 */
	public static void setRowSpan(StringBuffer html, int rowSpan) {
		if (rowSpan > 1) {
			html.append(" rowspan=\"").append(rowSpan).append("\"");
		}
	}
	
	public static void setColSpan(StringBuffer html, int colSpan) {
		if (colSpan > 1) {
			html.append(" colspan=\"").append(colSpan).append("\"");
		}
	}
	
	public static void setWidth(StringBuffer html, int width, int mode) {
		if (width > 0) {
			html.append(" width=\"").append(width).
				append(getWidthMode(mode)).append("\"");
		}
	}
	
	public static void setWidth(StringBuffer html, int width) {
		if (width > 0) {
			html.append(" width=\"").append(width).append("\"");
		}
	}
	
	public static void setWidth(StringBuffer html, String width) {
		if (!Checker.isEmpty(width)) {
			html.append(" width=\"").append(width).append("\"");
		}
	}
	
	public static void setStyleWithWidth(StringBuffer html, int width) {
		if (width > 0) {
			html.append(" style=\"width:").
			append(width).
			append(PX).append("\"");	
		}
	}
	
	/**
	 * Height always starts with ";", so width 0 and height 20 give style=";height:20px".
	 */
	public static void setStyleWithWidthAndHeight(StringBuffer html, int width, int height) {
		if (width > 0 || height > 0) {
			html.append(" style=\"");
			if (width > 0){
				html.append("width:").append(width).append(PX);
			}
			if (height > 0){
				html.append(";height:").append(height).append(PX);
			}
			html.append("\"");
		}
	}
	
	public static void setStyleWithWidthAndHeight(StringBuffer html, int width, int widthMode,
			int height, int heightMode) {
		// Same as the px version, but each side takes its own unit, for example width 50 mode 0
		// and height 2 mode 2 give style="width:50%;height:2em".
		if (width > 0 || height > 0) {
			html.append(" style=\"");
			if (width > 0){
				html.append("width:").append(width).append(getWidthMode(widthMode));
			}
			if (height > 0){
				html.append(";height:").append(height).append(getWidthMode(heightMode));
			}
			html.append("\"");
		}
	}
	
	public static void setHeight(StringBuffer html, int height) {
		if (height > 0) {
			html.append(" height=\"").append(height).append("\"");
		}
	}
	
	public static void setHeight(StringBuffer html, int height, int mode) {
		if (height > 0) {
			html.append(" height=\"").append(height).append(getWidthMode(mode)).append("\"");
		}
	}
	
	public static void setMaxLength(StringBuffer html, int maxLength) {
		if (maxLength > 0) {
			html.append(" maxlength=\"").append(maxLength).append("\"");
		}
	}
	
	public static void setSize(StringBuffer html, int size) {
		if (size > 0) {
			html.append(" size=\"").append(size).append("\"");
		}
	}
	
	/**
	 * 2 centers and 3 right-aligns, while any other value writes nothing. Each alignment helper
	 * writes a full style attribute of its own.
	 */
	public static void setAlign(StringBuffer html, int align) {
		switch(align){
		case 2:
			html.append(" style=\"text-align:center\"");
			break;
		case 3:
			html.append(" style=\"text-align:right\"");
			break;
		}
	}
	
	/**
	 * 1 is top and 3 is bottom, and any other value writes nothing.
	 */
	public static void setVerticalAlign(StringBuffer html, int align) {
		switch(align){
		case 1:
			html.append(" style=\"vertical-align:top\"");
			break;
		case 3:
			html.append(" style=\"vertical-align:bottom\"");
			break;
		}
	}
	
	public static void setAccesskey(StringBuffer html, String accesskey) {
		if (!Checker.isEmpty(accesskey)) {
			html.append(" accesskey=\"").append(accesskey).append("\"");
		}
	}
	
	public static void setVisible(StringBuffer html, boolean visible) {
		if (!visible) {
			html.append(" style=\"display:none\"");
		}
	}
	
	public static void setChecked(StringBuffer html, String value, String itemValue) {
		if (value != null && value.equals(itemValue)) {
			html.append(" checked=\"checked\"");
		}
	}
	
	public static void setChecked(StringBuffer html, String[] values, String itemValue) {
		// A non-negative index from ArrayUtil.find means itemValue is one of the values.
		if (ArrayUtil.find(values, itemValue) >= 0) {
			html.append(" checked=\"checked\"");
		}
	}
	
	public static void setSelected(StringBuffer html, String value, String itemValue) {
		if (value != null && value.equals(itemValue)) {
			html.append(" selected=\"selected\"");
		}
	}
	
	public static void setSelected(StringBuffer html, String[] values, String itemValue) {
		if (ArrayUtil.find(values, itemValue) >= 0) {
			html.append(" selected=\"selected\"");
		}
	}
	
	/**
	 * Only < and > are escaped. Ampersands and quotes pass through unchanged.
	 */
	public final static String replaceTags(String code) {
		if (!Checker.isEmpty(code)) {
			code = code.replaceAll("<", "&lt;");
			code = code.replaceAll(">", "&gt;");
		}
		return code;
	}
	
	public final static String replaceQuote(String value) {
		return StringUtil.replace(value, "\"", QUOTE);
	}
	
	/**
	 * getStyles matches "Style" case-insensitively, but the double-quoted value is never closed
	 * by a double quote, so it prints null.
	 */
	public static void main(String[] args) {
		String custom = "x Style=\"xX;'x";
		String styles = getStyles(custom);
		System.out.println(styles);
		if (styles != null){
			int index = custom.indexOf(styles);
			System.out.println(index);
			// Same cut as removeStyles, run only when a style was found.
			System.out.println(new StringBuilder(custom.substring(0, index - 7)).
					append(custom.substring(index + styles.length() + 1)).toString());
		}
	}
	
}
