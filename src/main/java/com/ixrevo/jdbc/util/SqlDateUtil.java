/*
 * Converts strings into java.sql Date, Time and Timestamp values. Each method first checks the
 * format with Checker, then parses with DateUtil.parseDate and wraps the resulting millisecond
 * value. Any string that fails the check or the parse yields null instead of an exception.
 */
package com.ixrevo.jdbc.util;

import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * sql日期操作工具类
 *
 *
 */
public class SqlDateUtil {
    /**
     * 把字符串转换成Date
     *
     * @param dateStr
     *            字符串
     * @return Date
     */
    public static Date getSqlDate(String dateStr) {
        if (Checker.isDate(dateStr)) {
            try {
                // The accepted formats are those that both Checker.isDate and DateUtil.parseDate
                // accept; a parse exception becomes null.
                return new Date((DateUtil.parseDate(dateStr)).getTime());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 把字符串转换成Time
     *
     * @param dateStr
     *            字符串
     * @return Time
     */
    public static Time getSqlTime(String dateStr) {
        if (Checker.isTime(dateStr)) {
            try {
                return new Time((DateUtil.parseDate(dateStr)).getTime());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 把字符串转换成TimeStamp
     *
     * @param dateStr
     *            字符串
     * @return TimeStamp
     */
    public static Timestamp getSqlTimestamp(String dateStr) {
        if (Checker.isTimestamp(dateStr)) {
            try {
                // Fractions are normalized to three digits: a 19-character value gains ".000", and
                // a value longer than 20 characters is padded with zeros up to 23, so a
                // 21-character value gains two zeros; lengths of 20 and of 23 or more are left as
                // they are.
                if (dateStr.length() == 19) {
                    dateStr += ".000";
                } else if (dateStr.length() > 20) {
                    for (; dateStr.length() < 23; dateStr += "0")
                        ;
                }
                return new Timestamp((DateUtil.parseDate(dateStr)).getTime());
            } catch (Exception e) {
                return null;
            }
        } else if (Checker.isDate(dateStr)) {
            try {
                return new Timestamp((DateUtil.parseDate(dateStr)).getTime());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
