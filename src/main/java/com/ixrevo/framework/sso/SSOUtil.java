/*
 * Keeps the SSO providers named in sso.xml under the home path and passes each session and account
 * operation to them in the order the file lists them. load must run before the other methods;
 * until then the list is empty, void calls do nothing and String calls return null. String
 * operations return the first non-null message and skip the providers after it, while void
 * operations call every provider.
 */
package com.ixrevo.framework.sso;

import com.ixrevo.Path;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.XMLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSOUtil {
	private static final Logger log = LoggerFactory.getLogger(SSOUtil.class);
	/**
	 * Built once when the class is initialised, so later changes to the home path do not move it.
	 */
	private static String path = Path.getHomePath() + "/sso.xml";
	/**
	 * Only load adds to this list and nothing removes from it, so a second call to load registers
	 * every listed provider twice.
	 */
	private static List<SSO> ssos = new ArrayList<SSO>();

	/**
	 * A missing file leaves the list empty with no error. Each child of the root element gives its
	 * text as a class name, which is loaded, created through its no-argument constructor and cast
	 * to SSO. Any parse, load, creation or cast failure is logged and rethrown as
	 * ConfigurationException naming the file, and providers added before the failure stay in the
	 * list.
	 */
	protected static void load() {
		try {
			if (FileUtil.exists(path)) {
				Document document = XMLUtil.parseByPath(path);
				Element root = document.getRootElement();
				List<Element> ssoList = root.elements();
				for (int i = 0; i < ssoList.size(); i++) {
					String className = ssoList.get(i).getText();
					ssos.add((SSO) ClassUtil.loadClass(className).newInstance());
				}
			}
			// Logged even when the file is absent and nothing was loaded.
			log.debug("load sso settings successfully.");
		} catch (Exception e) {
			log.error("load sso settings failed!");
			throw new ConfigurationException(path, e);
		}
	}

	public static void check(HttpServletRequest request,
			HttpServletResponse response) {
		for (int i = 0; i < ssos.size(); i++) {
			ssos.get(i).check(request, response);
		}
	}

	/**
	 * With providers A and B: if A returns null and B returns a message, B's message is returned;
	 * if A returns a message, B is never called. null means no provider reported a message.
	 */
	public static String login(String loginName, String password) {
		for (int i = 0; i < ssos.size(); i++) {
			String result = ssos.get(i).login(loginName, password);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Takes request and response from the current LocalContext, and skips that lookup entirely
	 * when no provider is registered.
	 */
	public static void logout() {
		if (ssos.size() > 0) {
			LocalContext lc = LocalContext.getLocalContext();
			HttpServletRequest request = lc.getHttpServletRequest();
			HttpServletResponse response = lc.getHttpServletResponse();
			logout(request, response);
		}
	}

	public static void logout(HttpServletRequest request,
			HttpServletResponse response) {
		for (int i = 0; i < ssos.size(); i++) {
			ssos.get(i).logout(request, response);
		}
	}

	public static String deleteUser(String loginName) {
		for (int i = 0; i < ssos.size(); i++) {
			String result = ssos.get(i).deleteUser(loginName);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Every provider is called whatever happens, since disableUser reports nothing back.
	 */
	public static void disableUser(String loginName) {
		for (int i = 0; i < ssos.size(); i++) {
			ssos.get(i).disableUser(loginName);
		}
	}

	/**
	 * Reads the row's values by casting to AbstractTableRow, so a TableRow of any other type
	 * throws ClassCastException. An insert row goes to addUser and any other row to updateUser.
	 */
	@SuppressWarnings("unchecked")
	public static String addOrUpdateUser(TableRow tr) {
		Map<String, String> user = ((AbstractTableRow) tr)
				.getValues();
		if (tr.isInsertRow()) {
			return addUser(user);
		} else {
			return updateUser(user);
		}
	}

	public static String addUser(Map<String, String> user) {
		for (int i = 0; i < ssos.size(); i++) {
			String result = ssos.get(i).addUser(user);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	public static String updateUser(Map<String, String> user) {
		for (int i = 0; i < ssos.size(); i++) {
			String result = ssos.get(i).updateUser(user);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * oldPassword reaches each provider unchanged, and the loop stops at the first message, as in
	 * login.
	 */
	public static String changePassword(String loginName, String oldPassword,
			String newPassword) {
		for (int i = 0; i < ssos.size(); i++) {
			String result = ssos.get(i).changePassword(loginName, oldPassword,
					newPassword);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	public static String resetPassword(String loginName, String newPassword) {
		for (int i = 0; i < ssos.size(); i++) {
			String result = ssos.get(i).resetPassword(loginName, newPassword);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

}
