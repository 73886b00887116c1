/*
 * Checks what a visitor's session remembers across the requests of one TestWeb.Browser. back.do
 * redirects to the page before the current one, or to backurl when it is given. The a8q query
 * input stays applied to the a8ql list until clear.do or a clear parameter drops it. A value
 * encrypted with the RSA key printed in the a8enc page is stored decrypted. found lists the names
 * the a8ql list shows, and find reads a hidden input from a page.
 */
package com.ixrevo.support.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.IxreVo;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What a visitor's session keeps between requests: the pages visited (BackAction), the remembered
 * query input (ClearAction, clear=), and the page's RSA key for encrypted parameters.
 */
public class SessionActionsTest {

	@BeforeClass
	public static void load() throws Exception {
		ActionFixture.load();
		TestDB.sql("delete from A8_ITEM where id like 'j%'",
				"insert into A8_ITEM (id, name) values ('j1', 'apple'), ('j2', 'apricot'), ('j3', 'banana')");
	}

	@Test
	public void backActionReturnsToThePreviousPage() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.service("/app/a8item.do");
		browser.service("/app/a8ql.do");
		browser.service("/app/a8link/back.do");
		// After a8item then a8ql, back returns to a8item, and the relative Location climbs out of
		// /app/a8link/.
		assertEquals("../../app/a8item.do", browser.header("Location"));
		browser.service("/app/a8link/back.do", "backurl", "/app/a8ql.do");
		// An explicit backurl takes the place of the visited pages.
		assertEquals("../../app/a8ql.do", browser.header("Location"));
	}

	private static String found(TestWeb.Browser browser, String... nameValues) throws Exception {
		browser.service("/app/a8ql.do", nameValues);
		// Only cells followed by a hidden a8ql. input are counted, that is, the list's rows, and
		// the word before the input is taken as the name.
		Matcher names = Pattern.compile("<td>(\\w+)<input type=\"hidden\" name=\"a8ql.\"").matcher(browser.body());
		StringBuilder found = new StringBuilder();
		while (names.find()) {
			found.append(found.length() > 0 ? "," : "").append(names.group(1));
		}
		return found.toString();
	}

	@Test
	public void clearActionAndTheClearParameterForgetTheRememberedQuery() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// the query form posts its input with _ru_; the session keeps it for its list a8ql
		browser.service("/app/a8q/find.do", "_ru_", "app,a8q", "a8q.name", "banana");
		assertEquals("banana", found(browser));
		// The query stays applied to later plain requests for a8ql, and getQueryRow reads it back
		// from the session.
		assertEquals("banana", IxreVo.getQueryRow(browser.open("/app/a8ql.do"), "app", "a8q").get("name"));
		browser.service("/app/a8q/clear.do");
		assertNull(IxreVo.getQueryRow(browser.open("/app/a8ql.do"), "app", "a8q"));
		assertEquals("apple,apricot,banana", found(browser));

		browser.service("/app/a8q/find.do", "_ru_", "app,a8q", "a8q.name", "apple");
		assertEquals("apple", found(browser));
		// Passing clear=app.a8q on the list request itself drops the remembered query, so all
		// three names show at once.
		assertEquals("apple,apricot,banana", found(browser, "clear", "app.a8q"));
	}

	@Test
	public void aValueEncryptedWithThePagesPublicKeyArrivesDecrypted() throws Exception {
		TestDB.sql("delete from A8_ITEM where id='k1'");
		TestWeb.Browser browser = new TestWeb.Browser();
		// The page holds the modulus, the exponent and an encrypted value as hidden inputs.
		browser.service("/app/a8enc.do", "m", "a");
		String page = browser.body();
		BigInteger n = new BigInteger(find(page, "modulus"), 16);
		BigInteger e = new BigInteger(find(page, "exponent"), 16);
		// as the page script: URI-encoded text, first character in the lowest byte, raised to e
		byte[] text = URLEncoder.encode("s3cret 密", "UTF-8").replace("+", "%20").getBytes(StandardCharsets.US_ASCII);
		// The block is two bytes shorter than the modulus, so its value stays below n. For a
		// 1024-bit key that is 128 - 2 = 126 bytes, and the text must fit in it.
		byte[] block = new byte[(n.bitLength() + 7) / 8 - 2];
		for (int i = 0; i < text.length; i++) {
			// The bytes are reversed, so text[0] lands in the last, lowest-order byte of the
			// big-endian block.
			block[block.length - 1 - i] = text[i];
		}
		// This is plain RSA with no padding: block^e mod n, sent as lower-case hex.
		String cipher = new BigInteger(1, block).modPow(e, n).toString(16);

		browser.service("/app/a8enc/save.do", "encrypted", find(page, "encrypted"), "a8enc.", "1", "a8enc.id", "k1",
				"a8enc.name", cipher);
		// The save gets the page's encrypted value back alongside the cipher, and the stored name
		// matches the original text.
		assertEquals("s3cret 密", TestDB.db().query("select name from A8_ITEM where id='k1'").getRow(0).get(0));
	}

	private static String find(String page, String name) {
		Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]+)\"").matcher(page);
		// When the input is missing, the assertion fails with the whole page as its message.
		assertTrue(page, m.find());
		return m.group(1);
	}
}
