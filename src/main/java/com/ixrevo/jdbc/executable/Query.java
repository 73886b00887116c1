/*
 * Runs a SELECT and applies the row window from QueryParameters in one of three ways: a dialect
 * LIMIT clause written into the SQL, JDBC setMaxRows, or skipping rows on the returned ResultSet.
 * prepareQueryStatement rewrites the SQL, gets a statement from the batcher, binds the limit and
 * positional parameters in the order the Database dialect expects, and sets the timeout.
 * getResultSet then executes it and skips the leading rows unless an SQL offset already did.
 * doQuery copies the rows into a MapList and closes statement and result set, while the public
 * getResultSet leaves both open.
 */
package com.ixrevo.jdbc.executable;

import com.ixrevo.MapList;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.jdbc.config.JDBCSettings;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.jdbc.util.JDBCLogger;
import com.ixrevo.util.MapListUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Query {
	private static final Logger log = LoggerFactory.getLogger(Query.class);

	public static final ResultSet getResultSet(DBImplementor db, String sql, QueryParameters queryParameters) throws SQLException, JDBCException {
		PreparedStatement st = prepareQueryStatement(db, sql, queryParameters);
		return getResultSet(st, queryParameters, db);
	}
	
	public static final MapList doQuery(DBImplementor db, String sql, QueryParameters queryParameters) throws SQLException, JDBCException {
		// A missing or non-positive maxRows becomes Integer.MAX_VALUE, so MapListUtil gets a cap
		// either way.
		int maxRows = getMaxRows(queryParameters);
		PreparedStatement st = prepareQueryStatement(db, sql, queryParameters);
		ResultSet rs = getResultSet(st, queryParameters, db);
		try {
			return MapListUtil.getMapList(rs, maxRows);
		} catch (SQLException sqle) {
			JDBCLogger.logExceptions(sqle);
			throw sqle;
		} finally {
			// Runs after success or failure; if getResultSet failed, it has already closed the
			// statement before throwing.
			db.getBatcher().closeQueryStatement(st, rs);
		}
	}
	
	private static final PreparedStatement prepareQueryStatement(DBImplementor db, String sql, QueryParameters queryParameters) throws SQLException, JDBCException {
		JDBCSettings js = db.getJDBCSettings();
		Database database = js.getDatabase();

		// A LIMIT clause is used only when the dialect supports one and maxRows is positive; the
		// offset goes into the SQL only when there are rows to skip and the dialect can express
		// it, otherwise skipped rows are read past later, which is when a scrollable statement
		// helps.
		final boolean useLimit = useLimit(queryParameters, database);
		final boolean hasFirstRow = queryParameters.getFirstRow() > 0;
		final boolean useOffset = hasFirstRow && useLimit && database.supportsLimitOffset();
		boolean scrollable = js.isScrollable() && hasFirstRow && !useOffset;

		if (useLimit) {
			// For firstRow 20 and maxRows 10 the limit value is 30 on dialects that use the end
			// row, otherwise 10.
			sql = database.getLimitString(sql, useOffset, getMaxOrLimit(queryParameters, database));
		}
		PreparedStatement st = db.getBatcher().prepareQueryStatement(sql, scrollable);

		try {
			// col is the next 1-based JDBC parameter index, so limit parameters land before or
			// after the query's own placeholders to match where the dialect put them in the SQL.
			int col = 1;
			if (useLimit && database.bindLimitParametersFirst()) {
				col += bindLimitParameters(st, col, queryParameters, db);
			}
			col += bindPositionalParameters(st, queryParameters, col, db);

			if (useLimit && !database.bindLimitParametersFirst()) {
				col += bindLimitParameters(st, col, queryParameters, db);
			}
			if (!useLimit) {
				setMaxRows(st, queryParameters);
			}
			if (queryParameters.getTimeout() > 0) {
				st.setQueryTimeout(queryParameters.getTimeout());
			}
		} catch (SQLException sqle) {
			JDBCLogger.logExceptions(sqle);
			db.getBatcher().closeQueryStatement(st, null);
			throw sqle;
		} catch (JDBCException he) {
			db.getBatcher().closeQueryStatement(st, null);
			throw he;
		}
		return st;
	}

	private static boolean useLimit(QueryParameters queryParameters, Database database) {
		if (database.supportsLimit() && hasMaxRows(queryParameters)) {
			return true;
		}
		return false;
	}

	private static boolean hasMaxRows(QueryParameters queryParameters) {
		if (queryParameters.getMaxRows() > 0)
			return true;
		return false;
	}

	private static int getMaxRows(QueryParameters queryParameters) {
		int maxRows = queryParameters.getMaxRows();
		return maxRows > 0 ? maxRows : Integer.MAX_VALUE;
	}

	private static int getMaxOrLimit(QueryParameters queryParameters, Database database) {
		int firstRow = queryParameters.getFirstRow();
		int lastRow = getMaxRows(queryParameters);
		// Some dialects take the last row number rather than a row count: firstRow 20 plus maxRows
		// 10 gives 30.
		if (database.useMaxForLimit()) {
			return lastRow + firstRow;
		}
		return lastRow;
	}

	/**
	 * Bind parameters needed by the dialect-specific LIMIT clause
	 */
	private static int bindLimitParameters(PreparedStatement st, int index, QueryParameters queryParameters, DBImplementor db) throws SQLException {
		// Returns how many parameters were bound: 0 when the dialect writes the limit values into
		// the SQL, 1 for the limit alone, 2 with an offset.
		Database database = db.getJDBCSettings().getDatabase();
		if (!database.supportsVariableLimit()) {
			return 0;
		}
		if (!hasMaxRows(queryParameters)) {
			throw new RuntimeException("Bug binding LIMIT parameters");
		}
		int firstRow = queryParameters.getFirstRow();
		int lastRow = getMaxOrLimit(queryParameters, database);
		// Requiring offset support here matches useOffset in prepareQueryStatement, so an offset
		// is bound only when the SQL has a slot for it.
		boolean hasFirstRow = firstRow > 0 && database.supportsLimitOffset();
		boolean reverse = database.bindLimitParametersInReverseOrder();
		// With index 1 and firstRow 20: normal order binds 20 at 1 and the limit at 2; reverse
		// order binds the limit at 1 and 20 at 2.
		if (hasFirstRow) {
			st.setInt(index + (reverse ? 1 : 0), firstRow);
		}
		st.setInt(index + (!reverse && hasFirstRow ? 1 : 0), lastRow);
		return hasFirstRow ? 2 : 1;
	}

	private static int bindPositionalParameters(final PreparedStatement st, final QueryParameters queryParameters, final int start, DBImplementor db) throws SQLException, JDBCException {
		String[] values = queryParameters.getValues();
		int[] types = queryParameters.getTypes();
		// values and types are parallel arrays; if either is null nothing is bound and 0 is
		// returned.
		if (values == null || types == null) {
			return 0;
		}
		if (values.length != types.length) {
			throw new RuntimeException("Bug with the QueryParameters's types or values");
		}
		Database database = db.getJDBCSettings().getDatabase();
		int span = 0;
		for (int i=0; i<values.length; i++) {
			// Each type code picks the dialect's SqlType, which converts the string value and
			// binds it at start plus its position.
			SqlType sqlType = database.getSqlType(types[i]);
			sqlType.set(db, st, values[i], start + span);
			span ++;
		}
		return span;
	}

	// used when the row range is not applied through a LIMIT clause
	private static void setMaxRows(PreparedStatement st, QueryParameters queryParameters) throws SQLException {
		if (hasMaxRows(queryParameters)) {
			// The skipped rows still count toward the JDBC cap: firstRow 20 and maxRows 10 give
			// setMaxRows(30), and advance later skips the first 20.
			st.setMaxRows(getMaxRows(queryParameters) + queryParameters.getFirstRow());
		}
	}

	private static final ResultSet getResultSet(PreparedStatement st, QueryParameters queryParameters, DBImplementor db) throws SQLException, JDBCException {
		Tracker.countQuery();
		ResultSet rs = null;
		try {
			rs = db.getBatcher().getResultSet(st);
			Database database = db.getJDBCSettings().getDatabase();

			// Rows are skipped here unless an SQL offset already removed them, that is, unless the
			// dialect has offsets and a LIMIT clause was used.
			if (!database.supportsLimitOffset() || !useLimit(queryParameters, database)) {
				advance(rs, queryParameters, db);
			}
		} catch (SQLException sqle) {
			JDBCLogger.logExceptions(sqle);
			db.getBatcher().closeQueryStatement(st, rs);
			throw sqle;
		}
		return rs;
	}

	private static void advance(ResultSet rs, QueryParameters queryParameters, DBImplementor db) throws SQLException {
		int firstRow = queryParameters.getFirstRow();
		if (firstRow == 0) {
			return;
		}
		// Without scrolling, next() is called firstRow times and its result ignored, so a short
		// result set just ends up past its last row.
		if (!db.getJDBCSettings().isScrollable()) {
			for (int m=0; m<firstRow; m++) {
				rs.next();
			}
		} else {
			// absolute(20) puts the cursor on row 20, so the following next() reads row 21, the
			// same as after 20 next() calls.
			rs.absolute(firstRow);
		}
	}

}
