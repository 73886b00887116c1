/*
 * Builds the full HTML of a page by choosing a template, filling the page's own attribute map with
 * title, head scripts, locale, skin, headings, message, unit HTML and CSS/JS include tags, and
 * letting the template combine them. The order of steps matters: the unit HTML is built before the
 * include tags, because getUnitHtml may register security.js on the page. After combining, the
 * code appends the page's bottom scripts, including one held in the session. It then inserts a
 * multipart enctype into the first form when the page has files, and may change the session
 * timeout.
 */
package com.ixrevo.view.page;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.expression.Request2SessionExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.util.MessageUtil;
import com.ixrevo.framework.util.RequestUtil;
import com.ixrevo.framework.util.ScriptUtil;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.framework.util.TokenProcessor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.RSAUtils;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.URLUtil;
import com.ixrevo.view.template.Template;
import com.ixrevo.view.template.TemplateFactory;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.util.UnitUtil;

import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Hex;

/**
 * 页面处理
 * 
 * @project IxreVo Framework
 */
public class PageWriter {

	// 进度条相关脚本
	private static final String LOADING = "<script type=\"text/javascript\" src=\"../common/loading.js\"></script>";

	/**
	 * Appended to a unit key to form the session attribute that keeps that unit's back URL between
	 * requests, e.g. key "u1" gives "u1...autoback".
	 */
	private static final String AUTO_BACK_SUFFIX = "...autoback";

	/**
	 * The trailing space keeps this attribute separate from whatever followed "<form " in the
	 * template output.
	 */
	private static final String MULTIPART = "enctype=\"multipart/form-data\" ";

	// 定义关键字
	private static final String LANG = "lang";

	private static final String CSS_INCLUDE = "include-css";
	
	private static final String JS_INCLUDE_TOP = "include-js-top";
	
	private static final String JS_INCLUDE_BOTTOM = "include-js-bottom";
	
	private static final String HEADING = "heading";

	private static final String SUBHEADING = "subheading";

	private static final String MESSAGE = "message";

	private static final String UNIT = "unit";
	
	private static final String DEBUG = "debug";
	
	public static final String SKIN = "skin";
	
	public static final String WINDOW_TITLE = "window-title";

	public static final String HEAD = "head";

	public static final String BODY_ATTRIBUTE = "body-attribute";

	private static final String FORWARD_URL = "forward-url";

	/**
	 * 生成HTML
	 * 
	 * @param ac
	 *            上下文
	 * @param page
	 *            页面组件
	 * @return
	 * @throws Exception
	 */
	public static String getHtml(ActionContext ac, PageImpl page)
			throws Exception {
		// This is the page's own map, filled in place, so each put below replaces any value the
		// page already held under that key; only DEBUG is appended to instead.
		Map<String, String> attributes = page.getAttributes();
		// 获得模版
		Template template = getPageTemplate(ac, page, attributes);
		
		// 生成unit
		template.setUnits(ac, page, attributes);
		attributes.put(WINDOW_TITLE, LangExpression.resolve(ac, page.getWindowTitle()));
		UnitComponent uc = page.getUnitComponent();
		
		String locale = ac.getVisitor().getLocaleString();
		
		// The head gets a per-locale language script, whose file name comes from
		// LocaleConfig.getLocale for the visitor's locale string.
		attributes.put(HEAD, page.getHead() + "<script type=\"text/javascript\" src=\"../common/lang/" + LocaleConfig.getLocale(locale) + ".js\"></script>");
		attributes.put(LANG, locale);
		attributes.put(SKIN, Path.getSkin(page.getDomain()));
		attributes.put(BODY_ATTRIBUTE, page.getBodyAttribute());
		// After a forward the browser takes the forwarded url, so relative paths resolve as on the unit's own page
		HttpServletRequest request = LocalContext.getLocalContext().getHttpServletRequest();
		// The container sets this attribute only on requests that arrived through
		// RequestDispatcher.forward; in that case getRequestURI returns the forward target's path,
		// not the path the client asked for.
		if (request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) != null)
			attributes.put(FORWARD_URL, request.getRequestURI());

		// 生成标题
		String heading = page.getHeading();
		// The heading and subheading keys are set only when the page defines them, so an empty
		// heading adds no div.
		if (!Checker.isEmpty(heading))
			attributes.put(HEADING, getHeading(ac, heading, "PH"));

		// 生成子标题
		String subheading = page.getSubheading();
		if (!Checker.isEmpty(subheading))
			attributes.put(SUBHEADING, getHeading(ac, subheading, "PSH"));

		// 生成消息
		attributes.put(MESSAGE, getMessage(ac));

		// 生成HTML
		attributes.put(UNIT, getUnitHtml(ac, uc, page));

		// include css and js
		attributes.put(CSS_INCLUDE, inludeCssPaths(ac, template, page.getCssPaths(), page.getCssList()));
		attributes.put(JS_INCLUDE_TOP, inludeJsPaths(ac, template, page.getTopJsPaths(), page.getTopJsList()));	
		attributes.put(JS_INCLUDE_BOTTOM, inludeJsPaths(ac, template, page.getBottomJsPaths(), page.getBottomJsList()));		
		
