/*
 * Answers an Ajax request by rebuilding one select box of a unit. It narrows each multi-valued
 * request parameter of the unit to the value for the requested row. It then clones the target
 * element against that context and attaches its linked enumeration. Finally it sends back the HTML
 * from a writer chosen by the element's type.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Ajax;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Action;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.LinkedSelectElement;
import com.ixrevo.view.element.component.SelectElementWriter;
import com.ixrevo.view.element.component.SelectFieldElement;
import com.ixrevo.view.element.component.SelectFieldElementWriter;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

/**
 * link下拉框Action
 */
public class LinkSelectAction implements Action {

	public static final String SHOWMODE_SUFFIX = ".42.m";
	
	private static final ElementWriter SELECT_WRITER = new SelectElementWriter();
	
	private static final ElementWriter SELECT_FIELD_WRITER = new SelectFieldElementWriter();
	
	public LinkSelectAction() {
	}

	@Override
	public ActionContext execute(ActionContext ac) throws Exception {
		//1. 为了加快执行效率，可以只创建需要的元素
		
		String domain = ac.getRequestParameter("domain").trim();
		
		String id = ac.getRequestParameter("id");	//unitId.elementId
		// Splits at the last dot, so id a.b.c gives unit a.b and element c. An id with no dot
		// makes substring throw.
		int index = id.lastIndexOf(".");
		String unitId = id.substring(0, index).trim();
		String elementId = id.substring(index + 1).trim();
		
		int objIndex = ac.getRequestParameterInt("index", 0);
		
		//2. 对所有元素进行赋值
		UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
		for(int i=0; i<uc.size(); i++){
			String name = unitId + "." + uc.getElement(i).getId();
			String[] values = ac.getRequestParameters(name);
			
			//assignefreq等以及前台人员修改过的多选下拉框无此数据或只有一个数据
			if(values == null || values.length <= objIndex){
				continue;
			}
			
			// For example, values A, B, C with index 1 become the single value B, so the cloned
			// element and its enumeration see only that row's data.
			ac.setRequestParameter(name, values[objIndex]);
		}
		
		//3. element type=link or field type=select
		ElementComponent ec = uc.getElementComponent(elementId).cloneElement(ac, null);	//这里不带field参数(null)
		
		//4. 设置枚举
		String enumerationId = ec.getLink();
		if(Checker.isEmpty(enumerationId) == false){
			ec.setObject(EnumerationFactory.getEnumeration(ac, domain, enumerationId));
		}
		
		//5. 输出下拉框
		Ajax ajax = new Ajax(ac);
		StringBuffer html = new StringBuffer();
		
		if(ec instanceof LinkedSelectElement){
			//得到下拉框的显示方式
			int showMode = ac.getRequestParameterInt(id + SHOWMODE_SUFFIX, 3);
			ec.setShowMode(showMode);
			
			SELECT_WRITER.write(ac, html, ec, null);
		}
		else if(ec instanceof SelectFieldElement){
			ec.setShowMode(5);
			SELECT_FIELD_WRITER.write(ac, html, ec, null);
		}
		
		ajax.addHtml(html.toString());
		ajax.send();
		
		return ac;
	}
	
}
