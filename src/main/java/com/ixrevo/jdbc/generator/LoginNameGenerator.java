/*
 * Returns the "loginname" value of the current local context's visitor's user; all arguments are
 * ignored.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.context.LocalContext;
import com.ixrevo.jdbc.DB;

public class LoginNameGenerator implements Generator {

	@Override
	public String generate(DB db, String column, boolean insert) {
		return LocalContext.getLocalContext().getActionContext().getVisitor().getUser().get("loginname");
	}

}
