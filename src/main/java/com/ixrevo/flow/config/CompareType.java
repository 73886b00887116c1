/*
 * Integer codes for comparison operators, plus a lookup that turns a code into the text shown for
 * it.
 */
package com.ixrevo.flow.config;

public class CompareType {
    public static final int LESS_EQUAL = 1;
    public static final int LESS = 2;
    public static final int EQUAL = 3;
    public static final int GREATER = 4;
    public static final int GREATER_EQUAL = 5;

    public static final int SCOPE = 11;

    /**
     * Returns the operator symbol for a code. SCOPE gives a space-padded range label instead of a
     * symbol. Any unlisted code, such as 0 or 6, returns null, so callers must allow for null.
     */
    public static String getCompareName(int type) {
        switch (type) {
            case CompareType.LESS:
                return "<";
            case CompareType.LESS_EQUAL:
                return "<=";
            case CompareType.EQUAL:
                return "=";
            case CompareType.GREATER:
                return ">";
            case CompareType.GREATER_EQUAL:
                return ">=";
            case CompareType.SCOPE:
                return " 区间 ";
            default:
                return null;
        }
    }
}
