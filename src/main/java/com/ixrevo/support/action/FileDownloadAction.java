/*
 * Serves a stored file for the table column named by the action id. A file column is read from
 * disk, a blob column is read from the row matched by primary-key request parameters, and
 * otherwise a subclass fallback stream is used. The chosen stream is copied to the output stream
 * obtained from DownloadAction. Each stream getter sets the fileName and contentType fields as a
 * side effect, so it must run before getOutputStream reads them.
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.action.ActionUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.jdbc.type.BlobType;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class FileDownloadAction extends DownloadAction {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by whichever stream getter succeeds; it stays null if the fallback returns a stream
	 * without setting it.
	 */
	protected String fileName = null;
	protected String contentType = null;

	protected void doDownload(ActionContext ac, HttpServletResponse response) throws Exception {
		String domain = ActionContextHelper.getActionDomain(ac);
		String unitId = ActionContextHelper.getActionUnitId(ac);
		UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
		String tableName = uc.getTableName();
		// A unit without a table returns before any output stream is opened, so no file is sent.
		if( Checker.isEmpty(tableName) ) {
			return;
		}
		
		InputStream in = null;
		String elementId = ActionContextHelper.getActionId(ac);
		TableMeta table = TableMetaFactory.getTableMeta(domain, tableName);
		FileColumn fileColumn = table.getFileColumn(elementId);
		// A file column takes precedence over a blob column of the same name; the blob path is
		// tried only when no file column exists.
		if( fileColumn != null ) {
			in = getDiskFileInputStream(ac, table, fileColumn);
		} else {
			Column column = table.getColumn(elementId);
			if( column != null && column.getType() instanceof BlobType ) {
				in = getBlobInputStream(ac, table, elementId);
			}
		}
		
		// Also reached when the blob query finds no row or the fileName parameter is empty.
		if( in == null ) {
			in = getDefaultInputStream(ac, uc.getElementComponent(elementId));
		}
		
		if( in == null ) return;
		
		OutputStream out = getOutputStream(response, fileName, contentType);
		download(in, out);
	}
	
	private InputStream getBlobInputStream(ActionContext ac, TableMeta table, String elementId) throws Exception {
		List<Column> columns = table.getPrimaryKey().getColumns();
		String[] values = new String[columns.size()];
		int[] types = new int[columns.size()];
		
		// Builds a query with one placeholder per primary-key column, each bound from the request
		// parameter named after that column with that column's type code; a key of (ID, VER) gives
		// "... where ID=? and VER=?".
		StringBuffer sql = new StringBuffer("select * from ");
		sql.append(table.getQualifiedName((DBImplementor) ActionUtil.getActionDB(ac))).append(" where ");
		for(int i=0; i<columns.size(); i++) {
			Column column = columns.get(i);
			String columnName = column.getName();
			if( i>0 ) {
				sql.append(" and ");
			}
			sql.append(columnName).append("=?");
			
			values[i] = ac.getRequestParameter(columnName);
			types[i] = column.getType().code();
		}
		
		DB db = ActionUtil.getActionDB(ac);
		QueryParameters qp = new QueryParameters(values, types);
		ResultSet rs = db.getResultSet(sql.toString(), qp);
		// A null result set or no matching row returns null, which lets the fallback stream run.
		if( rs == null || !rs.next() ) {
			return null;
		}
		
		// Companion columns are found by suffixing the element id, so element "photo" reads
		// "photofilename" and "photocontenttype".
		fileName = rs.getString(elementId+"filename");
		contentType = rs.getString(elementId+"contenttype");
		return rs.getBinaryStream(elementId);
	}
	
	private InputStream getDiskFileInputStream(ActionContext ac, TableMeta table, FileColumn fileColumn) throws Exception {
		String dir = fileColumn.getFilePath(table, ac);
		
		fileName = ac.getRequestParameter("fileName");
		if( !Checker.isEmpty(fileName) ) {
			contentType = FileUtil.getContentType(fileName);
		} else {
			return null;
		}

		// The directory and the requested name are joined by plain concatenation, so dir needs a
		// trailing separator.
		File file = new File(dir + fileName);
		// Rejects names such as "../x" that resolve outside dir.
		if( !isInside(new File(String.valueOf(dir)), file) ) {
			throw new FileNotFoundException(fileName);
		}
		return new FileInputStream(file);
	}
	
	/**
	 * Canonical paths resolve ".." segments, and the trailing separator added to the base keeps
	 * "/data/up" from accepting "/data/upload/x".
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return file.getCanonicalPath().startsWith(prefix);
	}
	
	/**
	 * Fallback input stream used when no file or blob column supplies the file; null by default.
	 */
	protected InputStream getDefaultInputStream(ActionContext ac, ElementComponent ec) throws Exception {
		return null;
	}

}
