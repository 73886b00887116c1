package com.ixrevo.util;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RSA key pair for request parameters that the page encrypts (security.js). PageWriter writes the
 * public modulus and exponent as hex; the page script encrypts each value with them, without
 * padding, putting the first character in the lowest byte of each block, and sends the blocks
 * as hex separated by spaces. ActionContextFactory decrypts them here and URL-decodes the result.
 * The pair is generated once per JVM.
 */
public class RSAUtils {

	private static final Logger log = LoggerFactory.getLogger(RSAUtils.class);

	private static final int KEY_SIZE = 1024;

	private static final KeyPair KEY_PAIR = generateKeyPair();

	private static KeyPair generateKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(KEY_SIZE);
			return generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static RSAPublicKey getDefaultPublicKey() {
		return (RSAPublicKey) KEY_PAIR.getPublic();
	}

	/**
	 * Decrypts hex blocks written by the page script; returns null if the text cannot be decrypted.
	 */
	public static String decryptStringByJs(String encrypted) {
		if (encrypted == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, (RSAPrivateKey) KEY_PAIR.getPrivate());
			StringBuilder text = new StringBuilder();
			String[] blocks = encrypted.trim().split("\\s+");
			for (int i = 0; i < blocks.length; i++) {
				byte[] block = cipher.doFinal(toBytes(new BigInteger(blocks[i], 16)));
				// the script writes the first character into the lowest byte; zero bytes are padding
				ArrayUtils.reverse(block);
				for (int j = 0; j < block.length; j++) {
					if (block[j] != 0) {
						text.append((char) (block[j] & 0xFF));
					}
				}
			}
			return text.toString();
		} catch (Exception e) {
			log.error("could not decrypt: " + encrypted, e);
			return null;
		}
	}

	/** Unsigned big-endian bytes of the modulus' length. */
	private static byte[] toBytes(BigInteger value) {
		int length = (getDefaultPublicKey().getModulus().bitLength() + 7) / 8;
		byte[] bytes = value.toByteArray();
		if (bytes.length == length) {
			return bytes;
		}
		byte[] result = new byte[length];
		int copy = Math.min(bytes.length, length);
		System.arraycopy(bytes, bytes.length - copy, result, length - copy, copy);
		return result;
	}
}
