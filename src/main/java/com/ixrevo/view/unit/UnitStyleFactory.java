/*
 * Returns null for every row passed in; no style is built.
 */
package com.ixrevo.view.unit;

import com.ixrevo.Row;

public class UnitStyleFactory
{
	public static UnitStyle getUnitStyle(Row row)
	{
		return null;
	}
}
