package com.ixrevo.framework.config;

/**
 * Holds UNIT_MODE_PREFIX, the session key prefix "u.m.".
 */
public class SessionKeywords {
  public static final String UNIT_MODE_PREFIX = "u.m.";
}
