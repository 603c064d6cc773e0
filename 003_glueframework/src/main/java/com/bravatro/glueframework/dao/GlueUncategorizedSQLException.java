package com.bravatro.glueframework.dao;

public class GlueUncategorizedSQLException  extends GlueDaoException {

	private static final long serialVersionUID = 1L;

	/**
	 * DB 작업 수행시 Column not found, Bad Grammar, Value Too Large for Column 등에 예외처리를 위한 예외 클래스<br>
	 * Underly Exception<br>
	 * - org.springframework.jdbc.<b>UncategorizedSQLException</b><br> 
	 * 
	 * ("분류가 되지 않은 SQL 예외" 클래스) 
	 * 
	 * @param message 예외에 대한 설명, 메세지
	 */
	public GlueUncategorizedSQLException(String message) {
		super(message);
	}
	
	/**
	 * DB 작업 수행시 Column not found, Bad Grammar, Value Too Large for Column 등에 예외처리를 위한 예외 클래스<br>
	 * Underly Exception<br>
	 * - org.springframework.jdbc.<b>UncategorizedSQLException</b><br> 
	 * 
	 * ("분류가 되지 않은 SQL 예외" 클래스) 
	 * 
	 * @param message 예외에 대한 설명, 메세지
	 * @param ex 발생예외
	 */
	public GlueUncategorizedSQLException(String message, Throwable ex) {
		super(message,ex);
	}

}
