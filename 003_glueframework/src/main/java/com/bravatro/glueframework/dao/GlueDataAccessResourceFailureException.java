package com.bravatro.glueframework.dao;

public class GlueDataAccessResourceFailureException extends GlueDaoException {

	private static final long serialVersionUID = 1L;

	/**
	 * DB 작업 수행시 Timeout, 네트워크 결함, 로깅실패 등에 예외처리를 위한 예외 클래스<br> 
	 * Underly Exception<br>
	 * - org.springframework.dao.<b>DataAccessResourceFailureException</b><br> 
	 * 
	 * ("필요한 리소스에 접근이 불가능" 클래스) 
	 * 
	 * 
	 * @param msg 예외에 대한 설명, 메세지
	 */
	public GlueDataAccessResourceFailureException(String msg) {
		super(msg);
	}
	
	/**
	 * DB 작업 수행시 Timeout, 네트워크 결함, 로깅실패 등에 예외처리를 위한 예외 클래스<br> 
	 * Underly Exception<br>
	 * - org.springframework.dao.<b>DataAccessResourceFailureException</b><br> 
	 * 
	 * ("필요한 리소스에 접근이 불가능" 클래스) 
	 * 
	 * 
	 * @param msg 예외에 대한 설명, 메세지
	 * @param cause 발생예외 
	 */
	public GlueDataAccessResourceFailureException(String msg, Throwable cause) {
		super(msg,cause);
	}

}
