/*
 * Handles an update where the column holds at most one file. It reads one upload by row index
 * along with the names to delete, and empties the folder before the new file goes in.
 */
package com.ixrevo.jdbc.file;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 单个文件的修改。
 */
public class UpdateDiskFile extends UpdateDiskFiles {

	public UpdateDiskFile(String unitId, FileColumn fileColumn) {
		super(unitId, fileColumn);
	}
	
	@Override
	public void setFiles(ActionContext ac, int rowIndex) {
		// 注意key的旧值和新值不一样
		String key = ElementUtil.getAlias(unitId, fileColumn.getId());
		// The names to delete come from a request parameter named by the key plus a fixed suffix.
		deleteFileNames = ac.getRequestParameters(key + ".25.del");
		
		// This method never assigns orderFileNames, so the ordering step sees whatever the field
		// already holds, which is null on a new instance.
		File file = ac.getFile(rowIndex, key);
		if (file != null){
			files = new File[]{file};
			fileNames = new String[]{ac.getRequestParameter(rowIndex, key + "filename")};
		}
	}
	
	@Override
	protected void cleanDirectory(File directory) throws Exception {
		// Emptying the folder makes the new upload replace the previous file instead of being
		// added beside it.
		FileUtils.cleanDirectory(directory);
	}
}
