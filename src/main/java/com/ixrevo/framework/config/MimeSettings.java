/*
 * Maps file extensions to content types, read by load from mime.xml in the home path. Each type
 * element supplies an extension attribute and a value attribute. getContentType lowercases the
 * extension and falls back to the entry keyed "*" when the extension is null or unknown.
 */
package com.ixrevo.framework.config;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.util.XMLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MimeSettings {

  private static final Logger log = LoggerFactory.getLogger(MimeSettings.class);

  public static final String DEFAULT = "*";
  public static final String TYPE = "type";
  public static final String EXTENSION = "extension";
  private static final String VALUE = "value";
  

  private static Map<String, String> mapping;

  public static void load() {
    // The map is replaced before parsing, so a failed load leaves it holding only the entries read
    // before the error.
    mapping = new HashMap<String, String>();
    String path = Path.getHomePath() + "/mime.xml";
    try {
      Document document = XMLUtil.parseByPath(path);
      Element root = document.getRootElement();
      List<Element> list = root.elements(TYPE);
      Element element;
      String extension;
      String value;
      for (int i = 0; i < list.size(); i++) {
        element = list.get(i);
        extension = element.attributeValue(EXTENSION);
        value = element.attributeValue(VALUE);
        // Keys are stored as written but lookups are lowercased, so extensions must appear in
        // lowercase in the file to be found.
        mapping.put(extension, value);
      }
    }
    catch (Exception e) {
      log.error("could not load beans: " + path);
      throw new ConfigurationException("could not load mime: " + path, e);
    }
  }

  public static String getContentType(String extension) {
    if (extension == null) {
      return mapping.get(DEFAULT);
    }
    String type = mapping.get(extension.toLowerCase());
    // If the file has no "*" entry, both fallbacks return null.
    return type == null ? mapping.get(DEFAULT) : type;
  }
}
