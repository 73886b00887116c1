/*
 * Makes a trigger that repeats forever every N seconds, with N read from the expression column and
 * 60 passed as the default.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;

import org.quartz.Trigger;
import org.quartz.TriggerUtils;

public class SecondlyTriggerProvider implements TriggerProvider {

    public Trigger getTrigger(Row row) {
        int expression = row.getInt("expression", 60);
        return TriggerUtils.makeSecondlyTrigger(expression);
    }
}
