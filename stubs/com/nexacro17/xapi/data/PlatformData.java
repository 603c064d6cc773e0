/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: the variables
 * and datasets that travel in one request or response.
 */
package com.nexacro17.xapi.data;

public class PlatformData {

	private VariableList variableList = new VariableList();
	private DataSetList dataSetList = new DataSetList();

	public VariableList getVariableList() {
		return variableList;
	}

	public void setVariableList(VariableList variableList) {
		this.variableList = variableList;
	}

	public DataSetList getDataSetList() {
		return dataSetList;
	}

	public void setDataSetList(DataSetList dataSetList) {
		this.dataSetList = dataSetList;
	}
}
