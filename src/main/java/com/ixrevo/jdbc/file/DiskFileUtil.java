/*
 * Provides helpers that clean uploaded file names and strip the ordering prefix that marks a
 * file's display position.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.util.StringUtil;

public class DiskFileUtil {

	// 排序字符串前缀：$f{0002}file.txt
	public static final String ORDER_PREFIX = "$f{";

	/**
	 * 格式化文件名：去除非法字符。
	 */
	public static String formatFileName(String fileName) {
		// Characters are replaced or dropped first, so a name like "a b+c.txt" becomes "a_bc.txt"
		// before the path is cut.
		fileName = StringUtil.replace(fileName, " ", "_");
		fileName = StringUtil.replace(fileName, "+", "");
		fileName = StringUtil.replace(fileName, "#", "");
		fileName = StringUtil.replace(fileName, "&", "");
		fileName = StringUtil.replace(fileName, "=", "");
		fileName = StringUtil.replace(fileName, "%", "");
		
		// 只保留文件名部分，去掉路径
		int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		// This keeps only what follows the last slash or backslash, so "C:\\tmp\\a.txt" becomes
		// "a.txt".
		if (sep >= 0) {
			fileName = fileName.substring(sep + 1);
		}
		
		// Leading dots are dropped until none remain, and then a name without any dot gets the
		// prefix "x.".
		while (fileName.indexOf(".") == 0){
			fileName = fileName.substring(1);
		}
		if (fileName.indexOf(".") < 0){
			fileName = "x." + fileName;
		}
		
		return fileName;
	}
	
	/**
	 * 去除$f{0002}前缀
	 */
	public static String removeOrderPrefix(String fileName) {
		// The prefix is removed up to the first "}", so "$f{0002}file.txt" gives "file.txt". A
		// name without the prefix comes back unchanged.
		if (fileName.startsWith(ORDER_PREFIX)){
			fileName = fileName.substring(fileName.indexOf("}")+1);
		}
		return fileName;
	}
	
	public static void main(String[] args) {
		// Traced example: removing "#" and "&" leaves "..txt", stripping the leading dots gives
		// "txt", and since no dot is left the result is "x.txt".
		System.out.println(DiskFileUtil.formatFileName("#.&.txt"));
	}
}
