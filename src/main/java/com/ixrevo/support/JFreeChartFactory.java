/*
 * Creates a JFreeChart instance without any arguments.
 */
package com.ixrevo.support;

import org.jfree.chart.JFreeChart;

public interface JFreeChartFactory {
	public JFreeChart getJFreeChart();
}
