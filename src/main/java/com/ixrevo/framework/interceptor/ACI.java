/*
 * Checks publication state and access rights before an action runs, a page is written or a unit is
 * rendered. Unpublished items are open only to a Developer user. Published items that declare
 * access privileges are checked against the visitor's User. Elements the user may not access get
 * their show mode replaced by their reject result. The page path can divert to a flow selection
 * page, and the unit path hands units with flows to FlowInterceptor before any check.
 */
package com.ixrevo.framework.interceptor;

import com.ixrevo.Invocation;
import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Unit;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.flow.FlowInterceptor;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.dispatcher.DefaultInvocation;
import com.ixrevo.framework.dispatcher.ViewWriter;
import com.ixrevo.framework.util.RequestUtil;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.support.PageInterceptor;
import com.ixrevo.support.UnitInterceptor;
import com.ixrevo.user.Developer;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.page.PageFactory;
import com.ixrevo.view.page.PageHelper;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.page.PageWriter;
import com.ixrevo.view.unit.UnitComponent;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 访问控制拦截器：校验页面、单元和行为的发布状态与访问权限
 * 
 */
public class ACI implements PageInterceptor, UnitInterceptor, ActionInterceptor {

	@Override
	public void intercept(ActionContext ac, Invocation invocation)
			throws Exception {
		ActionMapping am = ((DefaultInvocation) invocation).getActionMapping();
		
		User user = ac.getVisitor().getUser();
		if (!am.isPublished()) {	// 不发表
			if (!(user instanceof Developer)) {		// 非开发者
				// Denial stops the chain: the result is marked failed with the denied URL, and
				// invocation.invoke is never called.
				ac.getActionResult().setSuccessful(false);
				ac.getActionResult().setUrl("/app/denied.do");
				return;
			}
		} else {
			if (am.hasAccessPrivilege()) {	// 进行权限校验
				if(!user.hasActionPrivilege(am)) {
					ac.getActionResult().setSuccessful(false);
					ac.getActionResult().setUrl("/app/denied.do");
					return;
				}
			}
		}
		
		invocation.invoke();
	}

	@Override
	public void intercept(ActionContext ac, Page page) throws Exception {
		UnitComponent uc = ((PageImpl) page).getUnitComponent();
		
		User user = ac.getVisitor().getUser();
		if (!uc.isPublished()) {	// 不发表
			if (!(user instanceof Developer)) {		// 非开发者
				// Non-developers get the not-found view, built from the unit's URL, and the page
				// itself is not written.
				ViewWriter.writeNotFount(ac, PageHelper.getUrl(uc), page);
				return;
			}
		} else {
			if (uc.hasAccessPrivileges()) {	// 进行权限校验
				if(!hasUnitPrivilege(uc, user)) {
					ViewWriter.writeDenied(ac, page);
					return;
				}
			} else {
				// With no unit-level check, element-level restrictions still apply. A developer
				// viewing an unpublished page skips this filtering.
				filterElements(uc, user);
			}
		}
		
		// A non-null flow list replaces the normal output. The adm/flow_select page is filled with
		// the flows and with the current request URI as its url default. That page is written
		// directly, and page.write is skipped.
		MapList flowList = FlowInterceptor.getFlowList(ac, uc);
		// 判断是否需要进行流程选择
		if(flowList != null) {
			PageImpl flowSelectPage = (PageImpl) PageFactory.getPage(ac, "adm", "flow_select");
			// get the flow select unit
			Unit flowSelectUnit = flowSelectPage.getUnit();
			flowSelectUnit.getElement("flow").setObject(flowList);
			
			// get the request url
			HttpServletRequest request = LocalContext.getLocalContext().getHttpServletRequest();
			String url = RequestUtil.getCurrentURI(request);
			flowSelectUnit.getElement("url").setDefaultValue(url);

			ResponseWriter.write(PageWriter.getHtml(ac, flowSelectPage));
			return;
		}
		
		page.write(ac);
	}
	
	@Override
	public String intercept(ActionContext ac, Unit unit) throws Exception {
		UnitComponent uc = (UnitComponent) unit;
		Map<String, List<String>> flows = uc.getFlows();
		// Units with flows return whatever FlowInterceptor produces, bypassing the checks below.
		// Units without a parent are written with no checks at all.
		if(flows != null)
			return FlowInterceptor.intercept(ac, uc);
		if(uc.getParent() == null)
			return uc.write(ac);
		
		User user = ac.getVisitor().getUser();
		
		if (!uc.isPublished()) {	// 不发表
			if (!(user instanceof Developer)) {		// 非开发者
				return new StringBuilder("<span style='color:red'>unpublished unit: ")
						.append(uc.getId()).append("!</span>").toString();
			}
		} else {
			if (uc.hasAccessPrivileges())	// 进行权限校验
				return (hasUnitPrivilege(uc, user)) ? uc.write(ac) : "";
			else
				filterElements(uc, user);
		}
		return uc.write(ac);
	}
	
	/**
	 * 判断用户对头单元是否有权限
	 */
	private boolean hasUnitPrivilege(UnitComponent uc, User user) {
		// Element filtering runs only after the unit check passes, so a denied unit's elements
		// keep their show modes.
		boolean pass = user.hasUnitPrivilege(uc.getDomain(), uc.getId(), uc.getShowMode());
		if (pass)
			filterElements(uc, user);
		return pass;
	}
	
	/**
	 * 过滤元素权限
	 */
	private void filterElements(UnitComponent uc, User user) {
		if(uc.hasElementAccessPrivileges()) {
			for(int i = 0; i < uc.size(); i ++) {
				ElementComponent element = (ElementComponent) uc.getElement(i);
				if(element.hasAccessPrivilege() && !user.hasElementPrivilege(element)) {
					// This changes the element's show mode on the unit component itself, before
					// the unit is written.
					element.setShowMode(element.getRejectResult());
				}
			}
		}
	}
}
