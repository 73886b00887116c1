/*
 * Captures a row's index, old version value and original primary key values. getMessage formats
 * them into one line.
 */
package com.ixrevo.jdbc;

import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.Column;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VersionRow {
	private int rowIndex;
	private String oldVersionValue;
	private Map<String,String> primaryKeys = new HashMap<String,String>();

	public VersionRow(List<Column> primaryKeyColumns,AbstractTableRow row){
		rowIndex = row.getRowIndex();
		oldVersionValue = row.getVersionValue();
		for(int i=0;i<primaryKeyColumns.size();i++){
			Column column = primaryKeyColumns.get(i);
			// Keys come from the old values, so the row is identified as it stood before the
			// change.
			primaryKeys.put(column.getName(), row.getOldValue(column.getName()));
		}
	}

	public int getRowIndex(){
		return rowIndex;
	}

	public Map<String,String> getPrimaryKeys(){
		return primaryKeys;
	}
	public String getOldVersionValue(){
		return oldVersionValue;
	}

	public String getMessage(){
		StringBuffer msg = new StringBuffer();
		// For example, with row 2, version 5 and key ID=7, the message is "[2] (5): ID=7". Several
		// keys are joined with no separator, in HashMap order, which is not fixed.
		msg.append("[").append(rowIndex).append("] ").append("(").append(oldVersionValue).append("): ");
		Iterator<String> keys = primaryKeys.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			msg.append(key).append("=").append(primaryKeys.get(key));
		}
		return msg.toString();
	}
}
