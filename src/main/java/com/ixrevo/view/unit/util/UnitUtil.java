/*
 * Builds the string names a unit works with: an operator prefix, a URL path and a comma-joined
 * domain key. It also builds the element ids and request keys for a column's old value and for a
 * table's version column.
 */
package com.ixrevo.view.unit.util;

import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.view.unit.UnitComponent;

/**
 * Unit工具类
 *
 */
public class UnitUtil {
	public static String getOperator(String unitId) {
		return unitId + ".";
	}

	/**
	 * Unit组件的URL
	 * @param uc UnitComponent
	 */
	public static String getUrl(UnitComponent uc) {
		return uc.getDomain() + "/" + uc.getId();
	}
	
	public static String getKey(UnitComponent uc) {
		return getKey(uc.getDomain(), uc.getId());
	}
	
	public static String getKey(String domain, String unitId){
		return domain + "," + unitId;
	}
	
	/**
	 * Equals unitId + "." + getOldElementId(column), for example unit "u1" and column "id" give
	 * "u1.id.k".
	 */
	public static String getOldRequestKey(String unitId, Column column) {
		StringBuffer key = new StringBuffer(unitId).
				append(".").
				append(column.getName()).
				append(".k");
		return key.toString();
	}

	public static String getOldElementId(Column column) {
		return column.getName() + ".k";
	}
	
	/**
	 * The element id is prefixed with the unit id, for example "u1.orders.VER.v".
	 */
	public static String getVersionRequestKey(String unitId,
			TableMeta meta, Column versionColumn) {
		StringBuffer key = new StringBuffer(unitId).
				append(".").
				append(getVersionElementId(meta, versionColumn));
		return key.toString();
	}

	/**
	 * Only the table name is lower-cased, for example table "Orders" and column "VER" give
	 * "orders.VER.v".
	 */
	public static String getVersionElementId(
			TableMeta meta, Column versionColumn) {
		StringBuffer key = new StringBuffer(meta.getName().toLowerCase()).
				append(".").
				append(versionColumn.getName()).
				append(".v");
		return key.toString();
	}
}
