/*
 * Applies an update to a row's stored files. setFiles collects uploads, their names, the names to
 * delete and the requested order. saveFiles then deletes the listed files in the old folder and
 * moves the folder if the key changed. After that it stores the uploads and renames files so their
 * order prefixes match the submitted order. Subclasses can override cleanDirectory to empty the
 * folder before uploads are stored.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class UpdateDiskFiles extends DiskFile {

	// ActionContext中的文件值和旧文件名
	protected File[] files;
	protected String[] fileNames;
	protected String[] deleteFileNames;
	protected String[] orderFileNames;

	public UpdateDiskFiles(String unitId, FileColumn fileColumn) {
		super(unitId, fileColumn);
	}
	
	@Override
	public void setFiles(ActionContext ac, int rowIndex) {
		// 注意key的旧值和新值不一样
		String key = ElementUtil.getAlias(unitId, fileColumn.getId());
		files = ac.getFiles(key);
		fileNames = ac.getRequestParameters(key + "filename");
		deleteFileNames = ac.getRequestParameters(key + ".25.del");
		orderFileNames = ac.getRequestParameters(key + ".25.fn");
	}

	@Override
	public void saveFiles(TableMeta meta, AbstractTableRow row) throws Exception {
		// When a key column has no new value, getFilePath returns null and the old folder stays
		// the target.
		String dir = fileColumn.getFilePath(meta, row);
		String oldDir = fileColumn.getOldFilePath(meta, row);
		
		if (dir == null){
			dir = oldDir;
		}

		// Deletion runs before changeDir, so the listed names are looked up in the old folder
		// while it still exists.
		deleteFiles(oldDir);
		changeDir(dir, oldDir);

		// With no new file names, the method returns here, so cleanDirectory, the uploads and the
		// reordering are all skipped.
		if (Checker.isEmpty(fileNames))
			return;

        // 清空目录
		File directory = new File(dir);
		if (directory.exists()) {
			// This does nothing in this class, so existing files stay and new ones are added
			// beside them.
			cleanDirectory(directory);
		} else {
			directory.mkdirs();
		}

		List<String> newUploadFileNames = new ArrayList<String>();
		for (int i = 0; i < files.length; i++) {
			if (files[i] != null) {
				// 新增
				String fileName = DiskFileUtil.formatFileName(fileNames[i]);
				newUploadFileNames.add(fileName);
				File destFile = new File(dir + fileName);
				// A new upload replaces an existing file of the same cleaned name.
				if (destFile.exists()){
					destFile.delete();
				}
				FileUtils.moveFile(files[i], destFile);
			}
		}
		
		// 排序
		if (orderFileNames != null) {
			for (int i = 0; i < orderFileNames.length; i++) {
				String fileName = orderFileNames[i];
				// 只允许处理本目录下的文件
				if (fileName != null && (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0)) {
					continue;
				}

				File file = new File(dir + fileName);
				if (file.exists()) {
					// The list position i becomes the new prefix. For example, "a.txt" at index 2
					// is renamed "$f{0002}a.txt".
					String oldFileName = DiskFileUtil.removeOrderPrefix(fileName);
					
					// 有可能刚才新上传了一个，排序应去掉新上传前缀
					if (newUploadFileNames.contains(oldFileName)) {
						// 新上传的排序时，通常都会改变名称（我们单独给新上传的文件名称加了一个表示排序的前缀，所以修改排序后，一定会重命名）；
						// 除非，后台直接给了排序名称，那就是原名称，而不是带表示排序前缀的；这时将不进行重命名
						if (!oldFileName.equals(fileName)) {
							// The prefixed copy is removed when its plain name was just uploaded,
							// which leaves the fresh unprefixed upload in place.
							FileUtils.deleteQuietly(file);
						}
					} else {
						// 已有的文件名称修改，换成新名称
						String newFileName = DiskFileUtil.ORDER_PREFIX
								+ StringUtil.fillStart(Integer.toString(i), 4,
										"0") + "}" + oldFileName;
						// A file that already has the correct prefix is left alone.
						if (!newFileName.equals(fileName)) {
							// newFileName可能已存在，先删除再用movefile移动
							File newFile = new File(dir + newFileName);
							if (newFile.exists()) {
								newFile.delete();
							}
							FileUtils.moveFile(file, newFile);
						}
					}
				}
			}
		}
	}
	
	/**
	 * This does nothing here and is overridden by UpdateDiskFile to empty the folder.
	 */
	protected void cleanDirectory(File directory) throws Exception {
	}

	private void deleteFiles(String oldDir) throws Exception {
		if (Checker.isEmpty(deleteFileNames))
			return;
		for (int i = 0; i < deleteFileNames.length; i++) {
			String name = deleteFileNames[i];
			// 只允许删除本目录下的文件
			if (name != null && (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0)) {
				continue;
			}
			File file = new File(oldDir + name);
			// The result of delete is ignored, so a name that does not exist is passed over
			// without error.
			file.delete();
		}
	}

	private void changeDir(String dir, String oldDir) throws Exception {
		// 如果主键值被改变,则文件夹名称改变
		if (!dir.equals(oldDir)) {
			File directory = new File(dir);
			// 删除已存在的新文件
			FileUtils.deleteDirectory(directory);

			// 改名文件夹
			File oldDirectory = new File(oldDir);
			if (oldDirectory.exists()) {
				FileUtils.moveDirectory(oldDirectory, directory);
			}
		}
	}
}
