/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrevo.framework.formatter;

public class FC {
}
