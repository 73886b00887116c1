/*
 * File helpers built on java.io.File and Commons IO: existence checks, path normalization,
 * directory creation and listing, file-name and MIME lookup, stream copying and whole-file
 * reading. The two list methods share one private routine that filters entries, keeps only their
 * names and sorts them. The two read methods share one routine that differs only in charset.
 */
package com.ixrevo.util;

import com.ixrevo.framework.config.MimeSettings;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * 文件工具类
 */
public class FileUtil {

	public static boolean exists(String path) {
		// A null path counts as missing rather than throwing.
		return path != null && new File(path).exists();
	}

	/**
	 * 统一使用"/"作分隔符
	 */
	public static String formatPath(String path) {
		return path == null ? null : path.replace('\\', '/');
	}

	public static void mkdirs(String dir) throws IOException {
		// Creates missing parents too; throws IOException if a plain file already sits at the path
		// or creation fails.
		FileUtils.forceMkdir(new File(dir));
	}

	/**
	 * 子目录名称，按名称排序；目录不存在时返回空数组
	 */
	public static String[] listDirectorys(String dir) {
		return list(dir, new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
	}

	/**
	 * 文件名称(不含子目录)，按名称排序；目录不存在时返回空数组
	 */
	public static String[] listFiles(String dir) {
		return list(dir, new FileFilter() {
			public boolean accept(File file) {
				return file.isFile();
			}
		});
	}

	private static String[] list(String dir, FileFilter filter) {
		// listFiles returns null when the path is not a directory or cannot be read, and a null
		// dir gives the same empty result.
		File[] files = dir == null ? null : new File(dir).listFiles(filter);
		if (files == null) {
			return EmptyObject.STRING_ARRAY;
		}
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			names[i] = files[i].getName();
		}
		// Natural String order, so uppercase names sort before lowercase ones.
		Arrays.sort(names);
		return names;
	}

	/**
	 * 路径中的文件名，"/"和"\"都作分隔符
	 */
	public static String getFileName(String path) {
		// Returns the part after the last separator; "a/b\c.txt" gives "c.txt".
		return FilenameUtils.getName(path);
	}

	/**
	 * 按扩展名取mime.xml中的类型
	 */
	public static String getContentType(String fileName) {
		// The extension is passed without the dot, so "report.pdf" looks up "pdf".
		return MimeSettings.getContentType(FilenameUtils.getExtension(fileName));
	}

	public static void write(InputStream in, OutputStream out) throws IOException {
		// Leaves both streams open; closing them is the caller's job.
		IOUtils.copy(in, out);
	}

	/**
	 * 以平台默认编码读取文本
	 */
	public static String read(String path) {
		return read(path, Charset.defaultCharset());
	}

	public static String readUTF8(String path) {
		return read(path, StandardCharsets.UTF_8);
	}

	private static String read(String path, Charset charset) {
		try {
			return FileUtils.readFileToString(new File(path), charset);
		} catch (IOException e) {
			// Wraps the checked exception so callers need no throws clause.
			throw new UncheckedIOException("could not read file: " + path, e);
		}
	}
}
