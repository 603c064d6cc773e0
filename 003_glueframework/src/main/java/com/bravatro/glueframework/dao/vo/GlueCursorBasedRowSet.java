package com.bravatro.glueframework.dao.vo;

import java.util.List;

public interface GlueCursorBasedRowSet<E> extends List<E> {
	public abstract boolean hasNext();
	
	public abstract void reset();
	
	public E next();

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
