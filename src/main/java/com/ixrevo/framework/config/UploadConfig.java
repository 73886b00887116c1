/*
 * Holds the limits for one upload: a maximum size, the allowed content types and the allowed
 * filename extensions, each extension stored with a leading dot. UploadSettings fills it through
 * the no-argument constructor and the setters. It can also be built from a
 * "size;ext,ext;type,type" expression. An empty type or extension set allows everything.
 */
package com.ixrevo.framework.config;

import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UploadConfig {

  private long maxSize;

  private Set<String> allowedTypes;

  private Set<String> allowedExtensions;

  public UploadConfig() {

  }

  /**
   * "1048576;jpg, png;image/png" gives maxSize 1048576, extensions .jpg and .png, and the type
   * image/png; leaving out the third field allows any type.
   */
  public UploadConfig(String expression) throws Exception {
    String[] params = StringUtil.split(expression, ";");
    allowedTypes = new HashSet<String>();
    allowedExtensions = new HashSet<String>();
    String[] temp;

    if (Checker.isEmpty(params[0].trim())) {
      // A blank size takes the shared maximum, so UploadSettings.load must run first or getConfig
      // returns null.
      maxSize = UploadSettings.getConfig().getMaxSize();
    }
    else {
      maxSize = Long.parseLong(params[0].trim());
    }

    if (params.length > 1 && !Checker.isEmpty(params[1])) {
      temp = StringUtil.split(params[1], ",");
      for (int i = 0; i < temp.length; i++) {
        allowedExtensions.add("." + temp[i].trim());
      }
    }

    if (params.length > 2 && !Checker.isEmpty(params[2])) {
      temp = StringUtil.split(params[2], ",");
      for (int i = 0; i < temp.length; i++) {
        allowedTypes.add(temp[i].trim());
      }
    }
  }

  protected void setMaxSize(long maxSize) {
    this.maxSize = maxSize;
  }

  protected void setAllowedTypes(Set<String> allowedTypes) {
    this.allowedTypes = allowedTypes;
  }

  protected void setAllowedExtensions(Set<String> allowedExtensions) {
    this.allowedExtensions = allowedExtensions;
  }

  public long getMaxSize() {
    return maxSize;
  }
  
  public boolean isAllowedType(String contentType) {
	    // Type matching is exact and case-sensitive.
	    if (allowedTypes.size() == 0 || allowedTypes.contains(contentType)) {
	      return true;
	    }
	    return false;
  }

  /**
   * A null filename is always rejected, even when no extensions are configured.
   */
  public boolean isAllowedExtension(String filename) {
    if (filename == null) {
      return false;
    }
    else if (allowedExtensions.size() == 0) {
      return true;
    }

    String filenameLowercase = filename.toLowerCase();
    Iterator iterator = allowedExtensions.iterator();
    String extension;
    while (iterator.hasNext()) {
      extension = (String)iterator.next();
      // Matching is a suffix test on the lowercased name, so "A.JPG" matches ".jpg", but an
      // extension configured in uppercase never matches.
      if (filenameLowercase.endsWith(extension)) {
        return true;
      }
    }
    return false;
  }

}
