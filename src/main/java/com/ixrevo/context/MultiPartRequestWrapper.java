package com.ixrevo.context;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A multipart request seen as an ordinary one. Its parameters are the query-string parameters,
 * the form fields, and for each file input x: x (the temporary file's path, which a blob column
 * reads), xfilename and xcontenttype, one value per file part. The files are read with
 * getFileParameterNames and getFiles.
 */
public class MultiPartRequestWrapper extends HttpServletRequestWrapper {
	private static final Logger log = LoggerFactory.getLogger(MultiPartRequestWrapper.class);

	private MultiPartRequest multi;

	private Map<String, String[]> parameterMap = new LinkedHashMap<String, String[]>();

	public MultiPartRequestWrapper(MultiPartRequest multi, HttpServletRequest request) {
		super(request);
		this.multi = multi;
		try {
			multi.parse(request);
		} catch (Exception e) {
			log.error("multipart parse error", e);
			multi.addError(String.valueOf(e.getMessage()));
		}

		parameterMap.putAll(request.getParameterMap());
		for (Map.Entry<String, List<String>> entry : multi.getParameters().entrySet()) {
			addParameter(entry.getKey(), entry.getValue());
		}
		for (String name : multi.getFileParameterNames()) {
			File[] files = multi.getFiles(name);
			String[] paths = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				paths[i] = files[i] == null ? null : files[i].getAbsolutePath();
			}
			parameterMap.put(name, paths);
			addParameter(name + "filename", multi.getFileNames(name));
			addParameter(name + "contenttype", multi.getContentTypes(name));
		}
	}

	/**
	 * Values of a name that also came in the query string follow the query-string values.
	 */
	private void addParameter(String name, List<String> values) {
		String[] old = parameterMap.get(name);
		int start = old == null ? 0 : old.length;
		String[] all = new String[start + values.size()];
		if (old != null) {
			System.arraycopy(old, 0, all, 0, start);
		}
		for (int i = 0; i < values.size(); i++) {
			all[start + i] = values.get(i);
		}
		parameterMap.put(name, all);
	}

	@Override
	public String getParameter(String name) {
		String[] values = parameterMap.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	@Override
	public String[] getParameterValues(String name) {
		return parameterMap.get(name);
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		return parameterMap;
	}

	@Override
	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(parameterMap.keySet());
	}

	public Enumeration<String> getFileParameterNames() {
		return Collections.enumeration(multi.getFileParameterNames());
	}

	public File[] getFiles(String name) {
		return multi.getFiles(name);
	}

	public boolean hasErrors() {
		return !multi.getErrors().isEmpty();
	}

	public Collection<String> getErrors() {
		return multi.getErrors();
	}
}
