/*
 * Turns a comma-separated list of element ids into a chain of row-merge rules and applies it to a
 * range of data rows. Each link marks runs of consecutive rows that have equal values in its
 * column as one merged cell. It then hands each multi-row run to the next link, so later ids only
 * merge within the runs of earlier ones.
 */
package com.ixrevo.view.unit.combine;

import com.ixrevo.MapList;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.UnitComponent;

public class CombineElement {
    private String id;
    private ElementComponent element;
    private CombineElement child = null;

    /**
     * Splits at the first comma, so "a, b, c" becomes a chain a, b, c. A comma at index 0 is not
     * taken as a separator, and an id the unit does not have raises a configuration error.
     */
    public CombineElement(UnitComponent uc, String config) {
        int i = config.indexOf(",");
        if (i > 0) {
            id = config.substring(0, i).trim();
            child = new CombineElement(uc, config.substring(i+1));
        } else {
            id = config.trim();
        }
        element = uc.getElementComponent(id);
        if (element == null) {
            throw new UnitConfigurationException("RowCombine config error!", uc.getDomain(),
                    uc.getId(), "RowCombine config");
        }
    }

    /**
     * Rows whose value is null join no run. Example: values A,A,B,B,B in rows 0-4 give merges over
     * rows 0-1 and rows 2-4.
     */
    public void combine(MapList data, int begin, int end) {
        String v1 = data.getRow(begin).get(id);
        for (int i=begin+1; i<=end; i++) {
            String v2 = data.getRow(i).get(id);
            if (v1 == null) {
                v1 = v2;
                begin++;
            } else if (!v1.equals(v2)) {
                combineElement(data, begin, i-1);
                v1 = v2;
                begin = i;
            }
        }
        combineElement(data, begin, end);
    }

    /**
     * The first row of a run gets the span count and the rest get 0. A single-row run changes
     * nothing and is not passed to the child.
     */
    private void combineElement(MapList data, int begin, int end) {
        int combineRows = end-begin+1;
        if (combineRows > 1) {
            element.setCombineRows(begin, combineRows);
            for (int i=begin+1; i<=end; i++) {
                element.setCombineRows(i, 0);
            }
            if (child != null) {
                child.combine(data, begin, end);
            }
        }
    }
}
