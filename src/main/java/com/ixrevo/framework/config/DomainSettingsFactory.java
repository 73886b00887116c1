/*
 * Builds a DomainSettings from a domain.xml file, falling back value by value to a given defaults
 * instance. Values are read from the root and from the style, action, window-title, list and
 * format sections. Any parse or read failure is rethrown as a ConfigurationException naming the
 * file path.
 */
package com.ixrevo.framework.config;

import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.XMLUtil;
import com.ixrevo.view.unit.grid.Wheel;

import org.dom4j.Document;
import org.dom4j.Element;

public class DomainSettingsFactory {

	public static DomainSettings getDomainSettings(String path,DomainSettings defaultSettings){
		try{
			// With no file, the defaults object itself is returned, not a copy, so the caller ends
			// up sharing it.
			if(!FileUtil.exists(path)){
				return defaultSettings;
			}
			Document document = XMLUtil.parseByPath(path);
			Element root = document.getRootElement();
			// A new instance is filled even when every value comes from the defaults, so later
			// setters on it leave the defaults untouched; only the rows Wheel may still be shared.
			DomainSettings ds=new DomainSettings();
			
			ds.setIndexUrl(XMLUtil.getText(root, "index-url",defaultSettings.getIndexUrl()));
			ds.setDatasource(XMLUtil.getText(root, "datasource",defaultSettings.getDatasource()));
			ds.setConvertValue(XMLUtil.getTextBoolean(root, "convert-value",defaultSettings.isConvertValue()));
			
			Element style=root.element("style");
			ds.setSkin(XMLUtil.getText(style, "skin",defaultSettings.getSkin()));
			ds.setFramesetTemplate(XMLUtil.getText(style, "frameset-template",defaultSettings.getFramesetTemplate()));
			ds.setPageTemplate(XMLUtil.getText(style, "page-template",defaultSettings.getPageTemplate()));
			ds.setUnitTemplate(XMLUtil.getText(style, "unit-template",defaultSettings.getUnitTemplate()));
			ds.setCmsTemplate(XMLUtil.getText(style, "cms-template",defaultSettings.getCmsTemplate()));
			
			Element action=root.element("action");
			ds.setDefaultProxy(XMLUtil.getText(action, "default-proxy",defaultSettings.getDefaultProxy()));
			ds.setDefaultAction(XMLUtil.getText(action, "default-action",defaultSettings.getDefaultAction()));

			Element windowTitle=root.element("window-title");
			ds.setWindowTitlePrefix(XMLUtil.getText(windowTitle, "prefix",defaultSettings.getWindowTitlePrefix()));
			ds.setWindowTitleSuffix(XMLUtil.getText(windowTitle, "suffix",defaultSettings.getWindowTitleSuffix()));
			
			Element list=root.element("list");
			ds.setListSize(XMLUtil.getTextInt(list, "default-size",defaultSettings.getListSize()));
			ds.setPagesMax(XMLUtil.getTextInt(list, "pages-max",defaultSettings.getPagesMax()));
			ds.setListIndexContinuous(XMLUtil.getTextBoolean(list, "index-continuous",defaultSettings.isListIndexContinuous()));
			ds.setListIndexWidth(XMLUtil.getTextInt(list, "index-width",defaultSettings.getListIndexWidth()));
			ds.setListSelectWidth(XMLUtil.getTextInt(list, "select-width",defaultSettings.getListSelectWidth()));
			// No fallback is passed here, so a missing or empty entry can be detected and the
			// defaults' Wheel reused.
			String rowConfigStr=XMLUtil.getText(list, "rows-config",null);
			if(Checker.isEmpty(rowConfigStr)){
				// Goes through getRowsConfig, which resets the Wheel, and stores that same object
				// in the new settings.
				ds.setRowsConfig(defaultSettings.getRowsConfig());
			}else{
				// A value such as "10,20,50" is split at commas into three strings that become the
				// Wheel's entries.
				ds.setRowsConfig(new Wheel(StringUtil.split(rowConfigStr, ",")));
			}
			
			Element format=root.element("format");
			ds.setDateFormat(XMLUtil.getText(format, "date",defaultSettings.getDateFormat()));
			ds.setTimeFormat(XMLUtil.getText(format, "time",defaultSettings.getTimeFormat()));
			ds.setTimestampFormat(XMLUtil.getText(format, "timestamp",defaultSettings.getTimestampFormat()));
			
			return ds;
		}catch(Exception ex){
			// The path becomes the exception message and the original error its cause.
			throw new ConfigurationException(path,ex);
		}
	}
}
