/*
 * Builds a unit's show-mode key as "u.m." + domain + "." + unit id, for example "u.m.sys.user".
 */
package com.ixrevo.view.unit.util;

import com.ixrevo.view.unit.UnitComponent;

public class UnitShowModeUtil {
	
	public final static String getModeKey(UnitComponent uc){
		return getModeKey(uc.getDomain(), uc.getId());
	}
	
	public final static String getModeKey(String domain, String unitId){
		StringBuffer key = new StringBuffer();
		key.append("u.m.").append(domain).append(".").append(unitId);
				
		return key.toString();
	}
}
