package com.ixrevo.test;

import com.ixrevo.context.ActionContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The real ActionContextImpl, filled the way ActionContextFactory fills it from a request:
 * request parameters by name.
 */
public class TestActionContext extends ActionContextImpl {
	private static final long serialVersionUID = 1L;

	private final Map<String, String[]> parameters = new HashMap<String, String[]>();

	public TestActionContext() {
		setRequestParameterMap(parameters);
	}

	public TestActionContext param(String name, String... values) {
		parameters.put(name, values);
		return this;
	}
}
