/*
 * Holds a user group's id, name, validity flag, roles and privilege list. The id is fixed at
 * construction, and the rest is filled in through protected setters by package or subclass code.
 */
package com.ixrevo.user.group;

import java.io.Serializable;
import java.util.List;

/**
 * A user group (AGROUP row) with its roles and privileges.
 */
public class UserGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean valid;
	/**
	 * Roles are kept as an array and privileges as a list; both stay null until set.
	 */
	private String roles[];
	private List<String> privileges;

	public UserGroup(String id) {
		this.id = id;
	}

	protected void setName(String name) {
		this.name = name;
	}

	protected void setValid(boolean valid) {
		this.valid = valid;
	}

	protected void setRoles(String[] roles) {
		this.roles = roles;
	}

	protected void setPrivileges(List<String> privileges) {
		this.privileges = privileges;
	}
}
