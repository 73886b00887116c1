/*
 * Applies a unit's row-combine setting to its loaded data and does nothing when the setting or the
 * data is empty. The setting is split on semicolons into independent rules. Each rule becomes its
 * own CombineElement chain and runs over every row from 0 to size-1.
 */
package com.ixrevo.view.unit.combine;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.unit.UnitComponent;

public class CombineProcessor {
    public static void combine(ActionContext ac, UnitComponent uc) {
        String rowCombine = uc.getRowCombine();
        if (Checker.isEmpty(rowCombine)) {
            return;
        }
        MapList data = uc.getData();
        if (Checker.isEmpty(data)) {
            return;
        }
        int end = data.size()-1;
        String[] rowCombines = StringUtil.split(rowCombine, ";");
        for (int i=0; i<rowCombines.length; i++) {
            CombineElement ce = new CombineElement(uc, rowCombines[i]);
            ce.combine(data, 0, end);
        }
    }
}
