/*
 * Loads the enabled languages from CONFIGLANG into static state: the rows in orderint order, a map
 * from language code to its lowercased mapping code, and the default language with its mapping.
 * load must run before getMapping or getLocale, because both read the map, which is null until
 * then. When no enabled rows exist, load first inserts four seed languages through init and
 * queries again. getMapping and getLocale fall back from a full locale such as zh_CN to its
 * language part and then to the default.
 */
package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.util.Checker;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocaleConfig {

  private static final Logger log = LoggerFactory.getLogger(LocaleConfig.class);

  /**
   * Columns are aliased to value and name, and the rest of the class reads rows through those
   * aliases.
   */
  final static private String SQL = "select langcode as value,langname as name,mapping,defaultlang from CONFIGLANG where enabled=1 order by orderint";
  private static MapList lang;
  private static Map<String, String> mapping;
  private static String defaultLocale;
  private static String defaultMapping;
  private static String encoding;

  static {
    encoding = "UTF-8";
  }

  public static void load() {
    try {
      DB db = DBFactory.getDB();
      lang = db.query(SQL);
      if (Checker.isEmpty(lang)) {
        lang = init(db);
      }
      // Picks the row whose defaultlang is 1; a negative index means none was found, and row 0,
      // the lowest orderint, becomes the default instead.
      int index = lang.findRowIndex("defaultlang", "1");
      if (index < 0) {
        index = 0;
      }
      Row row = lang.getRow(index);
      defaultLocale = row.get("value");
      defaultMapping = row.get("mapping").toLowerCase();

      // Mapping codes are stored lowercased, like defaultMapping, so every result of getMapping is
      // lowercase.
      mapping = new HashMap<String, String>();
      for (int i = 0; i < lang.size(); i++) {
        row = lang.getRow(i);
        mapping.put(row.get("value"), row.get("mapping").toLowerCase());
      }
    }
    catch (Exception e) {
      log.error("could not load language settings!");
      // Any failure, including one inside init, is rethrown as an unchecked ConfigurationException
      // that wraps the cause.
      throw new ConfigurationException("could not load language settings!", e);
    }
    log.debug("load language settings successfully.");
  }

  /**
   * Inserts zh_CN (default, v00), zh_TW (v01), en (v02) and ja (v03) as enabled rows in one saved
   * Table, then re-runs the query so load receives them in the same aliased shape as stored rows.
   */
  public static MapList init(DB db) throws Exception {
    Table table = new Table("dev", "CONFIGLANG");

    TableRow aRow = table.addInsertRow();
    aRow.setValue("langcode", "zh_CN");
    aRow.setValue("langname", "简体中文");
    aRow.setValue("mapping", "v00");
    aRow.setValue("defaultlang", "1");
    aRow.setValue("enabled", "1");
    aRow.setValue("orderint", "0");

    aRow = table.addInsertRow();
    aRow.setValue("langcode", "zh_TW");
    aRow.setValue("langname", "繁體中文");
    aRow.setValue("mapping", "v01");
    aRow.setValue("defaultlang", "0");
    aRow.setValue("enabled", "1");
    aRow.setValue("orderint", "1");

    aRow = table.addInsertRow();
    aRow.setValue("langcode", "en");
    aRow.setValue("langname", "English");
    aRow.setValue("mapping", "v02");
    aRow.setValue("defaultlang", "0");
    aRow.setValue("enabled", "1");
    aRow.setValue("orderint", "2");

    aRow = table.addInsertRow();
    aRow.setValue("langcode", "ja");
    aRow.setValue("langname", "日本語");
    aRow.setValue("mapping", "v03");
    aRow.setValue("defaultlang", "0");
    aRow.setValue("enabled", "1");
    aRow.setValue("orderint", "3");

    db.save(table);

    return db.query(SQL);
  }

  public static String getEncoding() {
    return encoding;
  }

  public static MapList getLang() {
    return lang;
  }

  public static String getDefaultLocale() {
    return defaultLocale;
  }

  /**
   * Tries the exact code, then the text before the first underscore, then defaultMapping. With the
   * seeded rows, "en_US" misses, its prefix "en" gives v02, and "fr" has no underscore, so it
   * gives v00.
   */
  public static String getMapping(String localeString) {
    String result = mapping.get(localeString);
    if (Checker.isEmpty(result)) {
      int index = localeString.indexOf("_");
      if (index > 0) {
        String visitorLanguage = localeString.substring(0, index).trim();
        result = mapping.get(visitorLanguage);
      }
    }
    return Checker.isEmpty(result) ? defaultMapping : result;
  }

  /**
   * The enabled language whose texts getMapping gives: localeString itself, its language part, else
   * the default locale.
   */
  public static String getLocale(String localeString) {
    if (mapping.containsKey(localeString)) {
      return localeString;
    }
    int index = localeString.indexOf("_");
    // With no underscore, or one at position 0, language is null; HashMap.containsKey(null) is
    // then false, so the default locale is returned.
    String language = index > 0 ? localeString.substring(0, index).trim() : null;
    return mapping.containsKey(language) ? language : defaultLocale;
  }

}
