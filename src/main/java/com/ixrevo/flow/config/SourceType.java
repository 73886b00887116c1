/*
 * Integer source type codes; the values jump from USER at 1 to POST at 7.
 */
package com.ixrevo.flow.config;

/**
 * 来源类型
 */
public class SourceType {    
    public static final int NONE = 0;
    public static final int USER = 1;
    public static final int POST = 7;
}
