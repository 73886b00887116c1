/*
 * Shared zero-length arrays returned in place of null; with no elements they cannot be altered.
 */
package com.ixrevo.util;

/**
 * 共用的空数组
 */
public class EmptyObject {

	public static final String[] STRING_ARRAY = {};

	public static final int[] INT_ARRAY = {};
}
