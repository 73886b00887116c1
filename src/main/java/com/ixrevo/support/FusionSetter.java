/*
 * Callback that adjusts a FusionObject passed to it.
 */
package com.ixrevo.support;

import com.ixrevo.view.chart.fcf.FusionObject;

public interface FusionSetter {
	public void set(FusionObject fo);
}
