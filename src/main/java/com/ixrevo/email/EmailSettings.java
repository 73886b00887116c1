/*
 * Reads mail server settings once, when the class is first initialized, from email.xml under the
 * home path, and serves them through static getters. An element missing from the file reads as an
 * empty string. If the file itself is absent, every field stays null.
 */
package com.ixrevo.email;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.XMLUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmailSettings {
	private static final Logger log = LoggerFactory.getLogger(EmailSettings.class);
	private static String path = Path.getHomePath() + "/email.xml";
	private static String host, port, user, userName, password,charset;
	
	static {
		try {
			if (FileUtil.exists(path)) {
				Document document = XMLUtil.parseByPath(path);
				Element root = document.getRootElement();
				host = XMLUtil.getText(root, "host", "");
				// Optional; empty means the SMTP default port.
				port = XMLUtil.getText(root, "port", "");
				user = XMLUtil.getText(root, "user", "");
				password = XMLUtil.getText(root, "password", "");
				charset = XMLUtil.getText(root, "charset", "");
				userName = XMLUtil.getText(root, "username", "");
				log.info("load email settings successfully.");
			}
		} catch (Exception ex) {
			log.error("load email settings failed!");
			throw new ConfigurationException(path, ex);
		}
	}

	public static String getHost() {
		return host;
	}

	public static String getPort() {
		return port;
	}

	public static String getUser() {
		return user;
	}
	
	public static String getUserName() {
		return userName;
	}
	
	public static String getPassword() {
		return password;
	}
	
	public static String getCharset() {
		return charset;
	}
	
}
