/*
 * Maps a file column to its folder on disk and to its download link. Every folder path has the
 * form root + "/files/" + table + "/" + primary key values joined by "." + "/" + column id + "/".
 * For example, table "doc", key (3, 7) and id "att" give "<home>/files/doc/3.7/att/". The
 * overloads of getFilePath differ in where they read the key values and in how they handle a
 * missing key. Subclasses change the root folder, the link and the isMulti and isShowImages flags.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.Path;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class FileColumn implements Serializable {

	/**
	 * This folder name sits between the root and the table name in every path.
	 */
	protected static final String FILES_DIR = "/files/"; // 文件放在根目录下的文件夹

	// 用于下载
	public static final String FILE_NAME = "fileName";
	/**
	 * Joins the values of a composite key into a single folder name.
	 */
	public static final String DIR_SEPARATOR = "."; // 保存文件夹url各个部分间的分隔符

	private String id;

	protected FileColumn(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean isMulti() {
		return false;
	}

	public boolean isShowImages() {
		return false;
	}

	/**
	 * 文件下载(或图片)链接
	 */
	public String getLink(Unit unit, TableMeta table, Row row, File file) {
		// The link has the form /domain/unitId/id.do? followed by each primary key column as
		// name=value, and then fileName.
		StringBuffer link = new StringBuffer();
		link.append("/").append(unit.getDomain());
		link.append("/").append(unit.getId());
		link.append("/").append(id);
		link.append(".do?");

		List<Column> columns = table.getPrimaryKey().getColumns();
		try {
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				String columnName = column.getName();
				if (i > 0) {
					link.append("&");
				}
				// Key values and the file name are URL-encoded as UTF-8. If an exception occurs,
				// its trace is printed and the link built so far is returned.
				String value = URLEncoder.encode(row.get(columnName), "UTF-8");
				link.append(columnName).append("=").append(value);
			}
			String fileName = URLEncoder.encode(file.getName(), "UTF-8");
			link.append("&").append(FILE_NAME).append("=").append(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return link.toString();
	}

	/**
	 * 获取文件在硬盘上的路经。注意，此方法在UpdateDiskFile中被使用，在Delete中则不使用，要明白其中的差别。
	 * 如果未找到有效的主键值，返回null
	 */
	public String getFilePath(TableMeta table, AbstractTableRow row) {
		// start marks where the key part begins, so only that part is passed to isOutside.
		StringBuffer path = getPath(table.getName());
		int start = path.length();
		Iterator<Column> iter = table.getPrimaryKey().getColumns().iterator();
		while (iter.hasNext()) {
			// 当主键值被修改时,则用老主键值代替,则新值为空
			String value = row.getValue(iter.next().getName());
			// Any key column with no new value makes the method return null. UpdateDiskFiles then
			// falls back to the old path.
			if (value == null) {
				return null;
			}
			path.append(value);
			if (iter.hasNext()) {
				path.append(DIR_SEPARATOR);
			}
		}
		// A key such as "../x" throws here, before the column id is added.
		if (isOutside(path.substring(start))) {
			throw new IllegalArgumentException("key leaves the files folder: " + path.substring(start));
		}
		path.append("/").append(id).append("/");
		return path.toString();
	}

	/** Whether the key values climb out of the table's folder, as "../x" does. */
	private static boolean isOutside(String key) {
		// The key is wrapped in slashes and backslashes are turned into slashes, so ".." counts
		// only as a whole segment. For example, "..\\x" gives "/../x/" and returns true, while
		// "a..b" gives "/a..b/" and returns false.
		return ("/" + key.replace('\\', '/') + "/").indexOf("/../") >= 0;
	}
	
	/**
	 * 按旧主键值获取文件在硬盘上的路经，在UpdateDiskFile和DeleteDiskFile中被使用。
	 */
	public String getOldFilePath(TableMeta table, AbstractTableRow row) {
		// Old key values are used here, which gives the folder the files occupied before a key
		// change.
		StringBuffer path = getPath(table.getName());
		Iterator<Column> iter = table.getPrimaryKey().getColumns().iterator();
		while (iter.hasNext()) {
			String value = row.getOldValue(iter.next().getName());
			path.append(value);
			if (iter.hasNext()) {
				path.append(DIR_SEPARATOR);
			}
		}
		path.append("/").append(id).append("/");
		return path.toString();
	}

	/**
	 * 获取文件在硬盘上的路经。
	 * 注意，此方法直接从ActionContext中获取的cores的value，并没有考虑cores包含键值对（比如下拉框，有id->value）
	 */
	public String getFilePath(TableMeta table, ActionContext ac) {
		// Key values come straight from the request parameters. A key that leaves the folder makes
		// this method return null instead of throwing.
		StringBuffer path = getPath(table.getName());
		int start = path.length();

		Iterator<Column> iter = table.getPrimaryKey().getColumns().iterator();
		while (iter.hasNext()) {
			path.append(ac.getRequestParameter(iter.next().getName()));
			if (iter.hasNext()) {
				path.append(DIR_SEPARATOR);
			}
		}
		if (isOutside(path.substring(start))) {
			return null;
		}
		path.append("/").append(id).append("/");
		return path.toString();
	}

	/**
	 * Reads key values from a Row and returns null when any of them is missing.
	 */
	public String getFilePath(TableMeta table, Row row) {
		StringBuffer path = getPath(table.getName());
		Iterator<Column> iter = table.getPrimaryKey().getColumns().iterator();
		while (iter.hasNext()) {
			String value = row.get(iter.next().getName());
			if (value == null) {
				return null;
			}
			path.append(value);
			if (iter.hasNext()) {
				path.append(DIR_SEPARATOR);
			}
		}
		path.append("/").append(id).append("/");
		return path.toString();
	}

	private StringBuffer getPath(String tableName) {
		StringBuffer dir = new StringBuffer();
		dir.append(getRoot()).append(FILES_DIR).append(tableName).append("/");
		return dir;
	}
	
	/**
	 * Subclasses override this to store files under a different base folder.
	 */
	protected String getRoot(){
		return Path.getHomePath();
	}
}
