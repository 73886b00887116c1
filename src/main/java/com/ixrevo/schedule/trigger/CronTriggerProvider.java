/*
 * Builds a cron trigger from the row's expression column, starting now; an expression Quartz
 * cannot parse makes it return null instead of throwing.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;

import java.util.Date;

import org.quartz.CronTrigger;
import org.quartz.Trigger;

public class CronTriggerProvider implements TriggerProvider {
    public Trigger getTrigger(Row row) {
        CronTrigger trig = new CronTrigger();
        String expression = row.get("expression");
        try {
            trig.setCronExpression(expression);
        } catch (Exception ignore) {
            return null;
        }
        trig.setStartTime(new Date());
        return trig;
    }
}
