/*
 * Stores editable table rows in a plain two-dimensional array that Swing reads through the
 * TableModel methods. setNumRows, addNullRow and deleteRows each build a new array and swap it in,
 * and the rows they create always have two string cells set to "". None of these methods notifies
 * listeners.
 */
package com.bravatro.glueframework.tester;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * 테이블 에디팅과 관련된 모델
 */
public class GlueParamTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private Object[] columnNames;	//컬럼명을 모음

	private Object[][] data;	//테이블 데이터

	public GlueParamTableModel() {
	}

	//TableModel 생성자
	public GlueParamTableModel(Object[] columnNames) {
		this.columnNames = columnNames;
	}

	//TableModel 생성자
	public GlueParamTableModel(Object[][] data, Object[] columnNames) {

		this.data = data;
		this.columnNames = columnNames;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}

	@Override
	public int getColumnCount() {
		// Requires columnNames, which the no-argument constructor leaves null.
		return this.columnNames.length;
	}

	@Override
	public int getRowCount() {

		// A model with no data yet reports zero rows instead of failing.
		int r = 0;
		if(this.data != null) {
			r = this.data.length;
		}
		return r;
	}

	@Override
	public String getColumnName(int col) {
		return this.columnNames[col].toString();
	}

	@Override
	public Object getValueAt(int row, int col) {
		return this.data[row][col];
	}

	/**
	 * 셀 값을 Object로 세팅
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		// The AbstractTableModel implementation does nothing, so the array assignment below is
		// what stores the edit.
		super.setValueAt(value, row, col);

		this.data[row][col] = value;
	}

	/**
	 * 모든 셀 편집 가능
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public void setNumRows(int rows) {

		//데이터 입력될 변수형태 만들고, 빈 문자열로 초기값 부여
		Object[][] strData = new Object[rows][2];
		for (int i = 0; i < rows; i++) {
			strData[i] = new String[] {"", ""} ;
		}

		this.data = strData;
	}

	// 기존 데이터를 복사한 뒤 빈 문자열 값을 가진 행을 끝에 추가
	public void addNullRow() {
		// Requires data to be set first; existing row arrays are moved by reference, not copied.
		Object[][] newData = new Object[this.data.length + 1][2];
		for (int i = 0; i < this.data.length; i++) {
			newData[i] = this.data[i];
		}
		newData[this.data.length] = new String[] {"", ""};
		this.data = newData;
	}

	public void deleteRows(int[] delRows) {

		if (delRows != null && delRows.length > 0) {

			// The map serves as a set of indexes to drop; for example 5 rows with delRows {1,3}
			// keep rows 0, 2 and 4 in a new 3-row array.
			Map<Integer, String> rowMap = new HashMap<Integer, String>();

			//선택한 삭제 타겟 row 값을 맵에 저장
			for (int i = 0; i < delRows.length; i++) {
				rowMap.put(delRows[i], "selected");
			}
			// The new length assumes that every index in delRows is distinct and inside the
			// current data.
			Object[][] newData = new Object[this.data.length - delRows.length][2];
			int na = 0;

			//이전 data rows를 복사, 선택행은 패스하고 복사
			for (int i = 0; i < this.data.length; i++) {
				if (rowMap.get(i) == null) {
					newData[na] = this.data[i];
					na++;
				}
			}

			//복사된 내용 적용
			this.data = newData;
		}
	}

}//end class