		// 调试信息
		setRecords(page, attributes);

		// 生成内容
		String html = template.combine(attributes);

		// 生成页面脚本
		IxreVoSession fus = ActionContextHelper.getSession(ac);
		// The session's action script is added after combine, so it ends up with the other bottom
		// scripts after the template output, not inside it.
		String actionScript = fus.getActionScript();	
		if(!Checker.isEmpty(actionScript)) {
			page.addBottomScript(actionScript);
		}

		List<String> scripts = page.getBottomScripts();
		if (!Checker.isEmpty(scripts))
			html += ScriptUtil.getActionScript(scripts);
		
		// Only the first "<form " gets the enctype: index + 6 points just past that text, so
		// "<form id=x" becomes "<form enctype=\"multipart/form-data\" id=x". HTML without a form
		// is left unchanged.
		if(page.hasFiles()) {
			int index =  html.indexOf("<form ");
			if(index >= 0) {
				index += 6;
				html = new StringBuffer(html.substring(0,index)).append(MULTIPART).append(html.substring(index)).toString();
			}
		}
		
		int timeout = page.getTimeout();
		// A timeout of 0 leaves the session's timeout as it is; any other value is passed to
		// setMaxInactiveInterval, which takes seconds.
		if(timeout != 0) {
			HttpSession session = LocalContext.getLocalContext().getHttpServletRequest().getSession();
			session.setMaxInactiveInterval(timeout);
		}		
		
