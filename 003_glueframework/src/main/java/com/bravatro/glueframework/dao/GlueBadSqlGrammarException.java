package com.bravatro.glueframework.dao;

public class GlueBadSqlGrammarException extends GlueDaoException {

	private static final long serialVersionUID = 1L;

	/**
	 * DB 실행시 SQL 문법오류가 발생한 경우 예외처리를 위한 예외 클래스<br>
	 * Underly Exception<br>
	 * - org.springframework.jdbc.<b>BadSqlGrammarException</b><br>
	 * 
	 * SQL 문장에 문법오류가 있을 경우에 이 예외가 발생한다.
	 * ("잘못된 SQL에 대한 예외" 클래스)
	 * 
	 * @param message 예외에 대한 설명, 메세지
	 */
	public GlueBadSqlGrammarException(String message) {
		super(message);
	}
	
	/**
	 * DB 실행시 SQL 문법오류가 발생한 경우 예외처리를 위한 예외 클래스<br>
	 * Underly Exception<br>
	 * - org.springframework.jdbc.<b>BadSqlGrammarException</b><br>
	 * 
	 * SQL 문장에 문법오류가 있을 경우에 이 예외가 발생한다.
	 * ("잘못된 SQL에 대한 예외" 클래스)
	 * 
	 * @param message 예외에 대한 설명, 메세지
	 * @param cause 발생예외
	 */
	public GlueBadSqlGrammarException(String message, Throwable cause) {
		super(message,cause);
	}

}
