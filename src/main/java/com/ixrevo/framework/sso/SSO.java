/*
 * Contract for a single sign-on provider, which SSOUtil creates by class name and calls in list
 * order. SSOUtil takes a non-null String result as an error message and stops at it, while check,
 * logout and disableUser return nothing and reach every provider.
 */
package com.ixrevo.framework.sso;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface SSO {
	public void check(HttpServletRequest request, HttpServletResponse response);

	/**
	 * 登录.
	 * 
	 * @return 成功时返回null，失败时返回错误信息
	 */
	public String login(String loginName, String password);

	public void logout(HttpServletRequest request, HttpServletResponse response);

	public String addUser(Map<String, String> user);

	public String deleteUser(String loginName);

	public void disableUser(String loginName);

	public String updateUser(Map<String, String> user);

	public String changePassword(String loginName, String oldPassword,
			String newPassword);

	public String resetPassword(String loginName, String newPassword);
}
