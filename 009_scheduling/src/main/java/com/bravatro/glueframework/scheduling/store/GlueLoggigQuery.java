package com.bravatro.glueframework.scheduling.store;

/**
 * 
 * job 로그를 처리하기 위한 인터페이스
 *
 */
interface GlueLoggigQuery {
	public String getInsertQuery();
	public String getUpdateQuery();
	public String getSelectQuery();
}
