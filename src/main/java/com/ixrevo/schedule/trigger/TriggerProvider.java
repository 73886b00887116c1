/*
 * Turns a JOB_TRIGGER row into a Quartz trigger, which SchedulerUtil then names and groups.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;

import org.quartz.Trigger;

public interface TriggerProvider {
    public Trigger getTrigger(Row row);
}
