/*
 * Splits one multipart request into form parameters, written upload files and rejection messages,
 * which MultiPartRequestWrapper turns into servlet parameters. parse does all the work and has to
 * run before any getter, because the maps and the error list start empty. parse fills four maps
 * keyed by field name, in arrival order. The getters hand out these maps and lists themselves,
 * except getFiles, which copies into a new array.
 */
package com.ixrevo.context;

import com.ixrevo.framework.config.AL;
import com.ixrevo.framework.config.UploadConfig;
import com.ixrevo.framework.config.UploadSettings;
import com.ixrevo.util.Checker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a multipart/form-data request with commons-fileupload. Form fields become parameters.
 * Every file input part adds, in order, its temporary file, file name and content type; all three
 * are null for a part where no file was chosen, so index i stays row i. Files go to
 * [java.io.tmpdir]/fastunithome/temp/, a path that TransactionAction recognises in file errors.
 * A file that breaks the upload.xml limits (size, then content type, then extension) is dropped
 * and reported as a language expression ($L{adm:key,params}), resolved when messages are shown.
 */
public class MultiPartRequest {
	private static final Logger log = LoggerFactory.getLogger(MultiPartRequest.class);

	/**
	 * Resolved once when the class loads; each parse recreates the directory if it is gone.
	 */
	private static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir"), "fastunithome/temp");

	private Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();
	private Map<String, List<File>> files = new LinkedHashMap<String, List<File>>();
	private Map<String, List<String>> fileNames = new LinkedHashMap<String, List<String>>();
	/**
	 * For each name, files, fileNames and contentTypes get one entry per file part, so their lists
	 * always have the same length.
	 */
	private Map<String, List<String>> contentTypes = new LinkedHashMap<String, List<String>>();
	private List<String> errors = new ArrayList<String>();

	public MultiPartRequest() {
	}

	public void parse(HttpServletRequest request) throws Exception {
		TEMP_DIR.mkdirs();
		String encoding = request.getCharacterEncoding();
		// Parts below the default size threshold stay in memory; larger ones are spooled into
		// TEMP_DIR until they are written or deleted.
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory(DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD, TEMP_DIR));
		upload.setHeaderEncoding(encoding);
		UploadConfig config = UploadSettings.getConfig();

		for (FileItem item : upload.parseRequest(request)) {
			String name = item.getFieldName();
			if (item.isFormField()) {
				// When the request has no encoding, getString() falls back to the library's
				// default charset.
				add(parameters, name, encoding == null ? item.getString() : item.getString(encoding));
				continue;
			}
			File file = null;
			// getName keeps only the last path segment, so a browser-sent C:\docs\a.txt becomes
			// a.txt.
			String fileName = FilenameUtils.getName(item.getName());
			String contentType = null;
			if (!Checker.isEmpty(fileName)) {
				String error = check(config, item.getSize(), item.getContentType(), fileName);
				if (error == null) {
					// The stored name is a random UUID and never the client's name, so two uploads
					// of a.txt cannot overwrite each other.
					file = new File(TEMP_DIR, "upload_" + UUID.randomUUID() + ".tmp");
					item.write(file);
					contentType = item.getContentType();
				} else {
					log.warn("upload rejected: " + fileName + " " + error);
					errors.add(error);
				}
			}
			// Releases the item's in-memory or spooled copy; the file written above is separate
			// and stays.
			item.delete();
			add(files, name, file);
			add(fileNames, name, file == null ? null : fileName);
			add(contentTypes, name, contentType);
		}
	}

	/**
	 * Runs the checks in the order size, content type, extension, and reports only the first
	 * failure. For example, a 3000000-byte file with a 2000000 limit gets the too-large message
	 * with parameters 3000000,2000000.
	 */
	private String check(UploadConfig config, long size, String contentType, String fileName) {
		// A size equal to the limit passes.
		if (config.getMaxSize() < size) {
			return message(AL.UPLOAD_TOO_LARGE, size + "," + config.getMaxSize());
		}
		if (!config.isAllowedType(contentType)) {
			return message(AL.UPLOAD_CONTENT_TYPE_NOT_ALLOWED, contentType);
		}
		if (!config.isAllowedExtension(fileName)) {
			return message(AL.UPLOAD_EXTENSION_NOT_ALLOWED, FilenameUtils.getExtension(fileName));
		}
		return null;
	}

	private static String message(String key, String parameters) {
		return "$L{" + AL.DOMAIN + ":" + key + "," + parameters + "}";
	}

	private static <T> void add(Map<String, List<T>> map, String name, T value) {
		List<T> list = map.get(name);
		if (list == null) {
			list = new ArrayList<T>();
			map.put(name, list);
		}
		list.add(value);
	}

	public Map<String, List<String>> getParameters() {
		return parameters;
	}

	public Collection<String> getFileParameterNames() {
		return files.keySet();
	}

	/**
	 * Returns null for a name with no file part. Rejected or empty parts appear as null elements.
	 */
	public File[] getFiles(String name) {
		List<File> list = files.get(name);
		return list == null ? null : list.toArray(new File[list.size()]);
	}

	public List<String> getFileNames(String name) {
		return fileNames.get(name);
	}

	public List<String> getContentTypes(String name) {
		return contentTypes.get(name);
	}

	public List<String> getErrors() {
		return errors;
	}

	/**
	 * MultiPartRequestWrapper calls this to record the message of an exception thrown by parse.
	 */
	protected void addError(String error) {
		errors.add(error);
	}
}
