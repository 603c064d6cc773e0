package com.bravatro.glueframework.dao;

public class GlueDataIntegrityViolationException extends GlueDaoException {

	private static final long serialVersionUID = 1L;

	/**
	 * DB 작업 수행시 제약 조건 위반 등에 예외처리를 위한 예외 클래스<br>
	 * Underly Exception<br>
	 * - org.springframework.dao.<b>DataIntegrityViolationException</b><br>
	 * 
	 * 데이터 액세스 작업이 데이터 integrity 문제 (ex. Unique key 위반) 때문에 실패한 경우에 발생
	 * ("데이터 무결성 위반" 클래스)
	 * 
	 * @param msg 예외에 대한 설명, 메세지
	 */
	public GlueDataIntegrityViolationException(String msg) {
		super(msg);
	}
	
	/**
	 * DB 작업 수행시 제약 조건 위반 등에 예외처리를 위한 예외 클래스<br>
	 * Underly Exception<br>
	 * - org.springframework.dao.<b>DataIntegrityViolationException</b><br>
	 * 
	 * 데이터 액세스 작업이 데이터 integrity 문제 (ex. Unique key 위반) 때문에 실패한 경우에 발생
	 * ("데이터 무결성 위반" 클래스)
	 * 
	 * @param msg 예외에 대한 설명, 메세지
	 * @param cause 발생예외
	 */
	public GlueDataIntegrityViolationException(String msg, Throwable cause) {
		super(msg,cause);
	}

}
