package com.bravatro.glueframework.dao;

import com.bravatro.glueframework.GlueException;

/**
 * Dao Layer 내에서 발생하는 예외처리를 위한 예외 클래스<br>
 * @see GlueException 
 */
public class GlueDaoException extends GlueException {

	private static final long serialVersionUID = 1L;

	private String sql = null;
	private int errorCode = 0;
	
	/**
	 * Dao Layer 내에서 발생하는 예외처리를 위한 예외 클래스를 생성
	 * @param msg 예외에 대한 설명, 메세지
	 */
	public GlueDaoException(String msg){
		super(msg);
	}

	/**
	 * 예외 Wrapping 을 위해 발생 예외를 내포하는 예외 클래스를 생성
	 * @param msg 예외에 대한 설명, 메세지
	 * @param cause 발생예외
	 */
	public GlueDaoException(String msg, Throwable cause) {
		super(msg,cause);
	}
	
	/**
	 * 설정된 Error Code 반환
	 * @return Error Code
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 예외를 발생시킨 SQL 문장 조회
	 * @return 예외를 발생시킨 SQL 문장
	 */
	public String getSql() {
		return sql;
	}

	/**
	 * 예외를 발생시킨 SQL 문장 설정
	 * @param sql 예외를 발생시킨 SQL 문장
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}

	
	
	
	
	
}
