package com.ixrevo.util.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BIG5UtilTest {

	@Test
	public void gbAndBig5RoundTrip() {
		// 营/營, 灿/燦 and 墙/牆 lie in the part of the Big5 table that BIG5Code holds
		String gb = "a营灿墙b";
		String big5 = BIG5Util.GB2BIG5(gb);
		assertEquals("a營燦牆b", big5);
		assertEquals(gb, BIG5Util.BIG52GB(big5));
		assertEquals("燮", BIG5Util.GB2BIG5("燮"));
	}
}
