/*
 * Holds a role's id, name, validity flag and privilege list. Only the id is given at construction;
 * the other fields keep their defaults until the protected setters fill them.
 */
package com.ixrevo.user.role;

import java.io.Serializable;
import java.util.List;

/**
 * A role (AROLE row) with its privileges.
 */
public class Role implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean valid;
	private List<String> privileges;

	public Role(String id) {
		this.id = id;
	}

	protected void setName(String name) {
		this.name = name;
	}

	protected void setValid(boolean valid) {
		this.valid = valid;
	}

	protected void setPrivileges(List<String> privileges) {
		this.privileges = privileges;
	}
}
