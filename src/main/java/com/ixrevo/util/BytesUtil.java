/*
 * Converts between an int and its big-endian bytes; toBytes always yields four bytes and toInt
 * folds an array of any length back.
 */
package com.ixrevo.util;

/**
 * int与字节数组的转换，高位在前(big-endian)
 */
public class BytesUtil {

	/**
	 * 最多读4个字节，高位在前；null返回0
	 */
	public static int toInt(byte[] bytes) {
		int value = 0;
		if (bytes == null) {
			return value;
		}
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF stops sign extension of negative bytes; {0x01, 0x02} gives 258,
			// and with more than four bytes only the last four remain in the result.
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	/**
	 * 4个字节，高位在前
	 */
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
