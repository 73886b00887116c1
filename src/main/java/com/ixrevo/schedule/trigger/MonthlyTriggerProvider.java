/*
 * Reads "day,hour,minute" from the expression column, trimming each part, so "15,9,0" gives a
 * trigger firing on the 15th of every month at 09:00; fewer than three parts or non-numbers throw.
 */
package com.ixrevo.schedule.trigger;

import com.ixrevo.Row;
import com.ixrevo.util.StringUtil;

import org.quartz.Trigger;
import org.quartz.TriggerUtils;

public class MonthlyTriggerProvider implements  TriggerProvider {
    public Trigger getTrigger(Row row) {
        String expression = row.get("expression");
        String[] params = StringUtil.split(expression, ",");
        int dayOfMonth = Integer.parseInt(params[0].trim());
        int hour = Integer.parseInt(params[1].trim());
        int minute = Integer.parseInt(params[2].trim());
        return TriggerUtils.makeMonthlyTrigger(dayOfMonth, hour, minute);
    }
}
