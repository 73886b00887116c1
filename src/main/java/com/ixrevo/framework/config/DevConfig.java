/*
 * Caches the developer configuration, which is stored as the single CONFIGX row whose id is "dev",
 * in static fields. load queries that row through DBFactory.getDB(). If no row exists, it calls
 * init to insert one with default values and reads it back, then copies columns v01 to v61 into
 * the fields. The getters only return those fields, so load must run first; until then the strings
 * are null and the flags false.
 */
package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.util.Checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevConfig {
	private static final Logger log = LoggerFactory.getLogger(DevConfig.class);
	private static final String ID = "dev";
	/**
	 * The id is fixed, so this query always selects the same row; init also returns its result.
	 */
	private static final String SQL = "select * from CONFIGX where id='"
			+ ID + "'";
	private static boolean isAutoSaveVersion;
	private static String componentLabelRule;	
	private static String formColumn;
	private static String formColsConfig;
	private static String formShowUnitBorder;
	private static String formShowWrapperBorder;
	private static String formShowGridBorder;	
	private static String queryColumn;
	private static String queryColsConfig;
	private static String queryShowUnitBorder;
	private static String queryShowWrapperBorder;
	private static String queryShowGridBorder;	
	private static String listShowUnitBorder;
	private static String listShowWrapperBorder;
	private static String listShowGridBorder;
	private static boolean supportLang;
	private static boolean supportColumnBasedLang;
	public static void load() {
		try{
			DB db = DBFactory.getDB();
			MapList list = db.query(SQL);
			// An empty result means the row was never created, so the defaults are written and the
			// newly saved row is read instead.
			if(Checker.isEmpty(list)){
				list = init(db,false);
			}
			// Only the first row is read; the id filter means at most one is expected.
			Row row = list.getRow(0);
			// True only when v01 is exactly the string "1"; null or any other text gives false.
			isAutoSaveVersion = "1".equals(row.get("v01"));
			componentLabelRule = row.get("v02");
			// getInt is given 0 as the fallback, so a missing v10 or v11 leaves the flag false.
			supportLang = 1==row.getInt("v10",0);
			supportColumnBasedLang = 1==row.getInt("v11",0);
			formColumn = row.get("v41");
			// The unit border comes from v44 and the wrapper border from v43. The list columns
			// (v3x) and query columns (v5x) use the same endings: 4 for unit, 3 for wrapper, 6 for
			// grid.
			formShowUnitBorder=row.get("v44");
			formShowWrapperBorder=row.get("v43");
			formShowGridBorder=row.get("v46");
			formColsConfig = row.get("v60");
			listShowUnitBorder=row.get("v34");
			listShowWrapperBorder=row.get("v33");
			listShowGridBorder=row.get("v36");
			queryColumn = row.get("v51");
			queryShowUnitBorder=row.get("v54");
			queryShowWrapperBorder=row.get("v53");
			queryShowGridBorder=row.get("v56");
			queryColsConfig = row.get("v61");
		}catch(Exception ex){
			// Any failure, including one from init, is logged and rethrown with its cause, so the
			// debug message below runs only on success.
			log.error("could not load developer config!");
			throw new ConfigurationException("could not load developer config!",ex);
		}
		log.debug("load developer config successfully.");
	}

	/**
	 * With update false, an insert row keyed by id "dev" is added. With true, an update row
	 * matches the existing row by its old id. Either way every column gets the same defaults, the
	 * table is saved, and the row is queried again so the caller gets what the database now holds.
	 */
	public static MapList init(DB db,boolean update) throws Exception {
		Table table = new Table(ID,"CONFIGX");
		TableRow cRow;
		if(update){
			cRow = table.addUpdateRow();
			cRow.setOldValue("id",ID);
		}else{
			cRow = table.addInsertRow();
			cRow.setValue("id",ID);
		}
		cRow.setValue("v01","1");//auto save version
		cRow.setValue("v02","1");//componentLabelRule
		cRow.setValue("v10","0");//supportLang
		cRow.setValue("v11","0");//supportColumnBasedLang
		cRow.setValue("v41","4");//formColumn
		// Form and query layouts get identical default column strings, and both column counts
		// default to "4".
		cRow.setValue("v60",",12%,1;,38%,1;,12%,1;,38%,1;");//formColsConfig
		cRow.setValue("v43","0");//formShowWrapperBorder
		cRow.setValue("v44","1");//formShowUnitBorder
		cRow.setValue("v46","0");//formShowGridBorder
		
		cRow.setValue("v33","0");//listShowWrapperBorder
		cRow.setValue("v34","1");//listShowUnitBorder
		cRow.setValue("v36","0");//listShowGridBorder
		
		cRow.setValue("v51","4");//queryColumn
		cRow.setValue("v61",",12%,1;,38%,1;,12%,1;,38%,1;");//queryColsConfig
		cRow.setValue("v53","0");//queryShowWrapperBorder
		cRow.setValue("v54","1");//queryShowUnitBorder
		cRow.setValue("v56","0");//queryShowGridBorder
		
		db.save(table);
		return db.query(SQL);
	}

	public static String getComponentLabelRule() {
		return componentLabelRule;
	}
	public static boolean isAutoSaveVersion() {
		return isAutoSaveVersion;
	}

	public static String getFormColsConfig() {
		return formColsConfig;
	}

	public static String getFormColumn() {
		return formColumn;
	}

	public static String getFormShowGridBorder() {
		return formShowGridBorder;
	}

	public static String getFormShowUnitBorder() {
		return formShowUnitBorder;
	}

	public static String getListShowGridBorder() {
		return listShowGridBorder;
	}

	public static String getListShowUnitBorder() {
		return listShowUnitBorder;
	}

	public static String getQueryColsConfig() {
		return queryColsConfig;
	}

	public static String getQueryColumn() {
		return queryColumn;
	}

	public static String getQueryShowGridBorder() {
		return queryShowGridBorder;
	}

	public static String getQueryShowUnitBorder() {
		return queryShowUnitBorder;
	}

	public static String getFormShowWrapperBorder() {
		return formShowWrapperBorder;
	}

	public static String getQueryShowWrapperBorder() {
		return queryShowWrapperBorder;
	}

	public static String getListShowWrapperBorder() {
		return listShowWrapperBorder;
	}

	public static boolean isSupportLang() {
		return supportLang;
	}

	public static boolean isSupportColumnBasedLang() {
		return supportColumnBasedLang;
	}
}
