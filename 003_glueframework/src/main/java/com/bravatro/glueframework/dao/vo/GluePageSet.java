/*
 * A row set of string-keyed GlueRow rows that also carries paging state: current page, page size
 * and total row count.
 */
package com.bravatro.glueframework.dao.vo;

public interface GluePageSet extends GlueRowSet<GlueRow<String, Object>> {
	
	public abstract int getCurrentPage();
	public abstract void setCurrentPage(int currentPage);
	
	public abstract int getPageSize();
	public abstract void setPageSize(int pageSize);
	
	public abstract int getTotalRowCount();
	public abstract void setTotalRowCount(int totalRowCount);
	
}
