package com.bravatro.glueframework.dao.vo;

import java.util.ArrayList;
import java.util.List;

public class GlueRowSetImpl extends ArrayList<GlueRow<String, Object>> implements GlueRowSet<GlueRow<String, Object>> {

	private static final long serialVersionUID = -4339975766732901648L;
	
	/**
	 * 현재 셋의 출력 위치
	 */
	private volatile int cursor = 0;
	
	/**
	 * 컬럼의 속성값
	 */
	protected GlueColumnDef[] columnDefs = new GlueColumnDef[0];
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// constructor method area
	public GlueRowSetImpl() {}
	
	public GlueRowSetImpl(int size) {
		super(size);
	}
	
	/**
	 * Method 설명 : List에서 입력받아 생성하는 생성자 
	 * @param list 초기 설정값
	 */
	public GlueRowSetImpl(List<GlueRow<String, Object>> list) {
		super(list);
		this.cursor = 0;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// business method area
	@Override
	public boolean hasNext() {
		return cursor < super.size();
	}

	@Override
	public boolean hasPrevious() {
		return cursor > 0;
	}

	@Override
	public synchronized void reset() {
		this.cursor = 0;
	}

	@Override
	public GlueRow<String, Object> next() {
		return super.get(cursor++);
	}

	@Override
	public GlueRow<String, Object> previous() {
		return super.get(--cursor);
	}

	@Override
	public int count() {
		return super.size();
	}
	
	@Override
	public GlueRow<String, Object>[] getAllRow(){
		return super.toArray(new GlueRowImpl[super.size()]);
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// get/set method area
	
	/**
	 * Method 보기 : columnDefs를 반환한다.
	 * @return columnDefs
	 */
	@Override
	public GlueColumnDef[] getColumnDefs() {
		return columnDefs;
	}

	/**
	 * Method 보기 : columnDefs를 설정한다.
	 * @param columnDefs 설정 할 columnDefs 
	 */
	@Override
	public void setColumnDefs(GlueColumnDef[] columnDefs) {
		this.columnDefs = columnDefs;
	}

}
