/*
 * Contract for one renderable field of a unit. It writes itself into a StringBuffer for a given
 * row index and Row, and writeTd writes its table cell. Most setters come in two forms: one takes
 * only the value, and the other also takes an int show mode. getShowMode and setShowMode expose
 * the mode itself. The td setters cover the enclosing cell's css, alignment, size, padding and
 * spans. The other setters cover the field's own name, title, css, link, prefix, suffix, default
 * value, object and formatting. Elements are Serializable and Cloneable.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Formatter;

import java.io.Serializable;

public interface Element extends Serializable, Cloneable {

    /**
     * Output is appended to the caller's buffer rather than returned.
     */
    void write(ActionContext ac, StringBuffer sb, int row, Row data);

    int getShowMode();

    void writeTd(ActionContext ac, StringBuffer sb, int row, Row data);

    String getId();

    String getText(ActionContext ac, String value);

    void setHtml(String html);

    void setHtml(int showMode, String html);

    void moveExtendedAttribute(int showMode, int index);

    void setCustom(String custom);

    void setCustom(int showMode, String custom);

    void setCss(String css);

    void setCss(int showMode, String css);

    void setDefaultValue(String defaultValue);

    void setDefaultValue(int showMode, String defaultValue);

    void setHeight(int height);

    void setHeight(int showMode, int height);

    void setLink(String link);

    void setLink(int showMode, String link);

    String getName();

    void setName(String name);

    void setName(int showMode, String name);

    void setPrefix(String prefix);

    void setPrefix(int showMode, String prefix);

    void setSuffix(String suffix);

    void setSuffix(int showMode, String suffix);

    void setFormatter(Formatter formatter);

    void setFormatExpression(String formatExpression);

    void setShowMode(int showMode);

    void setShowMode(int showMode, int value);

    void setTitle(String title);

    void setTitle(int showMode, String title);

    void setWidth(int width);

    void setWidth(int showMode, int width);

    Object getObject();

    void setObject(Object object);

    void setObject(int showMode, Object object);

    void setTdAlign(int align);

    void setTdAlign(int showMode, int align);

    void setTdVerticalAlign(int verticalAlign);

    void setTdVerticalAlign(int showMode, int verticalAlign);

    void setTdCustom(String custom);

    void setTdCustom(int showMode, String custom);

    int getTdColSpan();

    void setTdColSpan(int colSpan);

    int getTdRowSpan();

    void setTdRowSpan(int rowSpan);

    void setTdCss(String css);

    void setTdCss(int showMode, String css);

    void addTdCssBefore(String css);

    void addTdCssAfter(String css);

    void setTdHeight(int height);

    void setTdHeight(int showMode, int height);

    void setTdHeightMode(int heightMode);

    void setTdWidth(int width);

    void setTdWidthMode(int widthMode);

    void setTdPaddingBottom(int paddingBottom);

    void setTdPaddingLeft(int paddingLeft);

    void setTdPaddingRight(int paddingRight);

    void setTdPaddingTop(int paddingTop);

}
