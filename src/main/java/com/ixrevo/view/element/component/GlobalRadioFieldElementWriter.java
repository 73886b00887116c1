/*
 * Reuses RadioFieldElementWriter's radio output, changing only the click handler to $f48(this) and
 * the input name to the alias plus ".48", so alias "sex" gives the name "sex.48".
 */
package com.ixrevo.view.element.component;

import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;

/**
 * 48
 * 
 */
public class GlobalRadioFieldElementWriter extends RadioFieldElementWriter
{
    // 每个组件的行为
    private static final String ONCLICK = "$f48(this)";
    
    // 后缀
    private static final String SUFFIX = ".48";
    
    protected String getOnclick()
    {
        return ONCLICK;
    }
    
    protected void setName(StringBuffer html, ElementComponent ec)
    {
        html.append(" name=\"").append(ElementUtil.getAlias(ec)).append(SUFFIX).append("\"");
    }

}
