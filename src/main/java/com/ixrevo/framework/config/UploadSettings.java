/*
 * Reads upload.xml from the home path into one shared UploadConfig. It holds maxSize, with 2097152
 * bytes (2 MB) passed as the fallback, the contentType texts under allowedTypes and the extension
 * texts under allowedExtensions, each prefixed with a dot. getConfig returns that object, which
 * UploadConfig also reads for its default size; it is null until load runs.
 */
package com.ixrevo.framework.config;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.util.Checker;
import com.ixrevo.util.XMLUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadSettings {

  private static final Logger log = LoggerFactory.getLogger(UploadSettings.class);

  private static long MAXSIZE = 1024 * 1024 * 2;

  private static UploadConfig config;

  public static void load() {
    // config is replaced before parsing, so a failure leaves a new object that has only the fields
    // set before the error.
    config = new UploadConfig();
    Set<String> allowedTypes = new HashSet<String>();
    Set<String> allowedExtensions = new HashSet<String>();

    String path = Path.getHomePath() + "/upload.xml";
    try {
      Document document = XMLUtil.parseByPath(path);
      Element root = document.getRootElement();
      config.setMaxSize(XMLUtil.getTextLong(root, "maxSize", MAXSIZE));

      // dom4j's element returns null for a missing child, so both allowedTypes and
      // allowedExtensions must be present; otherwise the chained call throws and load raises
      // ConfigurationException.
      List<Element> list = root.element("allowedTypes").elements("contentType");
      if (!Checker.isEmpty(list)) {
        for (int i = 0; i < list.size(); i++) {
          allowedTypes.add(list.get(i).getText().trim());
        }
      }
      config.setAllowedTypes(allowedTypes);

      list = root.element("allowedExtensions").elements("extension");
      if (!Checker.isEmpty(list)) {
        for (int i = 0; i < list.size(); i++) {
          // The dot prefix suits UploadConfig's suffix test, so "pdf" in the file allows
          // "report.pdf".
          allowedExtensions.add("." + list.get(i).getText().trim());
        }
      }
      config.setAllowedExtensions(allowedExtensions);
    }
    catch (Exception e) {
      log.error("could not load beans: " + path);
      throw new ConfigurationException("could not load upload: " + path, e);
    }

  }

  public static UploadConfig getConfig() {
    return config;
  }

}
