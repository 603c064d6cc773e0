/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: the named
 * values of a request or response, in order.
 */
package com.nexacro17.xapi.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VariableList {

	private final Map<String, Variable> variables = new LinkedHashMap<String, Variable>();

	public void add(String name, Object value) {
		variables.put(name, new Variable(name, value));
	}

	public Variable get(String name) {
		return variables.get(name);
	}

	public List<String> keyList() {
		return new ArrayList<String>(variables.keySet());
	}
}
