/*
 * Stores files under the platform's root path instead of the home path, and builds links that go
 * through a shared URL-download handler.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.Path;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.util.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OnlineFileColumn extends FileColumn {

	private static final String LINK_PREFIX = "/adm/common/url_download.do?url=";

	protected OnlineFileColumn(String id) {
		super(id);
	}
	
	@Override
	protected String getRoot() {
		// Returning the root path moves the whole /files/ folder tree under it.
		return Path.getRootPath();
	}

	/**
	 * 网上链接下载
	 */
	@Override
	public String getLink(Unit unit, TableMeta meta, Row row, File file) {
		// 去掉根目录部分
		String url = file.getPath().substring(getRoot().length());
		try {
			// The file path must begin with getRoot(). For example, root "/w" and
			// "/w/files/doc/3/att/a.txt" give the relative URL "/files/doc/3/att/a.txt", which is
			// then encoded.
			return LINK_PREFIX + URLEncoder.encode(StringUtil.replace(url, "\\", "/"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this branch should not run in
			// practice.
			throw new IllegalStateException(e);
		}
	}
}
