/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: the datasets
 * of a request or response, in order.
 */
package com.nexacro17.xapi.data;

import java.util.ArrayList;
import java.util.List;

public class DataSetList {

	private final List<DataSet> dataSets = new ArrayList<DataSet>();

	public void add(DataSet dataSet) {
		dataSets.add(dataSet);
	}

	public int size() {
		return dataSets.size();
	}

	public DataSet get(int index) {
		return dataSets.get(index);
	}
}
