/*
 * Makes a trigger that repeats forever every N minutes, with N read from the expression column and
 * 1 passed as the default.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;

import org.quartz.Trigger;
import org.quartz.TriggerUtils;

public class MinutelyTriggerProvider implements TriggerProvider {
    public Trigger getTrigger(Row row) {
        int expression = row.getInt("expression", 1);
        return TriggerUtils.makeMinutelyTrigger(expression);
    }
}
