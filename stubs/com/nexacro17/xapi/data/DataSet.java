/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: a named table
 * of columns and rows. Each row has a type (0 normal, 1 inserted, 2 updated); deleted rows are kept
 * apart as removed rows.
 */
package com.nexacro17.xapi.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSet {

	public static final int ROW_TYPE_NORMAL = 0;
	public static final int ROW_TYPE_INSERTED = 1;
	public static final int ROW_TYPE_UPDATED = 2;

	private final String name;
	private final List<ColumnHeader> columns = new ArrayList<ColumnHeader>();
	private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	private final List<Integer> rowTypes = new ArrayList<Integer>();
	private final List<Map<String, Object>> removedRows = new ArrayList<Map<String, Object>>();

	public DataSet(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addColumn(String columnName, int dataType) {
		columns.add(new ColumnHeader(columnName, dataType));
	}

	public int getColumnCount() {
		return columns.size();
	}

	public ColumnHeader getColumn(int index) {
		return columns.get(index);
	}

	public int newRow() {
		return newRow(ROW_TYPE_NORMAL);
	}

	/** A new row of that type; its index. */
	public int newRow(int rowType) {
		rows.add(new HashMap<String, Object>());
		rowTypes.add(rowType);
		return rows.size() - 1;
	}

	public void set(int row, String columnName, Object value) {
		rows.get(row).put(columnName, value);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getRowType(int row) {
		return rowTypes.get(row);
	}

	public Object getObject(int row, String columnName) {
		return rows.get(row).get(columnName);
	}

	/** Keeps a deleted row with its values. */
	public void addRemovedRow(Map<String, Object> values) {
		removedRows.add(values);
	}

	public int getRemovedRowCount() {
		return removedRows.size();
	}

	public Object getRemovedData(int row, String columnName) {
		return removedRows.get(row).get(columnName);
	}
}
