/*
 * Loads XML into dom4j Documents from a classpath resource, a file path, a File or a URL, and
 * writes a Document to disk as pretty-printed UTF-8. Every parse method gets its reader from
 * createReader, logs any failure and returns null rather than throwing, and closes its stream in
 * finally; write instead lets IOException propagate. The getText helpers read a child element's
 * text or an attribute, falling back to a default when the node or value is missing.
 */
package com.ixrevo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * 解析XML工具类.
 */
public class XMLUtil {
	private static final Logger log = LoggerFactory.getLogger(XMLUtil.class);

	/**
	 * 创建禁止加载外部实体的SAXReader.
	 *
	 * @return SAXReader
	 *
	 * @throws SAXException
	 */
	private static SAXReader createReader() throws SAXException {
		// A new reader is made on each call with external general and parameter entities and
		// external DTD loading switched off; setFeature throws SAXException if the parser rejects
		// a feature, which the callers log and turn into null.
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		return reader;
	}

	/**
	 * 解析classpath下的XML文件，如config/sample.xml.
	 *
	 * @param fileName 文件名称
	 *
	 * @return Document
	 */
	public static Document parseByFileName(String fileName) {
		InputStream stream = null;

		try {
			// The leading "/" resolves the name from the classpath root, so "config/sample.xml" is
			// looked up as "/config/sample.xml"; a missing resource gives a null stream.
			stream = XMLUtil.class.getResourceAsStream("/" + fileName);

			SAXReader reader = createReader();

			return reader.read(stream);
		} catch (Exception e) {
			log.error("could not read XML : " + fileName, e);
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				log.error("could not close stream", e);
			}
		}

		return null;
	}

	/**
	 * 解析指定路径的XML文件.
	 *
	 * @param path 文件路径
	 *
	 * @return Document
	 */
	public static Document parseByPath(String path) {
		if (!FileUtil.exists(path)) {
			// The missing-file message is written only when debug logging is enabled.
			if (log.isDebugEnabled()) {
				log.warn("could not found XML : " + path);
			}

			return null;
		}

		InputStream stream = null;

		try {
			stream = new FileInputStream(path);

			SAXReader reader = createReader();

			return reader.read(stream);
		} catch (Exception e) {
			log.error("could not read XML : " + path, e);
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				log.error("could not close stream", e);
			}
		}

		return null;
	}

	/**
	 * 解析XML文件URL.
	 *
	 * @param url 文件地址
	 *
	 * @return Document
	 */
	public static Document parseByUrl(String url) {
		try {
			SAXReader reader = createReader();

			// A malformed address makes the URL constructor throw, which is logged and yields
			// null.
			return reader.read(new URL(url));
		} catch (Exception e) {
			log.error("could not read XML : " + url, e);
		}

		return null;
	}

	/**
	 * 解析XML文件.
	 *
	 * @param file 文件
	 *
	 * @return Document
	 */

	public static Document parseByFile(File file) {
		InputStream stream = null;

		try {
			stream = new FileInputStream(file);

			SAXReader reader = createReader();

			return reader.read(stream);
		} catch (Exception e) {
			log.error("could not read XML : " + file.getName(), e);
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				log.error("could not close stream", e);
			}
		}

		return null;
	}

	/**
	 * 写入XML文件.
	 *
	 * @param document
	 * @param path 路径和文件名称
	 *
	 * @throws IOException
	 */
	public static void write(Document document, String path) throws IOException {
		path = FileUtil.formatPath(path);

		// The directory is everything before the last '/', so the formatted path must contain one;
		// otherwise lastIndexOf returns -1 and substring throws.
		String dir = path.substring(0, path.lastIndexOf('/'));

		FileUtil.mkdirs(dir);

		//定义输出样式
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");

		FileOutputStream out = new FileOutputStream(path);

		try {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(document);
			// Closing the writer flushes its buffered output; the finally still closes the file
			// stream if writing fails.
			writer.close();
		} finally {
			out.close();
		}
	}

	/**
	 * 返回某一节点下第一个字节点的值.
	 *
	 * @param parent
	 * @param elementName 字节点名称
	 * @param defaultValue 默认值
	 *
	 * @return String
	 */
	public static String getText(Element parent, String elementName, String defaultValue) {
		String value = (parent == null) ? null : parent.elementText(elementName);

		// Only a missing node or child gives the default; empty text is returned as "", while the
		// typed getters below fall back whenever Checker.isEmpty reports the value empty.
		return (value == null) ? defaultValue : value;
	}

	/**
	 * 返回某一节点下第一个字节点的值.
	 *
	 * @param parent
	 * @param elementName 字节点名称
	 * @param defaultValue 默认值
	 *
	 * @return int
	 */
	public static int getTextInt(Element parent, String elementName, int defaultValue) {
		String value = (parent == null) ? null : parent.elementText(elementName);

		// Non-numeric text such as "abc" makes Integer.parseInt throw NumberFormatException
		// instead of returning the default.
		return Checker.isEmpty(value) ? defaultValue : Integer.parseInt(value);
	}

	/**
	 * 返回某一节点下第一个字节点的值.
	 *
	 * @param parent
	 * @param elementName 字节点名称
	 * @param defaultValue 默认值
	 *
	 * @return long
	 */
	public static long getTextLong(Element parent, String elementName, long defaultValue) {
		String value = (parent == null) ? null : parent.elementText(elementName);

		return Checker.isEmpty(value) ? defaultValue : Long.parseLong(value);
	}

	/**
	 * 返回某一节点下第一个字节点的值.
	 *
	 * @param parent
	 * @param elementName 字节点名称
	 * @param defaultValue 默认值
	 *
	 * @return boolean
	 */
	public static boolean getTextBoolean(Element parent, String elementName, boolean defaultValue) {
		String value = (parent == null) ? null : parent.elementText(elementName);

		// Boolean.valueOf is true only for "true" in any case, so other non-empty text like "yes"
		// gives false, not the default.
		return Checker.isEmpty(value) ? defaultValue : Boolean.valueOf(value).booleanValue();
	}

	/**
	 * 取得属性值.
	 *
	 * @param element
	 * @param attribute 属性名称
	 * @param defaultValue 默认值
	 *
	 * @return String
	 */
	public static String getAttributeString(Element element, String attribute, String defaultValue) {
		String value = (element == null) ? null : element.attributeValue(attribute);

		return Checker.isEmpty(value) ? defaultValue : value;
	}

	private XMLUtil() {
	}
}
