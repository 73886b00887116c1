/*
 * Serves the file named by the "url" request parameter, resolved under the application root. If
 * the path lies outside the root, is missing, or is a directory, a text message is written instead
 * of file content.
 */
package com.ixrevo.support.action;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class URLDownloadAction extends DownloadAction {

	@Override
	protected void doDownload(ActionContext ac, HttpServletResponse response)
			throws Exception {
		String path = ac.getRequestParameter("url");
		path = Path.getRootPath() + path;
		// Backslashes become forward slashes so Windows-style values resolve the same way; a
		// missing parameter is appended as the text "null".
		path = StringUtil.replace(path, "\\", "/");
		
		File obj = new File(path);
		// only files inside the root path may be served
		String rootPath = new File(String.valueOf(Path.getRootPath())).getCanonicalPath();
		String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
		// The trailing separator keeps a sibling directory such as "/app2" from matching a root of
		// "/app".
		boolean inRoot = obj.getCanonicalPath().startsWith(rootPrefix);
		if( inRoot && obj.exists() && obj.isFile() ) {
			String fileName = FileUtil.getFileName(path);
			String contentType = FileUtil.getContentType(fileName);
			OutputStream out = getOutputStream(response, fileName, contentType);
			download(new FileInputStream(path), out);	
		} else {
			ResponseWriter.write(response, "指定文件不存在！");
		}
	}
}
