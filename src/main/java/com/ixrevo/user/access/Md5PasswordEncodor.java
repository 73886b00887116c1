package com.ixrevo.user.access;

/**
 * MD5 방식의 인코더.
 * 
 *
 */
public class Md5PasswordEncodor implements PasswordEncodor{
	/**
	 * 디폴트 그리고 유일한 생성자.
	 */
	public Md5PasswordEncodor() {
		
	}
}
