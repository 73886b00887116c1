/*
 * Declares an empty class with no fields or methods, so it builds no chart.
 */
package com.ixrevo.view.chart.jfc.impl;

public class XYAreaJFC {
}
