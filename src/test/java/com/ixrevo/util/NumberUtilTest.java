/*
 * Pins the rounding of CurrencyFormatter and NumberUtil, and how DateFormatter applies a pattern.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertEquals;

import com.ixrevo.framework.formatter.CurrencyFormatter;
import com.ixrevo.framework.formatter.DateFormatter;

import org.junit.Test;

public class NumberUtilTest {

	@Test
	public void currencyAndDateFormattersRoundHalfUp() {
		CurrencyFormatter money = new CurrencyFormatter();
		// A null scale gives two decimals with grouping. Scale 0 rounds 1234.5 up to 1,235, and
		// -0.0005 at scale 3 rounds away from zero to -0.001. Text that is not a number comes back
		// unchanged.
		assertEquals("1,234.50", money.format("1234.5", null));
		assertEquals("1,235", money.format("1234.5", "0"));
		assertEquals("-0.001", money.format("-0.0005", "3"));
		assertEquals("abc", money.format("abc", "2"));
		// format0 rounds 25.5 up to 26. format1 keeps one decimal: 1536 / 1024 is 1.5.
		assertEquals(26, NumberUtil.format0(0.255 * 100));
		assertEquals(1.5, NumberUtil.format1(1536 / 1024d), 0);
		assertEquals("02/01/2024 03:04", new DateFormatter().format("2024-01-02 03:04:05", "dd/MM/yyyy HH:mm"));
	}
}
