/*
 * Pins StringUtil's literal splitting, finding, replacing and padding. Also covers two callers
 * that rely on it: request paths split for dispatch, and ConstantExpression resolution built on
 * find.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.framework.expression.ConstantExpression;

import java.util.Map;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void splitIsLiteralKeepsEmptyTokensAndPassesNull() {
		assertNull(StringUtil.split(null, ","));
		// Empty input gives a zero-length array, yet trailing separators keep empty tokens:
		// "a,,b," yields 4. Separators are literal text, not patterns, so "." splits on dots and
		// "x||y|z" splits only at "||".
		assertEquals(0, StringUtil.split("", ",").length);
		assertArrayEquals(new String[] { "a", "", "b", "" }, StringUtil.split("a,,b,", ","));
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.split("a.b", "."));
		assertArrayEquals(new String[] { "x", "y|z" }, StringUtil.split("x||y|z", "||"));
		// DispatcherServlet: domain/unit.do is a view, domain/unit/action.do an action
		assertArrayEquals(new String[] { "adm", "user", "save.do" }, StringUtil.splitIgnoreHeadFlag("/adm/user/save.do", "/"));
		// Without a leading "/" the result is the same, so a leading separator never yields an
		// empty first token.
		assertArrayEquals(new String[] { "adm", "user.do" }, StringUtil.splitIgnoreHeadFlag("adm/user.do", "/"));
	}

	@Test
	public void splitInTwoLevelsAndToMap() {
		// The outer split is on ";" and the inner on ",", and inner rows may differ in length.
		// Null input gives null.
		assertArrayEquals(new String[][] { { "a", "1" }, { "b" } }, StringUtil.split("a,1;b", ";", ","));
		assertNull(StringUtil.split(null, ";", ","));
		// SchedulerUtil adds no job data for an empty v3
		assertTrue(Checker.isEmpty(StringUtil.split("", ":", "=")));
		// Pairs are split on "/" and then on "=". A key with no "=" is still in the map, mapped to
		// null.
		Map<String, String> map = StringUtil.split2MapWithNull("name=p1/code", "/", "=");
		assertEquals("p1", map.get("name"));
		assertTrue(map.containsKey("code"));
		assertNull(map.get("code"));
	}

	@Test
	public void findReturnsTheFirstEnclosedTextOrNull() {
		// Only the first enclosed text is returned. An unclosed start gives null, the same marker
		// may open and close, and empty enclosed text gives "" rather than null.
		assertEquals("x", StringUtil.find("a${x}b${y}", "${", "}"));
		assertEquals("v", StringUtil.find("and a=#v#", "#", "#"));
		assertNull(StringUtil.find("a${x", "${", "}"));
		assertNull(StringUtil.find(null, "${", "}"));
		assertEquals("", StringUtil.find("${}", "${", "}"));
		// the expression loop built on find
		assertTrue(ConstantExpression.resolve(null, "d=$C{date};").matches("d=\\d{4}-\\d{2}-\\d{2};"));
	}

	@Test
	public void replaceIsLiteralAndPadsAndCuts() {
		// Every occurrence is replaced literally: "." is not a pattern, and "$1" is inserted as
		// text, not as a group reference.
		assertEquals("a/b/c", StringUtil.replace("a.b.c", ".", "/"));
		assertEquals("x and x", StringUtil.replace("{0} and {0}", "{0}", "x"));
		assertEquals("$1", StringUtil.replace("$", "$", "$1"));
		assertNull(StringUtil.replace(null, "a", "b"));
		// fillStart pads on the left and fillEnd on the right, up to width 4. cut keeps 3
		// characters and adds "..." only when the text is longer. clearSpace removes spaces and
		// tabs inside the text as well as at its ends.
		assertEquals("0007", StringUtil.fillStart("7", 4, "0"));
		assertEquals("ab  ", StringUtil.fillEnd("ab", 4, " "));
		assertEquals("abc...", StringUtil.cut("abcdef", 3, "..."));
		assertEquals("abc", StringUtil.cut("abc", 3, "..."));
		assertEquals("1000", StringUtil.clearSpace(" 1 000\t"));
	}
}
