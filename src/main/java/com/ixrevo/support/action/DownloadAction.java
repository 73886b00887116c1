/*
 * Base for file download actions. execute takes the servlet response from LocalContext and lets
 * the subclass's doDownload write the file. It then sets an OutActionResult on the context whether
 * or not the download failed. Subclasses can call getOutputStream to set download headers and
 * obtain the stream, and download to copy an input stream into it.
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.action.OutActionResult;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.jdbc.file.DiskFileUtil;
import com.ixrevo.support.Action;
import com.ixrevo.util.FileUtil;

import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DownloadAction implements Action {
	private static final Logger log = LoggerFactory.getLogger(DownloadAction.class);

	public ActionContext execute(ActionContext ac) throws Exception {
		LocalContext lc = LocalContext.getLocalContext();
		HttpServletResponse response = lc.getHttpServletResponse();

		try {
			doDownload(ac, response);
		} catch (Exception e) {
			// Any failure is logged and a fixed error message is written to the response instead
			// of propagating.
			log.error(e.getMessage(), e);
			ResponseWriter.write(response, "无法下载：未知的异常，请联系管理员.");
		}

		((ActionContextImpl) ac).setActionResult(new OutActionResult());

		return ac;
	}

	protected OutputStream getOutputStream(HttpServletResponse response, String fileName, String contentType) throws Exception {
		// Strips DiskFileUtil's order prefix from the name before it is used in the header.
		fileName = DiskFileUtil.removeOrderPrefix(fileName);

		// The name's GBK bytes are reinterpreted as ISO-8859-1 characters, so the header carries
		// those bytes one per character.
		fileName = new String(fileName.getBytes("GBK"), "iso8859-1");
		response.setHeader("Content-disposition", new StringBuilder("attachment;filename=").append(fileName).toString());
		response.setContentType(new StringBuilder(String.valueOf(contentType)).append(";charset=")
				.append(LocaleConfig.getEncoding()).toString());
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");

		// All headers are set before the stream is obtained, since a servlet response cannot
		// change headers once the body is committed.
		return response.getOutputStream();
	}

	protected abstract void doDownload(ActionContext ac,
			HttpServletResponse response) throws Exception;

	/**
	 * Copies in to out with FileUtil.write, then flushes. Both streams are closed in finally even
	 * when the copy fails, and either may be null.
	 */
	protected void download(InputStream in, OutputStream out) throws Exception {
		try {
			FileUtil.write(in, out);
			out.flush();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
}
