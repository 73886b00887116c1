/*
 * Sends the content type with the configured charset and two no-cache headers. It also adds a
 * fallback that treats the element's value as a path under the application root. That fallback
 * runs only when FileDownloadAction found no file-column or blob stream.
 */
package com.ixrevo.support.action;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class FileOutAction extends FileDownloadAction {

	private static final long serialVersionUID = 1L;

	@Override
	protected OutputStream getOutputStream(HttpServletResponse response, String fileName, String contentType) throws Exception {
		response.setContentType(contentType + ";charset=" + LocaleConfig.getEncoding());
        // The two Cache-Control values are added as separate headers, so the second does not
        // replace the first.
        response.addHeader("Cache-Control", "no-cache");
        response.addHeader("Cache-Control", "no-store");
        return response.getOutputStream();
	}
	
	@Override
	protected InputStream getDefaultInputStream(ActionContext ac, ElementComponent ec) throws Exception {
		// 将元素的值视为服务器中的文件名称，先获取值
		String file = ElementUtil.getValue(ac, ec, null);
		// An empty value returns null, so FileDownloadAction writes nothing.
		if( !Checker.isEmpty(file) ) {
			// 设置fileName和contentType，供输出响应时使用
			fileName = FileUtil.getFileName(file);
			contentType = FileUtil.getContentType(file);
			
			File target = new File(Path.getRootPath() + file);
			String rootPath = new File(String.valueOf(Path.getRootPath())).getCanonicalPath();
			String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
			// The canonical path with a trailing separator on the root keeps the element's value
			// from reaching files outside the root path.
			if( !target.getCanonicalPath().startsWith(rootPrefix) ) {
				throw new FileNotFoundException(file);
			}
			return new FileInputStream(target);
		}
		
		return null;
	}
	
}
