/*
 * Callback that configures a JFreeChart instance passed to it.
 */
package com.ixrevo.support;

import org.jfree.chart.JFreeChart;

public interface JFreeChartSetter {
	public void set(JFreeChart jc);
}
