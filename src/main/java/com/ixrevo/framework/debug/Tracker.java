/*
 * Static front for per-thread Record statistics, gated by one static enabled flag. The dispatcher
 * sets the flag for each request from the domain's configuration. start then gives the current
 * thread a fresh Record. The count methods and track add to that Record, end stops its timer, and
 * write renders an HTML table that joins the action rows stored in the session with this thread's
 * view rows. While the flag is off, the count, track, end and write calls do nothing, and write
 * returns an empty string.
 */
package com.ixrevo.framework.debug;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.session.IxreVoSession;

/**
 * 提供内存，时间，以及数据库连接数量

 */
public class Tracker {
    /**
     * 缓存结果
     */
    private static ThreadLocal<Record> record = new ThreadLocal<Record>() {
        // A thread that reaches record.get() without a prior start gets a Record created on first
        // use and timed from that moment.
        protected Record initialValue() {
            return new Record();
        }
    };

    /**
     * 是否启用
     */
    private static boolean enabled = false;

    /**
     * 开始
     */
    public static void start() {
        // enabled is static and shared by every request thread; each thread keeps its own record,
        // which start() replaces only while enabled.
        if (enabled) {
            record.set(new Record());
        }
    }

    /**
     * @return Returns the enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 结束
     */
    public static void end() {
        if (enabled) {
            // Stopping fixes the Timer end that the time column of the total row reads.
            record.get().stop();
        }
    }

    /**
     * 数据库连接计数
     */
    public static void countConnection() {
        if (enabled) {
            record.get().countConnection();
        }
    }

    /**
     * 查询计数
     */
    public static void countQuery() {
        if (enabled) {
            record.get().countQuery();
        }
    }

    /**
     * 数据库插入计数
     */
    public static void countInsert() {
        if (enabled) {
            record.get().countInsert();
        }
    }

    /**
     * 数据库更新计数
     */
    public static void countUpdate() {
        if (enabled) {
            record.get().countUpdate();
        }
    }

    /**
     * 数据库删除计数
     */
    public static void countDelete() {
        if (enabled) {
            record.get().countDelete();
        }
    }

    /**
     * 保存过程子类的跟踪结果
     *
     * @param subTitle
     */
    public static void track(String subTitle) {
        if (enabled) {
            // save renders an interval row immediately, so its time and counts cover only the span
            // since the previous track call.
            record.get().save(subTitle);
        }
    }

    /**
     * 输出结果
     *
     * @return 输出结果
     */
    public static String write() {
        if (enabled) {
            StringBuffer html = new StringBuffer(
                    "<table cellspacing=\"0\" class=\"");
            html.append("T").append("\">");

            // 输出标题
            html.append("<tr><td colspan=\"10\">" + "track:" + "</td></tr>");
            // The header has ten columns, matching the ten cells in each Record row, and the title
            // row above spans all ten.
            html.append("<tr class=\"").append("TH").append("\">");
            html.append("<td width=\"8%\">" + "process" + "</td>");
            html.append("<td width=\"46%\">" + "title" + "</td>");
            html.append("<td width=\"5%\">" + "time" + "</td>");
            html.append("<td width=\"5%\">" + "conn" + "</td>");
            html.append("<td width=\"5%\">" + "query" + "</td>");
            html.append("<td width=\"5%\">" + "insert" + "</td>");
            html.append("<td width=\"5%\">" + "update" + "</td>");
            html.append("<td width=\"5%\">" + "delete" + "</td>");
            html.append("<td width=\"8%\">" + "memory" + "</td>");
            html.append("<td width=\"8%\">" + "memory+" + "</td>");
            html.append("</tr>");

            //Action中保存的记录
            ActionContext ac = LocalContext.getLocalContext().getActionContext();
            IxreVoSession session = ActionContextHelper.getSession(ac);
            // Action rows are put in the session by DefaultInvocation's saveActionRecord when an
            // action finishes, so they come before the view rows; null means none were stored.
            String actionRecords = session.getActionRecords();
            if (actionRecords != null) {
                html.append(actionRecords);
            }

            // The view total row reads the Timer's stop time, so end should run before write.
            html.append(record.get().write("view"));

            // 输出尾
            html.append("</table>");

            return html.toString();
        }
        return "";
    }

    /**
     * @param enabled the enabled to set
     */
    public static void setEnabled(boolean enabled) {
        Tracker.enabled = enabled;
    }

    /**
     * @return the record
     */
    public static Record getRecord() {
        // Returns this thread's Record even while tracking is off, and creates one if the thread
        // has none.
        return record.get();
    }
}
