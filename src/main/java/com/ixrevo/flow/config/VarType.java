/*
 * Integer codes for variable types: number, char and date.
 */
package com.ixrevo.flow.config;

public class VarType {
    public static final int NUMBER = 1;
    public static final int CHAR = 2;
    public static final int DATE = 3;
}
