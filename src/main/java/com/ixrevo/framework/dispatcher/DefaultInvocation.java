/*
 * Runs one mapped action for a request. The constructor resolves the ActionMapping and stores its
 * parameter, a redirect or dispatcher result and the mapping parameters on the thread's
 * ActionContext, then takes the interceptor iterator. invoke is re-entered through interceptors:
 * each call advances the iterator by one and hands this object to that interceptor, which
 * continues the chain by calling invoke again. When the iterator is exhausted, the action runs.
 * doResult must follow invoke: it settles the result's URL and message, stores tracking rows in
 * the session, and then either executes the result or writes a fallback page.
 */
package com.ixrevo.framework.dispatcher;

import com.ixrevo.Invocation;
import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.context.ActionResult;
import com.ixrevo.context.LocalContext;
import com.ixrevo.context.LocalContextHelper;
import com.ixrevo.context.Message;
import com.ixrevo.framework.action.AbstractActionResult;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.action.ActionMappingFactory;
import com.ixrevo.framework.action.DispatcherActionResult;
import com.ixrevo.framework.action.OutActionResult;
import com.ixrevo.framework.action.ProxyFactory;
import com.ixrevo.framework.action.RedirectActionResult;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.session.UnitDataHelper;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.support.Action;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.support.Proxy;
import com.ixrevo.util.Checker;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultInvocation implements Invocation {
    /**
     * 日志对象
     */
    private static final Logger log = LoggerFactory.getLogger(DefaultInvocation.class);

    /**
     * Action动作是否已经执行
     */
    private boolean executed = false;

    /**
     * 动作上下文
     */
    private ActionContext ac;

    /**
     * 映射关系
     */
    private ActionMapping am;


    /**
     * 拦截器
     */
    private Iterator<ActionInterceptor> interceptors;

    /**
     * Name of the interceptor entered last, so that the time spent since it was entered can be
     * recorded under its name when the next step starts.
     */
    private String lastInterceptorName;

    /**
     * 创建，表示一个正在执行的动作（Action）
     *
     * @param domain
     * @param unitId
     * @param actionId
     */
    protected DefaultInvocation(String domain, String unitId, String actionId) {
        am = ActionMappingFactory.getActionMapping(domain, unitId, actionId);
        ac = LocalContext.getLocalContext().getActionContext();

        // The cast requires the thread's context to be an ActionContextImpl; any other
        // implementation fails here with a ClassCastException.
        ActionContextImpl aci = (ActionContextImpl) ac;
        // 保存参数到Action上下文
        aci.setActionParameter(am.getParameter());
        //设置返回结果
        ActionResult result = am.isRedirect() ? new RedirectActionResult() : new DispatcherActionResult();
        // The mapping's script travels on the result, and doResult copies it to the session only
        // when the action succeeds.
        result.setScript(am.getScript());
        aci.setActionResult(result);

        // The iterator is consumed one step per invoke call and is not reset anywhere here, so the
        // chain runs once per invocation.
        interceptors = am.getInterceptors();

        // 在Action上下文内储存映射相关参数
        ActionContextHelper.setMappingParameter(ac, am);
    }

    /**
     * Action映射关系
     *
     * @return Action映射关系
     */
    public ActionMapping getActionMapping() {
        return am;
    }


    /**
     * Action上下文
     *
     * @return Action上下文
     */
    public ActionContext getActionContext() {
        return ac;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.ixrevo.Invocation#invoke()
     */
    @Override
    public void invoke() throws Exception {
        // executed is set only in doAction, so this stops a second run once the action has
        // completed.
        if (executed)
            throw new IllegalStateException("Action has already executed");

        // 执行拦截器
        if (interceptors != null && interceptors.hasNext()) {
            ActionInterceptor interceptor = interceptors.next();
            // Tracking rows are written at step boundaries: entering interceptor B records the
            // time since A was entered, under A's name.
            if (Tracker.isEnabled()) {
                if (lastInterceptorName != null) {
                    Tracker.track("AI: " + lastInterceptorName);
                }
                lastInterceptorName = interceptor.getClass().getName();
            }
            // If the interceptor does not call invoke back, the chain stops here and the action
            // never runs.
            interceptor.intercept(ac, this);
        } else {

            // 执行Action
            if (Tracker.isEnabled()) {
                if (lastInterceptorName != null) {
                    Tracker.track("AI: " + lastInterceptorName);
                }
            }

            // For an example chain A, B: invoke takes A, A calls invoke which takes B, B calls
            // invoke which reaches here and runs the action, and then each outer call returns.
            doAction();
        }

        // Every level of the recursion reaches this check after its inner calls return, so a
        // broken chain logs once for each level that ended without the action having run.
        if (!executed && log.isDebugEnabled()) {
            log.debug("Action " + am.getDomain() + "/" + am.getUnitId() + "/"
                    + am.getId() + " was broken by an interceptor.");
        }
    }

    /**
     * 执行相关方法
     */
    private void doAction() throws Exception {

        // 获取业务处理对象
        Proxy proxy = ProxyFactory.getProxy(am.getProxy());

        // 从业务代理实例得到业务对象
        Action action = proxy.getAction(am.getAction());

        // 执行业务方法
        ac = action.execute(ac);

        // 保存上下文
        LocalContextHelper.setActionContext(ac);
        // Set only after execute returns normally and the returned context is published, so an
        // action that throws leaves executed false and its exception propagates out of invoke.
        executed = true;
    }



    /**
     * 处理Action执行结果并输出
     */
    protected void doResult() throws Exception {
        ActionContextHelper.update();

        // The cast requires the context's result to extend AbstractActionResult.
        AbstractActionResult result = (AbstractActionResult) ac.getActionResult();

        // An OutActionResult returns before the URL, message, tracking rows and session script are
        // touched, so none of these are saved for it.
        if (result instanceof OutActionResult)
            return;

        //设置返回url
        setResultUrl(result);

        IxreVoSession session = ActionContextHelper.getSession(ac);
        //设置消息
        saveResultMessage(session, result);

        //完成记录并保存
        saveActionRecord(session);

        // A failed result snapshots the context through UnitDataHelper; a successful one passes
        // its script to the session instead.
        if (!result.isSuccessful())
            UnitDataHelper.setSnapshot(ac);
        else
            session.setActionScript(result.getScript());

        // setResultUrl has already tried every fallback, so an empty URL here means all of them
        // were empty, and a localized message with "successfully" or "failed" is written instead
        // of executing the result.
        if (Checker.isEmpty(result.getUrl())) {
            String successful = result.isSuccessful() ? "successfully"
                    : "failed";
            ResponseWriter.writeWithHtml(LangUtil.get(ac, "adm",
                    "action.can_not_forward", successful));
        } else {
            result.execute();
        }



    }


    /**
     * 设置结果消息
     *
     * @param session
     * @param result
     */
    private void saveResultMessage(IxreVoSession session,
                                   AbstractActionResult result) {
        // 保存输出信息
        Message message = result.getMessage();

        // Defaults only fill an empty list: a successful result with no success messages gets the
        // mapping's success message, and a failed one with no errors gets its failure message;
        // messages the action added are kept.
        if (result.isSuccessful() && message.getSuccess().size() == 0) {
            message.addSuccess(am.getSuccessfulMessage());
        } else if (!result.isSuccessful() && message.getError().size() == 0) {
            message.addError(am.getFailedMessage());
        }


        //消息显示方式
        session.setMessageShowType(am.getMessageShowType());
        session.setMessage(message);
    }

    /**
     * 完成记录并保存
     *
     * @param session
     */
    private void saveActionRecord(IxreVoSession session) {
        // 完成记录并且显示
        if (Tracker.isEnabled()) {
            // Stopping first fixes the total time; then the action total row and any tracked
            // interval rows are stored in the session, where Tracker.write reads them later.
            Tracker.end();
            session.setActionRecords(Tracker.getRecord().write("action"));
        }
    }

    /**
     * 设置result url
     *
     * @param result
     */
    private void setResultUrl(AbstractActionResult result) {
        String url = result.getUrl();
        // URL precedence runs from the result's own URL, to the mapping's success or failure
        // forward, to the session's current URL, to the domain's index URL.
        if (Checker.isEmpty(url)) {
            if (result.isSuccessful()) {
                url = am.getSuccessfulForward();
            } else {
                url = am.getFailedForward();
            }
        }

        if (Checker.isEmpty(url))
            //当前Unit的Url
            url = ActionContextHelper.getSession(ac).getCurrentUrl();
        if (Checker.isEmpty(url))
            //项目首页
            url = DomainsSettings.getIndexUrl(am.getDomain());

        // 保存访问记录
        ActionContextHelper.getSession(ac).addAccessChain(url);
        // The chosen URL is added to the session's access chain and then stored on the result,
        // which execute or the empty check in doResult reads.
        result.setUrl(url);
    }

}
