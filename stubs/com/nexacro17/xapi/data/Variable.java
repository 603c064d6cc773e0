/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: a named value.
 */
package com.nexacro17.xapi.data;

public class Variable {

	private final String name;
	private final Object value;

	public Variable(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getString() {
		return value == null ? null : String.valueOf(value);
	}
}
