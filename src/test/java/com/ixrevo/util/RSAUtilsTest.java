/*
 * Encrypts values the way the page script does and feeds them through ActionContextFactory to
 * check decryption. ActionContext must decrypt each parameter named in "encrypted" and leave the
 * others as posted. encryptAsPage uses the default public key. request and context build dynamic
 * proxies that answer only the calls listed in their handlers and return null for every other
 * call.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextFactory;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

public class RSAUtilsTest {

	/**
	 * What the page script does with the modulus and exponent PageWriter writes: the URI-encoded
	 * text in blocks of the modulus' length less two bytes, first character lowest, zero-filled,
	 * each block raised to the exponent, written as hex and joined by spaces.
	 */
	private static String encryptAsPage(String value) throws Exception {
		RSAPublicKey key = RSAUtils.getDefaultPublicKey();
		// Modulus and exponent are passed through hex text, as the page receives them. A leading
		// zero sign byte from toByteArray does no harm, because the hex is read back as a positive
		// number.
		BigInteger n = new BigInteger(new String(Hex.encodeHex(key.getModulus().toByteArray())), 16);
		BigInteger e = new BigInteger(new String(Hex.encodeHex(key.getPublicExponent().toByteArray())), 16);
		// URLEncoder writes a space as "+", so it is replaced with %20 to match URI encoding. The
		// result is pure ASCII, one byte per character.
		byte[] text = URLEncoder.encode(value, "UTF-8").replace("+", "%20").getBytes(StandardCharsets.US_ASCII);
		// The modulus length is rounded up to bytes, less two, so a block's value stays below n.
		// For example, a 1024-bit modulus gives 128 − 2 = 126-byte blocks.
		int chunk = (n.bitLength() + 7) / 8 - 2;
		StringBuilder out = new StringBuilder();
		for (int start = 0; start < text.length; start += chunk) {
			byte[] block = new byte[chunk];
			// Byte i of the text goes to position chunk − 1 − i, so the first character is the
			// lowest byte. A short last block keeps zeros in its high bytes.
			for (int i = 0; i < chunk && start + i < text.length; i++) {
				block[chunk - 1 - i] = text[start + i];
			}
			// BigInteger(1, block) reads the block as unsigned. modPow applies the key with no
			// padding, and the hex has no leading zeros.
			out.append(out.length() > 0 ? " " : "").append(new BigInteger(1, block).modPow(e, n).toString(16));
		}
		return out.toString();
	}

	@Test
	public void actionContextDecryptsTheListedParameters() throws Exception {
		StringBuilder longValue = new StringBuilder();
		// Each "密码" is 6 UTF-8 bytes, 18 characters once URI-encoded, and the numbers add 50
		// digits. That gives 30 × 18 + 50 = 590 bytes, which spans five 126-byte blocks and
		// exercises joining across blocks.
		for (int i = 0; i < 30; i++) {
			longValue.append("密码").append(i);
		}
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("encrypted", new String[] { "pwd", "note" });
		// pwd holds two values, read back by index. The first contains a space, &, = and a
		// non-ASCII character, all of which must survive decoding.
		params.put("pwd", new String[] { encryptAsPage("p a&s=s 中"), encryptAsPage(longValue.toString()) });
		// note is listed as encrypted but is not hex, and the assertion below expects null for it,
		// neither an exception nor the raw text.
		params.put("note", new String[] { "not hex" });
		params.put("plain", new String[] { "x" });

		ActionContext ac = ActionContextFactory.createActionContext(request(params), context());
		assertEquals("p a&s=s 中", ac.getRequestParameter(0, "pwd"));
		assertEquals(longValue.toString(), ac.getRequestParameter(1, "pwd"));
		assertNull(ac.getRequestParameter("note"));
		assertEquals("x", ac.getRequestParameter("plain"));
	}

	private static HttpServletRequest request(final Map<String, String[]> params) {
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getLoader(), new Class<?>[] { HttpSession.class },
				(p, m, a) -> "getAttributeNames".equals(m.getName()) ? Collections.emptyEnumeration() : null);
		return (HttpServletRequest) Proxy.newProxyInstance(getLoader(), new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> "getParameterMap".equals(m.getName()) ? params : "getSession".equals(m.getName()) ? session : null);
	}

	private static ServletContext context() {
		return (ServletContext) Proxy.newProxyInstance(getLoader(), new Class<?>[] { ServletContext.class },
				(p, m, a) -> "getAttributeNames".equals(m.getName()) ? Collections.emptyEnumeration() : null);
	}

	private static ClassLoader getLoader() {
		return RSAUtilsTest.class.getClassLoader();
	}
}
