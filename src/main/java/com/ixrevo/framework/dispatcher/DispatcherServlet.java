/*
 * Front servlet of the framework. init sets the root path, loads the configuration classes in
 * sequence and records whether LManager.validate passed; while that flag is false, service ignores
 * every request. For each request, service redirects dropped users, builds the thread's context
 * and turns away limited sessions. It then splits the URI into a domain plus a unit or action
 * part, sets tracking for that domain, and passes action paths to DefaultInvocation and unit paths
 * to ViewWriter. Failures become localized HTML messages, and a finally block closes database
 * connections and ends the time log.
 */
package com.ixrevo.framework.dispatcher;

import com.ixrevo.IxreVo;
import com.ixrevo.LangUtil;
import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ContextUtil;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.config.DevConfig;
import com.ixrevo.framework.config.Domains;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.framework.config.Mappings;
import com.ixrevo.framework.config.MimeSettings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.framework.config.UploadSettings;
import com.ixrevo.framework.debug.TimeLogger;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.framework.log.UserLogger;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.sso.SSOConfig;
import com.ixrevo.framework.sso.SSOUtil;
import com.ixrevo.framework.util.LManager;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.jdbc.exception.DomainAccessException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.user.login.OnlineList;
import com.ixrevo.user.login.SessionList;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.page.PageHelper;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quartz.Scheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DispatcherServlet extends HttpServlet {
    /**
     * 日志对象
     */
    private static final Logger log = LoggerFactory.getLogger(DispatcherServlet.class);

    private static final long serialVersionUID = 1L;

    /**
     * 执行合法性
     */
    private static boolean valid;

    /**
     * 初始化，初始化参数项

     * @throws ServletException
     */
    @Override
    public void init(ServletConfig servletConfig) throws ServletException {

        // super.init must come first so that getServletContext in the next lines has the config it
        // reads from.
        super.init(servletConfig);

        try {
            Path.setRootPath(this.getServletContext().getRealPath("/"));

            //全局值
            GlobalSettings.load();

            //实现类映射
            BeanFactory.load();

            //SSO解析类
            SSOConfig.load();

            //本地化配置
            LocaleConfig.load();

            //应用配置
            AppConfig.load();

            DevConfig.load();

            //项目配置
            DomainsSettings.load();

            //MIME
            MimeSettings.load();


            //upload配置
            UploadSettings.load();

        } catch (Exception e) {
            log.error("init error!", e);
            // A load failure is logged with its cause and then stops servlet initialization with a
            // RuntimeException.
            throw new RuntimeException("init error!");
        } finally {
            try {
                // Runs whether loading succeeded or failed; a close failure is only logged.
                DBHelper.closeAll();
            } catch (Exception e) {
                log.error("could not close db", e);
            }
        }

        try {
            // An exception during validation counts as invalid, which makes service return at once
            // for every request.
            valid = LManager.validate();
        } catch (Exception e) {
            valid = false;
        }
    }

    /**
     * 服务器接收到请求后，进入<code>service</code>方法。 <code>service</code>方法实现了对HTTP请求、
     * 响应的转发控制：建立上下文、解析请求路径，并分发到动作或视图处理。
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException {

        // The response is left untouched when validation failed.
        if (!valid) {
            return;
        }

        // Dropped users are redirected to the adm domain's drop page; a failed redirect is ignored
        // and nothing else is written.
        if (OnlineList.drop(request, response)) {
            // A failed redirect is swallowed; the method returns before any context is created or
            // database work is done.
            try {
                response.sendRedirect(request.getContextPath() + "/adm/dropuser.do");
            } catch (Exception e) {

            }
            return;
        }

        try {
            //上下文
            ContextUtil.createContext(request, response, getServletConfig());
            // The context comes from the thread-local that createContext has just filled, and the
            // catch blocks read it the same way.
            ActionContext ac = LocalContext.getLocalContext().getActionContext();

            //session限制
            String ssid = request.getSession().getId();
            // A limited session id gets the limit page and is not routed.
            if (SessionList.limit(ssid)) {
                ViewWriter.writeLimit(ac);
                return;
            }

            String uri = SubDirectoryUtil.getURI(request);
            // For example /adm/user/save.do gives adm, user and save.do, and /adm/user.do gives
            // adm and user.do.
            String[] params = StringUtil.splitIgnoreHeadFlag(uri, "/");
            //路径参数应为/domain/unitId.do或/domain/unitId/actionId.do
            if (params.length > 3) {
                ViewWriter.writeNotFount(ac, uri, null);
                return;
            }
            if (params.length == 1) {
                ViewWriter.writeNotFount(ac, uri, null);
                return;
            }
            String domain = params[0];
            // Unknown domains are refused before tracking is configured for the request.
            if (!DomainsSettings.isValidDomain(domain)) {
                ViewWriter.writeNotFount(ac, uri, null);
                return;
            }

            // Tracker's flag is static, so this setting applies to all threads; start then gives
            // this thread a fresh Record when the domain has tracking on.
            Tracker.setEnabled(AppConfig.isTrackEnabled(domain));
            // Paired with TimeLogger.end in the finally block, which also runs after the earlier
            // limit and not-found returns.
            TimeLogger.start();
            Tracker.start();


            //清空缓存
            clearUnitCache(ac);

            // Three parts mean an action and two parts a view; only views go through the SSO check
            // first.
            if (params.length == 3) {
                //单元动作处理
                doAction(ac, uri, params);
            } else {
                //SSO
                SSOUtil.check(request, response);
                //视图单元处理
                doView(ac, uri, params);
            }
        } catch (DomainAccessException e) {
            // Each failure is logged and answered with a message from the adm domain's texts:
            // domain.null here, then exception.unchecked for runtime exceptions and
            // exception.unexpected for the rest.
            log.error("domain is null!");
            ActionContext ac = LocalContext.getLocalContext().getActionContext();
            ResponseWriter.writeWithHtml(LangUtil.get(ac, "adm", "domain.null"));
            return;
        } catch (RuntimeException e) {
            log.error("RuntimeException:", e);
            ActionContext ac = LocalContext.getLocalContext().getActionContext();
            ResponseWriter.writeWithHtml(LangUtil.get(ac, "adm", "exception.unchecked"));
            return;
        } catch (Exception e) {
            log.error("Unexpected Exception:", e);
            ActionContext ac = LocalContext.getLocalContext().getActionContext();
            ResponseWriter.writeWithHtml(LangUtil.get(ac, "adm", "exception.unexpected"));
            return;
        } finally {
            // 关闭数据库连接
            try {
                // Runs for every request that got past the drop check, whether it was routed,
                // rejected or failed; a close failure is only logged.
                DBHelper.closeAll();
            } catch (Exception e) {
                log.error("could not close db", e);
            }

            TimeLogger.end();
        }


    }


    /**
     * 清空单个或多个unit缓存

     * @param ac
     */
    private void clearUnitCache(ActionContext ac) {
        // clear holds comma-separated domain.unit names; for example clear=adm.user, cms.news
        // clears two unit caches, and an entry with no dot or with a leading dot is skipped.
        String clearUnits = ac.getRequestParameter("clear");
        if (!Checker.isEmpty(clearUnits)) {
            String[] units = StringUtil.split(clearUnits, ",");
            for (int i = 0; i < units.length; i++) {
                int index = units[i].indexOf(".");
                if (index > 0) {
                    // Splitting at the first dot and trimming both sides lets entries carry
                    // spaces, as in " cms.news".
                    String domain = units[i].substring(0, index).trim();
                    String unitId = units[i].substring(index + 1).trim();
                    IxreVo.clearUnitCache(ac, domain, unitId);
                }
            }
        }
    }


    /**
     * 动作处理

     * @param url
     * @param parameters
     * @throws Exception
     */
    private void doAction(ActionContext ac, String url, String[] parameters) throws Exception {
        String domain = parameters[0];
        String unitId = parameters[1];
        // The last part loses its last three characters, so save.do gives the action id save.
        String actionId = parameters[2].substring(0, parameters[2].length() - 3);

        try {
            // An unmapped action gets the not-found page. A mapped one is built, invoked through
            // its interceptors and then has its result handled, with a tracking row recorded after
            // each of the first two steps.
            if (Mappings.contains(domain, unitId, actionId)) {
                DefaultInvocation invocation = new DefaultInvocation(domain, unitId, actionId);
                if (Tracker.isEnabled()) {
                    Tracker.track("create action objects");
                }

                invocation.invoke();

                if (Tracker.isEnabled()) {
                    Tracker.track("do action");
                }

                invocation.doResult();
            } else {
                ViewWriter.writeNotFount(ac, url, null);
            }
        } catch (Exception e) {
            throw e;
        }

    }


    /**
     * 视图处理

     */
    private void doView(ActionContext ac, String url, String[] parameters) throws Exception {

        String domain = parameters[0];
        // The unit part loses its last three characters in the same way, so user.do gives the unit
        // id user.
        String unitId = parameters[1].substring(0, parameters[1].length() - 3);

        IxreVoSession session = ActionContextHelper.getSession(ac);
        try {
            // Only known pages are added to the access chain before rendering.
            if (Pages.contains(domain, unitId)) {
                // 保存访问记录
                session.addAccessChain(url);
                ViewWriter.write(ac, domain, unitId);
            } else {
                ViewWriter.writeNotFount(ac, PageHelper.getUrl(domain, unitId), null);
            }
        } finally {
            // The session is reset and the context updated even when rendering throws or the page
            // is unknown.
            session.reset();
            ActionContextHelper.update();
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        log.info("DispatcherServlet destroy ...");
        // User logs are flushed first. The Quartz scheduler is then shut down with wait-for-jobs
        // set to true, and a shutdown failure is only logged.
        UserLogger.flush();

        try {
            //Quartz 关闭调度
            Scheduler scheduler = GlobalSettings.getSchedulerService().getScheduler();
            if (scheduler != null)
                scheduler.shutdown(true);
        } catch (Exception e) {
            log.error("Quartz Scheduler failed to shutdown cleanly. ", e);
        }

        Domains.isCMSEnabled();
    }


}
