/*
 * Declares the contract for a renderable page. It carries setters for headings, window title,
 * template, timeout, head content and body attributes, and adders for top and bottom script paths,
 * bottom script text and CSS paths. write renders the page to the client through an ActionContext
 * and returns nothing. getUnit returns a Unit whose getPage points back to a Page, so the two
 * types are linked in both directions.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;

import java.io.Serializable;
import java.util.Map;

/**
 *
 * 页面接口
 *
 **/
public interface Page extends Serializable {
    
    /**
     * 输出到客户端
     */
    abstract public void write(ActionContext actionContext) throws Exception;
    
    /**
     * 获取当前页面所属的业务域
     */
    abstract public String getDomain();
    
    /**
     * 设置页面标题
     */
    abstract public void setHeading(String heading);
    
    /**
     * 设置浏览器窗口标题
     */
    abstract public void setWindowTitle(String windowTitle);
    
    /**
     * 设置子标题
     */
    abstract public void setSubheading(String subheading);
    
    /**
     * 设置要使用的模板类型
     */
    abstract public void setTemplate(String template);
    
    abstract public void setTimeout(int timeout);
    
    /**
     * 获取当前页面中的实例
     */
    abstract public Unit getUnit();
    
    /**
     * Takes script text, unlike addTopJsPath and addBottomJsPath, which take a script path.
     */
    abstract public void addBottomScript(String script);
    
    /**
     *
     * 设置body标签的附加条目：onload="setCheckBoxStyle();"
     *
     * @param bodyAttribute
     *
     */
    abstract public void setBodyAttribute(String bodyAttribute);
    
    /**
     *
     * 设置html的head标签内插入的额外内容
     *
     * @param head 要插入的内容
     *
     */
    abstract public void setHead(String head);
    
    /**
     *
     * 获取body标签的附加条目<br>
     * 一般通过setBodyAttribute方法设置
     *
     * @return 返回body附加条目的各种属性，key为属性名，value为属性值
     *
     */
    abstract public Map<String, String> getAttributes();
    
    /**
     * Page id, separate from the business domain returned by getDomain.
     */
    abstract public String getId();
    
    /**
     * Top and bottom script paths go through separate adders, so callers choose where each path is
     * placed.
     */
    abstract public void addTopJsPath(String jsPath);
    
    abstract public void addBottomJsPath(String jsPath);
    
    /**
     * CSS paths have a single adder, with no top or bottom variant.
     */
    abstract public void addCssPath(String cssPath);
    
}
