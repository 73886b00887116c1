package com.ixrevo.util.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BIG5UtilTest {

	@Test
	public void gbAndBig5RoundTrip() {
		// 营/營, 灿/燦 and 墙/牆 lie in setPart2; 中国/中國 and 门/門 before it and 抠/摳 after it are computed
		String gb = "a营灿墙b中国门抠";
		String big5 = BIG5Util.GB2BIG5(gb);
		assertEquals("a營燦牆b中國門摳", big5);
		assertEquals(gb, BIG5Util.BIG52GB(big5));
		assertEquals("燮", BIG5Util.GB2BIG5("燮"));
	}
}
