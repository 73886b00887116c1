package com.ixrevo.user.access;

/**
 * SHA 방식의 인코더.
 * 
 *
 */
public class ShaPasswordEncodor implements PasswordEncodor{
	/**
	 * 디폴트 그리고 유일한 생성자.
	 */
	public ShaPasswordEncodor() {
		
	}
}
