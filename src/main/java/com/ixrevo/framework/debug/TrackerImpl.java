/*
 * Builds the text lines that TimeLogger logs. begin replaces the timer and marks a start. track
 * reports the milliseconds since the previous track or begin next to its message. end stops the
 * timer and reports the total milliseconds since begin.
 */
package com.ixrevo.framework.debug;

/**
 * 生成计时日志文本
 */
public class TrackerImpl {
    /**
     * 计时器
     */
    private Timer timer = new Timer();

    /**
     * @param message
     */
    public final String begin(String message) {
        timer = new Timer();
        StringBuffer msg = new StringBuffer("*** begin *** : ");
        // A null message leaves only the marker text; end treats null the same way.
        if (message != null) {
            msg.append(message);
        }
        return msg.toString();
    }

    /**
     * @param message
     */
    public final String track(String message) {
        StringBuffer msg = new StringBuffer("*** ").append(timer.getTime())
                .append("\t").append(message);

        return msg.toString();
    }

    /**
     * @param message
     */
    public final String end(String message) {
        timer.stop();
        StringBuffer msg = new StringBuffer("*** end ***** : ").append(timer
                .getTotal());
        if (message != null) {
            msg.append(" ").append(message);
        }

        return msg.toString();
    }

}
