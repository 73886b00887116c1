package com.ixrevo.user.access;

/**
 * 암호 인코더 인터페이스.
 * 
 *
 */
public interface PasswordEncodor {
}
