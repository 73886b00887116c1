/*
 * Declares a data display unit that belongs to a Page and renders itself. Its write returns the
 * output as a String, while Page.write returns nothing. A unit holds a MapList data set and a
 * collection of Element components addressable by id or by index. Display behaviour is configured
 * through int modes, boolean flags and string configs, such as show mode, list sizing and
 * selection, row CSS, sums, titles and borders.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;

import java.io.Serializable;
import java.util.Map;

/**
 *
 * 数据展示单元接口
 *
 **/
public interface Unit extends Serializable {
    
    /**
     * 输出到客户端
     */
    abstract public String write(ActionContext actionContext) throws Exception;
    
    /**
     * Business domain of the unit, the same kind of value Page.getDomain returns.
     */
    abstract public String getDomain();
    
    /**
     * Back-reference to the owning page; Page.getUnit gives the forward link.
     */
    abstract public Page getPage();
    
    /**
     * 获取当前实例的id
     */
    abstract public String getId();
    
    /**
     * 设置自定义的列配置,一般为只读方式
     */
    abstract public void setColsConfig(String colsConfig);
    
    /**
     * 设置每列中的行数
     */
    abstract public void setColumn(int column);
    
    /**
     * 获取数据集
     */
    abstract public MapList getData();
    
    /**
     * 设置数据集
     */
    abstract public void setData(MapList data);
    
    /**
     * 指定数据单元的高度
     */
    abstract public void setHeight(int height);
    
    /**
     * 设置高度适应模式
     */
    abstract public void setHeightMode(int heightMode);
    
    /**
     *
     * 设置列表模式的选择模式
     *
     * @param listSelectMode
     *
     */
    abstract public void setListSelectMode(int listSelectMode);
    
    /**
     * 设置列表行数,如果unit模式为表格，则不起作用
     */
    abstract public void setListSize(int listSize);
    
    /**
     * 设置列表模式的填充模式
     */
    abstract public void setListFillMode(int listFillMode);
    
    /**
     * Used alongside isRowsConfigEnabled and setRowsConfigEnabled, which expose a separate boolean
     * switch for rows config.
     */
    abstract public void setRowsConfig(String rowsConfig);
    
    /**
     * 自定义隔行变色设置
     */
    abstract public void setSplit(String split);
    
    abstract public boolean isRowsConfigEnabled();
    
    abstract public void setRowsConfigEnabled(boolean rowsConfigEnabled);
    
    /**
     * 设置列表头为自动/自定义
     */
    abstract public void setListHeadMode(int listHeadMode);
    
    /**
     * 设置自定义的列表头信息
     */
    abstract public void setCustomListHead(String customListHead);
    
    /**
     * 设置table标签额外属性
     */
    abstract public void setTableAttribute(String tableAttribute);
    
    /**
     * Unit-level template, declared separately from Page.setTemplate.
     */
    abstract public void setTemplate(String template);
    
    /**
     * 指定数据单元的宽度
     */
    abstract public void setWidth(int width);
    
    /**
     * 设置宽度适应模式
     */
    abstract public void setWidthMode(int widthMode);
    
    /**
     * Takes no argument and returns an int; the interface does not say what is counted.
     */
    abstract public int size();
    
    /**
     * 根据id获取组件
     */
    abstract public Element getElement(String id);
    
    /**
     * 根据序号获取组件
     */
    abstract public Element getElement(int index);
    
    /**
     * Removes by the same id used by getElement(String), as opposed to the index used by
     * removeElement(int).
     */
    abstract public void removeElement(String id);
    
    /**
     * 根据索引删除组件
     */
    abstract public void removeElement(int index);
    
    /**
     * 根据组件组删除组件对象<br>
     * 要指定group的id，而不是整个id
     */
    abstract public void removeGroup(String group);
    
    /**
     * This overload takes no position. The other overload takes an int named indexWhen2D before
     * the element.
     */
    abstract public void addElement(Element element);
    
    abstract public void addElement(int indexWhen2D, Element element);
    
    /**
     * 列表行数-定位模式
     */
    abstract public void setShowListIndex(boolean showListIndex);
    
    /**
     * Grid borders, separate from the wrapper and unit borders, which have their own setters.
     */
    abstract public void setShowGridBorder(boolean showBorder);
    
    /**
     * 是否输出外围div边框
     */
    abstract public void setShowWrapperBorder(boolean showWrapperBorder);
    
    /**
     * 设置显示模式,如:grid,list,edit等
     */
    abstract public void setShowMode(String showMode);
    
    /**
     * 获取div标签附加属性
     */
    abstract public Map<String, String> getAttributes();
    
    /**
     * Boolean flags for click and move marking, set independently.
     */
    abstract public void setClickMark(boolean clickMark);
    
    abstract public void setMoveMark(boolean moveMark);
    
    /**
     * Getter and setter pair for the sum configuration string.
     */
    abstract public String getSumConfig();
    
    abstract public void setSumConfig(String sumConfig);
    
    /**
     * 设置模式切换
     */
    abstract public void setSwitchMode(int switchMode);
    
    /**
     * 设置是否显示单元边框
     */
    abstract public void setShowUnitBorder(boolean showUnitBorder);
    
    /**
     * Getter and setter pair for title visibility; the title text and its CSS have their own pairs
     * below.
     */
    abstract public boolean isShowTitle();
    
    abstract public void setShowTitle(boolean showTitle);
    
    abstract public String getTitle();
    
    abstract public void setTitle(String title);
    
    abstract public String getTitleCss();
    
    abstract public void setTitleCss(String titleCss);
    
    /**
     * Returns the show mode set through setShowMode.
     */
    abstract public String getShowMode();
    
    /**
     * Both methods take a row index and a CSS string; setRowCss and addRowCss are declared as
     * separate operations.
     */
    abstract public void setRowCss(int rowIndex, String css);
    
    abstract public void addRowCss(int rowIndex, String css);
    
    /**
     * Sets an attribute string for one select mode, keyed by an int like the one setListSelectMode
     * takes.
     */
    abstract public void setListSelectAttribute(int selectMode, String attribute);
    
    abstract public void setRowCombine(String rowCombine);
    
    /**
     * Takes raw content as a string, separate from the MapList data set.
     */
    abstract public void setContent(String content);
}
