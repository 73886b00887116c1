/*
 * Reads "hour,minute" from the expression column, trimming each part, so "8, 30" gives a trigger
 * firing every day at 08:30; missing or non-numeric parts throw.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;
import com.ixrevo.util.StringUtil;

import org.quartz.Trigger;
import org.quartz.TriggerUtils;

public class DailyTriggerProvider implements TriggerProvider {

    public Trigger getTrigger(Row row) {
        String expression = row.get("expression");
        String[] params = StringUtil.split(expression, ",");
        int hour = Integer.parseInt(params[0].trim());
        int minute = Integer.parseInt(params[1].trim());
        return TriggerUtils.makeDailyTrigger(hour, minute);
    }
}
