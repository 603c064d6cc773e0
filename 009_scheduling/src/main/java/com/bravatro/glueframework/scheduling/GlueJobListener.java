package com.bravatro.glueframework.scheduling;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JOB이 끝났을 시점에 처리해야 하는 작업을 기술하기 위한 JobListener<br>
 * 
 * Interval Time이 기본값(1일)과 다르게 설정된 경우,
 * Job 실행이 끝나면 Interval Time만큼 대기한 뒤 같은 Job을 다시 trigger 한다.
 */
public class GlueJobListener implements JobListener {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	static final long DEFAULT_INTERVAL_TIME = 24 * 60 * 60 * 1000; 
	private long intervalTime = DEFAULT_INTERVAL_TIME; // 1 day

	private String listenerName; 

	/**
	 * JobListener의 명칭
	 */
	@Override
	public String getName() {
		return listenerName == null ? this.getClass().getName() : listenerName;
	}

	@Override
	public void jobToBeExecuted(JobExecutionContext context) {
	}

	@Override
	public void jobExecutionVetoed(JobExecutionContext context) {
	}

	/**
	 * Job이 끝났을 시점의 처리 작업
	 * 
	 * @param context      JobExecutionContext
	 * @param jobException JobExecutionException 변수로 JOB의 실행 결과로 Exception이 발생할 경우 그 내용이 전달
	 */
	@Override
	public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {

		logger.info("Job Listener jobWasExecuted method Start: interval time - {}", intervalTime);

		if(intervalTime != DEFAULT_INTERVAL_TIME) {
			retriggerJob(context);
		}
	}

	/**
	 * Interval Time만큼 대기한 뒤 Job을 다시 trigger 한다.
	 * 
	 * @param context JobExecutionContext
	 */
	protected void retriggerJob( JobExecutionContext context) {
		// Job Name
		String jobName = context.getJobDetail().getKey().getName();
		String groupName = context.getJobDetail().getKey().getGroup();

		try {
			Thread.sleep(intervalTime);
			context.getScheduler().triggerJob(context.getJobDetail().getKey(), context.getJobDetail().getJobDataMap());
			logger.info("Job is triggered......[{}, {}]", jobName, groupName);
		} catch (Throwable exception) {
			logger.error("Fail to trigger job.. [{}, {}]", jobName, groupName);
			throw new GlueSchedulerException(exception.getMessage(), exception);
		}
	}

	/**
	 * Job 실행 간격 설정
	 * 
	 * @param intervalTime Job 실행 Interval Time
	 */
	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public long getIntervalTime() {
		return intervalTime;
	}

	/**
	 * JobListener 설정 시 이름을 설정하지 않을 경우 기존 this.getClass().getName() 값으로 설정한다.
	 * Two or more JobListeners with the same name
	 * 
	 * @param listenerName JobListener 별칭
	 */
	public void setListenerName(String listenerName) {
		this.listenerName = listenerName;
	}

}
