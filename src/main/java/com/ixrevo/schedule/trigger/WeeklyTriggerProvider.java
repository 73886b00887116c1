/*
 * Reads "day,hour,minute" from the expression column, with the day in Quartz's numbering of 1 for
 * Sunday to 7 for Saturday, so "2,9,0" fires every Monday at 09:00; fewer than three parts or
 * non-numbers throw.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;
import com.ixrevo.util.StringUtil;

import org.quartz.Trigger;
import org.quartz.TriggerUtils;

public class WeeklyTriggerProvider implements  TriggerProvider {
    public Trigger getTrigger(Row row) {
        String expression = row.get("expression");
        String[] params = StringUtil.split(expression, ",");
        int dayOfWeek = Integer.parseInt(params[0].trim());
        int hour = Integer.parseInt(params[1].trim());
        int minute = Integer.parseInt(params[2].trim());
        return TriggerUtils.makeWeeklyTrigger(dayOfWeek, hour, minute);
    }
}
