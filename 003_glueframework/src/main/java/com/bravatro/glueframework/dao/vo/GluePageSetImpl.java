/*
 * Extends GlueRowSetImpl with three plain paging fields whose setters store any value unchecked;
 * nothing keeps them in step with the rows in the list after construction.
 */
package com.bravatro.glueframework.dao.vo;

import java.util.List;

public class GluePageSetImpl extends GlueRowSetImpl implements GluePageSet {

	private static final long serialVersionUID = -5478551180257495516L;

	/**
	 * Stays 0 for the no-argument constructor; later add or remove calls on the list never update
	 * it.
	 */
	protected int totalRowCount = 0;
	/**
	 * Page size and current page both start at 1, so an unconfigured set reads as page 1.
	 */
	protected int pageSize = 1;
	protected int currentPage = 1;
	/////////////////////////////////////////////////////////////////////////////////////////
	
	// constructor method area
	// Method 설명 : 기본 생성자
	public GluePageSetImpl() {}
	
	///Method 설명 : collections에서 입력받아 생성하는 생성자
	public GluePageSetImpl(List<GlueRow<String, Object>> rows) {
		super(rows);
		// Taken from the rows just copied in, e.g. a 20-row list gives totalRowCount 20 until
		// setTotalRowCount replaces it.
		totalRowCount = super.size();
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// get/set method area
	
	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public int getTotalRowCount() {
		return totalRowCount;
	}

	@Override
	public void setTotalRowCount(int totalRowCount) {
		this.totalRowCount = totalRowCount;
	}

}
