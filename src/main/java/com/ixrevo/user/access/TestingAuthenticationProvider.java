/*
 * Declares the class TestingAuthenticationProvider, which has no fields or methods.
 */
package com.ixrevo.user.access;

public class TestingAuthenticationProvider {
}
