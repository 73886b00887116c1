/*
 * Supplies Quartz's default scheduler from StdSchedulerFactory; start() launches it and
 * getScheduler() looks up that same per-JVM instance, so jobs added through it run once it is
 * started.
 */
package com.ixrevo.schedule;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class DefaultSchedulerService implements SchedulerService {

    public void start() throws SchedulerException {
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        scheduler.start();
    }

    public Scheduler getScheduler() throws SchedulerException {
        return StdSchedulerFactory.getDefaultScheduler();
    }
}
