/*
 * Turns a MapList of Row objects into JFreeChart category and pie datasets, reading the value from
 * key "y", the category from "c" and, for category data, the series from "r".
 */
package com.ixrevo.view.chart.jfc.util;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

public class DatasetUtil {
  public static CategoryDataset toCategoryDataset(MapList rst) {
    if (Checker.isEmpty(rst)) {
      // When Checker reports rst empty, null is returned rather than an empty dataset, so callers
      // must check for null.
      return null;
    }
    DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();

    for (int i = 0; i < rst.size(); i++) {
      Row row = rst.getRow(i);
      // The "y" entry becomes a Double; in DefaultCategoryDataset a repeated series and category
      // pair replaces the earlier value.
      defaultcategorydataset.addValue(new Double(row.get("y")),row.get("r"), row.get("c"));
    }
    return defaultcategorydataset;
  }

  public static PieDataset toPieDataset(MapList rst) {
    if (Checker.isEmpty(rst)) {
      return null;
    }
    DefaultPieDataset defaultPieDataset = new DefaultPieDataset();
    for (int i = 0; i < rst.size(); i++){
      Row row = rst.getRow(i);
      // In DefaultPieDataset a repeated "c" key replaces that slice's value instead of adding a
      // second slice.
      defaultPieDataset.setValue(row.get("c"), new Double(row.get("y")));
    }
    return defaultPieDataset;
  }

  public static XYDataset toXYDataset(MapList rst) {
    if (Checker.isEmpty(rst)) {
      return null;
    }
    DefaultXYDataset defaultXYDataset = new DefaultXYDataset();
    for (int i = 0; i < rst.size(); i++){

    }
    return defaultXYDataset;
  }

}
