/*
 * Validates one row's uploaded file in a multipart request against limits on size, content type
 * and extension. The limits come from the expression when one is given and from the global upload
 * settings otherwise. The constructor fixes which input name's files and parameters are read.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.context.MultiPartRequestWrapper;
import com.ixrevo.framework.config.UploadConfig;
import com.ixrevo.framework.config.UploadSettings;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

public class FileValidator implements Validator
{
	private String inputName;
	
	public FileValidator(String inputName)
	{
		this.inputName = inputName;
	}
	
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		// File uploads require a multipart request
		HttpServletRequest request = LocalContext.getLocalContext().getHttpServletRequest();
		if ( !(request instanceof MultiPartRequestWrapper) ) {
			return LangUtil.get(ac, "adm", "upload.enctype");
		}

		UploadConfig config;
		if(Checker.isEmpty(expression))
		{
			config = UploadSettings.getConfig();
		}
		else
		{
			try
			{
				// A malformed expression returns the upload.expression message instead of
				// throwing.
				config = new UploadConfig(expression);
			}
			catch(Exception e)
			{
				return LangUtil.get(ac, "adm", "upload.expression");
			}
		}

		// rowIndex picks this row's file from the input's file array, and the name and content
		// type come from the same row's "<inputName>filename" and "<inputName>contenttype"
		// parameters. If any of the three is null, the check passes.
		File file = ac.getFiles(this.inputName)[rowIndex];
		String fileName = ac.getRequestParameter(rowIndex, this.inputName+"filename");
		String contentType = ac.getRequestParameter(rowIndex, this.inputName+"contenttype");
		if( file == null || fileName == null || contentType == null ){
			return null;
			// 虽然定义了控件，但是用户可能不上传文件。
		}
		
		return this.validateFile(ac, file, fileName, contentType, config);
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}
	
	protected String validateFile(ActionContext ac, File file, String filename, String contentType, UploadConfig config)
	{
		// A file exactly at the maximum size passes; only a larger file fails, and the message
		// shows both sizes.
		if (config.getMaxSize() < file.length()) 
		{
			String[] params = new String[]{ Long.toString(file.length()), Long.toString(config.getMaxSize()) };
			return LangUtil.get(ac, "adm", "upload.too.large", params);
		}
		if (!config.isAllowedType(contentType)) 
		{
			return LangUtil.get(ac, "adm", "upload.content.type.not.allowed", contentType);
		}
		if (!config.isAllowedExtension(filename)) 
		{
			String extension = "null";
			// The reported extension is everything after the first dot, so "a.tar.gz" gives
			// "tar.gz". A name with no dot, or with a dot only at the start, reports "null".
			int i = filename.indexOf(".");
			if(i > 0)
			{
				extension = filename.substring(i+1);
			}
			return LangUtil.get(ac, "adm", "upload.extension.not.allowed", extension);

		}
		
		return null;
	}
}
