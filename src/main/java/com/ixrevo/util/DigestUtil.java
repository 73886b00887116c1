/*
 * Hashes text with commons-codec, which encodes the string as UTF-8 before digesting; MD5 yields
 * 32 hex characters and SHA1 yields 40.
 */
package com.ixrevo.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 摘要工具，结果为小写十六进制，口令以此形式存储
 */
public class DigestUtil {

	/**
	 * UTF-8字节的MD5；null返回null
	 */
	public static String MD5(String value) {
		return value == null ? null : DigestUtils.md5Hex(value);
	}

	/**
	 * UTF-8字节的SHA-1；null返回null
	 */
	public static String SHA1(String value) {
		return value == null ? null : DigestUtils.sha1Hex(value);
	}
}
