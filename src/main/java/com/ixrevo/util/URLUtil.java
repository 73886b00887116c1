package com.ixrevo.util;

public class URLUtil {

	/**
	 * 增加URL参数.
	 *
	 * @param url url
	 * @param param 参数内容
	 *
	 * @return String
	 */
	public static String addParam(String url, String param) {
		if (Checker.isEmpty(param)) {
			return url;
		}

		if (url.indexOf("?") >= 0) {
			return url + "&" + param;
		} else {
			return url + "?" + param;
		}
	}

	/**
	 * 去除URL参数.
	 *
	 * @param url url
	 * @param param 参数名称
	 *
	 * @return String
	 */
	public static String removeParam(String url, String param) {
		if (Checker.isEmpty(param) || Checker.isEmpty(url)) {
			return url;
		}

		if (url.indexOf("?") < 0) {
			return url;
		}

		// The match is on "name=" right after '?' or '&', so a longer name ending in it is not taken.
		int start = url.indexOf("?" + param + "=");

		if (start < 0) {
			start = url.indexOf("&" + param + "=");
		}

		if (start < 0) {
			return url;
		}

		start++;

		int lastParam = url.lastIndexOf("&");

		// With no '&' there is only one parameter, so the whole query goes, including '?': "?x=9"
		// gives "".
		if (lastParam < 0) {
			return url.substring(0, url.indexOf("?"));
		}

		// The parameter is not last, so cut from its name through the next '&': "?a=1&x=9&b=2"
		// gives "?a=1&b=2".
		if (lastParam > start) {
			int end = url.substring(start).indexOf("&") + start;

			return url.substring(0, start) + url.substring(end + 1);
		} else {
			// The parameter is last, so cut it and the '&' before it: "?a=1&x=9" gives "?a=1".
			url = url.substring(0, start);

			if (url.endsWith("&")) {
				url = url.substring(0, url.length() - 1);
			}

			return url;
		}
	}

	/**
	 * URL编码.
	 *
	 * @param value 内容
	 *
	 * @return String
	 */
	public static String encode(String value) {
		if (!Checker.isEmpty(value)) {
			// '%' must be replaced first, or the '%' in escapes added later would be encoded again
			// as "%25".
			value = StringUtil.replace(value, "%", "%25");
			value = StringUtil.replace(value, " ", "%20");
			value = StringUtil.replace(value, "#", "%23");
			value = StringUtil.replace(value, "+", "%2B");
			value = StringUtil.replace(value, "/", "%2F");
			value = StringUtil.replace(value, "?", "%3F");
			value = StringUtil.replace(value, "&", "%26");
			value = StringUtil.replace(value, "=", "%3D");
		}

		return value;
	}

	public static void main(String[] args) {
		System.out.println(removeParam("?x=9", "x"));
		System.out.println(removeParam("?x=9&b=2", "x"));		// ?b=2
		System.out.println(removeParam("?a=1&x=9&b=2", "x"));		// ?a=1&b=2
		System.out.println(removeParam("?x=9&b=2&c=3", "x"));		// ?b=2&c=3
		System.out.println(removeParam("?a=1&x=9&b=2&c=3", "x"));		// ?a=1&b=2&c=3
		System.out.println(removeParam("?a=1&x=9", "x"));		// ?a=1
	}
}