		return html;
	}

	/**
	 * 生成 heading
	 * @param ac
	 * @param heading
	 * @return
	 */
	private static String getHeading(ActionContext ac, String heading, String css) {
		// Request, session, request-to-session and language expressions are resolved in that
		// order, then the text is wrapped in a div whose class is the given css ("PH" for
		// headings, "PSH" for subheadings).
		heading = RequestExpression.resolve(ac, heading);
		heading = SessionExpression.resolve(ac, heading);
		heading = Request2SessionExpression.resolve(ac, heading);
		heading = LangExpression.resolve(ac, heading);
		return new StringBuffer("<div class=\"").append(css).append("\">").append(heading).append("</div>").toString();
	}
	
	/**
	 * 生成Unit的HTML
	 * 
	 * @param ac
	 * @param uc
	 * @return
	 * @throws Exception
	 */
	private static String getUnitHtml(ActionContext ac, UnitComponent uc, PageImpl page)
			throws Exception {


		// The same unit key names both the stored back URL and the token, so they stay tied to
		// this unit.
		String unitKey = UnitUtil.getKey(uc);
		
		// A hidden text input named backurl always opens the unit HTML. It carries a value only
		// when a back URL is found, and that value is escaped because it can come from a request
		// parameter or the referer.
		StringBuffer html = new StringBuffer("<input type=\"text\" style=\"display:none\" name=\"");
		html.append("backurl").append("\"");
		String backUrl = getAutoBackUrl(ac, unitKey);
		if (!Checker.isEmpty(backUrl))
			html.append(" value=\"").append(escapeAttribute(backUrl)).append("\"");

		
		// add token
		html.append(" /><input type=\"hidden\" name=\"");
		html.append("_t_").append("\" value=\"").append(
				TokenProcessor.generateToken(unitKey)).append("\" />");
		
        // The RSA fields are added only when the page lists encrypted names.
        // BigInteger.toByteArray keeps a sign byte, so a modulus whose top bit is set starts with
        // "00" in hex; exponent 65537 encodes as "010001". One "encrypted" input is written per
        // name.
        List<String> encryptedNames = page.getEncryptedNames();
        // add RSA public key
        if(encryptedNames.size() > 0)
        {
        	page.addBottomJsPath("/common/security.js");
        	
            RSAPublicKey publicKey = RSAUtils.getDefaultPublicKey();
            String modulus = new String(Hex.encodeHex(publicKey.getModulus().toByteArray()));
            String exponent = new String(Hex.encodeHex(publicKey.getPublicExponent().toByteArray()));
            html.append("<input type=\"hidden\" name=\"modulus\" value=\"").append(modulus).append("\" />");
            html.append("<input type=\"hidden\" name=\"exponent\" value=\"").append(exponent).append("\" />");
            for(int i=0; i<encryptedNames.size(); i++)
            {
                // add encrypted fields
                html.append("<input type=\"hidden\" name=\"encrypted\" value=\"").append(encryptedNames.get(i)).append("\" />");
            }
        }

        
		// The unit's own HTML follows the hidden fields.
		html.append(uc.write(ac));
		
		return html.toString();
	}

	// 转义属性值中的HTML特殊字符
	private static String escapeAttribute(String value) {
		// "&" is replaced first so the entities made by the later replacements are not escaped
		// again: "a\"b" becomes "a&quot;b", not "a&amp;quot;b".
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * An "autoback" parameter takes precedence and is stored in the session: "1" means the
	 * referer, any other value is used as the URL itself. Without the parameter, the URL stored
	 * earlier for this unit is used.
	 */
	private static String getAutoBackUrl(ActionContext ac, String unitKey) {
		String url = ac.getRequestParameter("autoback");
		if (url == null) {
			url = (String) ac.getSessionAttribute(unitKey + AUTO_BACK_SUFFIX);

		} else {
			if ("1".equals(url))
				url = RequestUtil.getRefererURL(LocalContext.getLocalContext()
						.getHttpServletRequest());
			ac.setSessionAttribute(unitKey + AUTO_BACK_SUFFIX, url);

		}
		// The autoback parameter is stripped, so the resulting back URL does not carry it again.
		return URLUtil.removeParam(url, "autoback");
	}

	/**
	 * 获得页面的模版
	 * 
	 * @param ac
	 *            上下文
	 * @param page
	 *            页面组件
	 * @param attributes
	 * @return
	 */
	private static Template getPageTemplate(ActionContext ac, PageImpl page,
			Map<String, String> attributes) {

		// A template named on the page wins; otherwise the default for the page's domain is used.
		String templateName = page.getTemplate();

		// 根据domain返回默认模版名称
		if (Checker.isEmpty(templateName)) {
			String domain = page.getDomain();
			templateName = DomainsSettings.getPageTemplate(domain);
		}

		return TemplateFactory.getTemplate(templateName);
	}

	/**
	 * Debug output is written only when tracking is enabled and the unit is not published. The
	 * tracker is ended, and its output either becomes the DEBUG value or is appended to an
	 * existing one after a "<br>".
	 */
	private static void setRecords(PageImpl page, Map<String, String> attributes) {
		if (Tracker.isEnabled() && !page.getUnitComponent().isPublished()) {
			Tracker.end();			
			String tail = attributes.get(DEBUG);
			if (Checker.isEmpty(tail)) {
				attributes.put(DEBUG, Tracker.write());
			} else {
				attributes.put(DEBUG, new StringBuilder(tail).append("<br>").append(
						Tracker.write()).toString());
			}
		}
	}

	/**
	 * The optional loading script comes first, then list entries, then the comma-separated string
	 * after constant expressions are resolved. With loading on, the loading tag appears in both
	 * the top and the bottom blocks, since both are built here.
	 */
	private static String inludeJsPaths(ActionContext ac, Template template, String jsPathsStr, List<String> jsList) {
		StringBuffer html = new StringBuffer();
		
		if(AppConfig.isLoading())
			html.append(LOADING);
		
		for(int i=0;i<jsList.size();i++) {
			inludeJsPath(template, html, jsList.get(i));
		}
		if(!Checker.isEmpty(jsPathsStr)) {
       		jsPathsStr = ConstantExpression.resolve(ac, jsPathsStr);
        	
        	String[] jsPaths = StringUtil.split(jsPathsStr, ",");
       		for(int i=0;i<jsPaths.length;i++) {
        		inludeJsPath(template, html, jsPaths[i]);
        	}
        }
		return html.toString();
	}

	/**
	 * Paths the template already contains are skipped, so the template's own script tags are not
	 * repeated.
	 */
	private static void inludeJsPath(Template template, StringBuffer html, String jsPath) {
		if (!template.containsPath(jsPath))
			html.append("<script type=\"text/javascript\" src=\"").append(SubDirectoryUtil.getUrl(jsPath)).append("\"></script>");
	}


	/**
	 * Works like inludeJsPaths without the loading script: list entries first, then the resolved
	 * comma-separated string.
	 */
	private static String inludeCssPaths(ActionContext ac, Template template, String cssPathsStr, List<String> cssList) {
		StringBuffer html = new StringBuffer();
		
		for(int i=0;i<cssList.size();i++) {
			inludeCssPath(template, html, cssList.get(i));
		}
		if(!Checker.isEmpty(cssPathsStr)) {
       		cssPathsStr = ConstantExpression.resolve(ac, cssPathsStr);
        	
        	String[] cssPaths = StringUtil.split(cssPathsStr, ",");
       		for(int i=0;i<cssPaths.length;i++) {
        		inludeCssPath(template, html, cssPaths[i]);
        	}
        }
		return html.toString();
	}


	

	/**
	 * Each link tag ends with a newline; paths already in the template are skipped.
	 */
	private static void inludeCssPath(Template template, StringBuffer html, String cssPath) {
		if (!template.containsPath(cssPath))
			html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(SubDirectoryUtil.getUrl(cssPath)).append("\"/>\n");
	}

	/**
	 * 将 Message信息转成String
	 * 
	 * @param ac
	 * @return
	 */
	private static String getMessage(ActionContext ac) {
		// The msg div is always emitted, even when there is no message.
		return new StringBuilder("<div id=\"msg\">").append(MessageUtil.getMessage(ac)).append("</div>").toString();
	}	
}
