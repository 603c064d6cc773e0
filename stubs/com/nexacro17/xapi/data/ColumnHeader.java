/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: a column of a
 * dataset, its name and its data type code.
 */
package com.nexacro17.xapi.data;

public class ColumnHeader {

	private final String name;
	private final int dataType;

	public ColumnHeader(String name, int dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	public String getName() {
		return name;
	}

	public int getDataType() {
		return dataType;
	}
}
