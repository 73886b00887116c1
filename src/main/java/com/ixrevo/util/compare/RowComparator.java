/*
 * Compares two rows by the column named key: each value first passes through the subclass's
 * formatValue, then compareString decides the order.
 */
package com.ixrevo.util.compare;

import com.ixrevo.Row;

import java.util.Comparator;

public abstract class RowComparator implements Comparator {
	private String key;
	private boolean asc;

	public RowComparator(String key, boolean asc) {
		this.key = key;
		this.asc = asc;
	}

	@Override
	public int compare(Object o1, Object o2) {
		String v1 = formatValue(((Row) o1).get(key));
		String v2 = formatValue(((Row) o2).get(key));

		// Swapping the arguments gives descending order when asc is false.
		return asc ? compareString(v1, v2) : compareString(v2, v1);
	}

	protected abstract String formatValue(String value);

	protected abstract int compareString(String v1, String v2);
}
