/*
 * Contract for starting the shared Quartz scheduler and handing it to callers that register jobs.
 */
package com.ixrevo.schedule;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

public interface SchedulerService {

    public abstract void start() throws SchedulerException;

    public abstract Scheduler getScheduler() throws SchedulerException;

}
