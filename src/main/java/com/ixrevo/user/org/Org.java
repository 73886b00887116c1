package com.ixrevo.user.org;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An organization (AORG row). Its columns are kept as properties and read by $O{attr}.
 */
public class Org implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private Map<String, String> properties;
	private String roles[];
	private List<String> privileges;

	public Org(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * The value of a column of the org's row, or null.
	 */
	public String get(String attribute) {
		return properties == null ? null : properties.get(attribute);
	}

	protected void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	protected void setRoles(String[] roles) {
		this.roles = roles;
	}

	protected void setPrivileges(List<String> privileges) {
		this.privileges = privileges;
	}
}
