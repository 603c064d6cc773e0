package com.bravatro.glueframework.dao.vo;

import java.util.List;

public interface GlueRowSet<E extends GlueRow<String, Object>> extends List<E> {

	/////////////////////////////////////////////////////////////////////////////////////////
	// business method area
	public abstract boolean hasNext();
	
	public abstract boolean hasPrevious();

	public abstract void reset();
	
	/**
	 * @return next row
	 */
	public GlueRow<String, Object> next();

	/**
	 * @return previous row
	 */
	public GlueRow<String, Object> previous();
	
	/**
	 * @return total rows
	 */
	public int count();

	/**
	 * Method 설명 : 현재 셋에 있는 모든 row들을 반환한다.
	 * @return 모든 row 들
	 */
	public GlueRow<String, Object>[] getAllRow();
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// get/set method area
	/**
	 * Method 보기 : columnDefs를 반환한다.
	 * @return columnDefs
	 */
	public abstract GlueColumnDef[] getColumnDefs();

	/**
	 * Method 보기 : columnDefs를 설정한다.
	 * @param columnDefs 설정 할 columnDefs 
	 */
	public abstract void setColumnDefs(GlueColumnDef[] columnDefs);
	
	
}
