/*
 * Returns the id of the user held by the current local context's visitor; the arguments are not
 * used.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.context.LocalContext;
import com.ixrevo.jdbc.DB;

public class UserGenerator implements Generator {

	@Override
	public String generate(DB db, String column, boolean insert) {
		return LocalContext.getLocalContext().getActionContext().getVisitor().getUser().getId();
	}

}
