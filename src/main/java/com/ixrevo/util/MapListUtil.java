/*
 * Builds MapList tables, rows of string-keyed text values indexed from 0, either from a JDBC
 * result set or from short inline expressions, and extracts one column back as an array. The
 * result-set reader resolves a converter per column once from the metadata and reuses it for every
 * row. The expression readers rely on StringUtil.split to break text into rows and items. They
 * then skip malformed pieces while keeping row numbers contiguous.
 */
package com.ixrevo.util;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.jdbc.sqltype.SqlTypeFactory;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * MapList工具类
 */
public class MapListUtil {

	/**
	 * 把结果集从当前位置起读入MapList，最多maxRows行(不大于0时不限)。
	 * 键为小写的列标签，值按列的JDBC类型经SqlTypeFactory转为文本；SqlTypeFactory不支持的类型按getString读取。
	 */
	public static MapList getMapList(ResultSet rs, int maxRows) throws SQLException, JDBCException {
		ResultSetMetaData meta = rs.getMetaData();
		int width = meta.getColumnCount();
		String[] keys = new String[width];
		int[] types = new int[width];
		SqlType[] sqlTypes = new SqlType[width];
		for (int i = 0; i < width; i++) {
			// Labels honor SQL aliases, and lowercasing means a column selected as NAME is read
			// back under "name".
			keys[i] = meta.getColumnLabel(i + 1).toLowerCase();
			types[i] = meta.getColumnType(i + 1);
			try {
				// Resolved once per column, not once per cell.
				sqlTypes[i] = SqlTypeFactory.getSqlType(types[i]);
			} catch (UnsupportedOperationException e) {
				// Marks a type the factory rejects, so its cells fall back to getString.
				sqlTypes[i] = null;
			}
		}
		MapList list = new MapList();
		// The row limit is tested before rs.next(), so with maxRows 2 the cursor stops after the
		// second row and a third is never fetched.
		for (int row = 0; (maxRows <= 0 || row < maxRows) && rs.next(); row++) {
			for (int i = 0; i < width; i++) {
				// Converters read by lowercased label; the fallback reads by position.
				String value = sqlTypes[i] == null ? rs.getString(i + 1) : sqlTypes[i].get(rs, keys[i], types[i]);
				list.put(row, keys[i], value);
			}
		}
		return list;
	}

	/**
	 * 静态数据：行以";"分隔，列以","分隔，每列为"键=值"，如"c=一月,y=10;c=二月,y=20"。
	 * 空行忽略；null或空串返回null。
	 */
	public static MapList getMapList(String expression) {
		String[][] rows = StringUtil.split(expression, ";", ",");
		if (Checker.isEmpty(rows)) {
			return null;
		}
		MapList list = new MapList();
		int index = 0;
		for (int i = 0; i < rows.length; i++) {
			boolean added = false;
			for (int j = 0; j < rows[i].length; j++) {
				String item = rows[i][j];
				int flag = item.indexOf('=');
				// Skips items without "=" and items that start with it, since they have no key.
				if (flag <= 0) {
					continue;
				}
				list.put(index, item.substring(0, flag).trim(), item.substring(flag + 1).trim());
				added = true;
			}
			// A row that contributed nothing takes no index: "a=1,b=2;bad;c=3" gives row 0 {a, b}
			// and row 1 {c}.
			if (added) {
				index++;
			}
		}
		return list;
	}

	/**
	 * 静态枚举：项以";"分隔，每项为"value,name"(无name时name同value)，如"1,男;2,女"。
	 * 得到value、name两列；null或空串返回null。
	 */
	public static MapList getEnumeration(String expression) {
		String[][] items = StringUtil.split(expression, ";", ",");
		if (Checker.isEmpty(items)) {
			return null;
		}
		MapList list = new MapList();
		int index = 0;
		for (int i = 0; i < items.length; i++) {
			// Items with an empty value are skipped without using an index; "1,M;2" gives rows (1,
			// M) and (2, 2).
			if (items[i].length == 0 || items[i][0].trim().length() == 0) {
				continue;
			}
			String value = items[i][0].trim();
			list.put(index, "value", value);
			list.put(index, "name", items[i].length > 1 ? items[i][1].trim() : value);
			index++;
		}
		return list;
	}

	/**
	 * 某一列的全部值，按行顺序
	 */
	public static String[] getArray(MapList list, String key) {
		if (list == null) {
			return EmptyObject.STRING_ARRAY;
		}
		// One entry per row, in row order.
		String[] values = new String[list.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = list.getRow(i).get(key);
		}
		return values;
	}
}
