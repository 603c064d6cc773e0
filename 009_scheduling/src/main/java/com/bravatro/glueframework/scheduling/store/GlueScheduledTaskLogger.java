package com.bravatro.glueframework.scheduling.store;

/**
 * task 로그를 처리하기 위한 인터페이스
 *
 */
public interface GlueScheduledTaskLogger {

    /**
     * task 시작 시
     * @param obj task
     * @return key 
     */
	public Object startTask(Object obj);

	/**
	 * task 정상종료시
	 * @param obj key(jobId)
	 */
    public void endTask(Object obj);
    
	/**
	 * task 비정상 종료시
     * @param obj key(jobId) 
     * @param t 
	 */
    public void endTask(Object obj, Throwable t);
}
