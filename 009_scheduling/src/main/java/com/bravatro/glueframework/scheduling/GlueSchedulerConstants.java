/*
 * Names shared by the job sender, receiver and activity: config files, form and job-data keys,
 * server defaults and the Quartz scheduler bean id.
 */
package com.bravatro.glueframework.scheduling;

public interface GlueSchedulerConstants {

	public static final String QUARTZ_SCHEDULER_CONFIG = "quartz_scheduler.xml";
	public static final String SPRING_SCHEDULER_CONFIG = "spring_scheduler.xml";

	public static final String JOB_START_TIME = "_job_start_time_";
	public static final String JOB_END_TIME	= "_job_end_time_";	
	public static final String REQUEST_ID = "request_id";
	public static final String JOB_NAME = "job_name"; 
	public static final String TRIGGER_NAME = "trigger_name";
	public static final String CLIENT_IP = "client_ip";
	/**
	 * Form fields starting with this prefix carry job parameters; the receiver strips it, e.g.
	 * jobParam-region becomes region.
	 */
	public static final String PARAM_PREFIX = "jobParam-";
	public static final String EVENT_JOB = "_event_job_";
	public static final String USER_ID = "_user_id_";

	public static final String SCHEDULER_SERVER_DEFAULT_ADDRESS = "127.0.0.1";
	public static final String SCHEDULER_SERVER_VERSION = "GlueScheduler HttpServer 1.1";
	public static final int SCHEDULER_SERVER_DEFAULT_PORT = 8805;

	/**
	 * Bean id the HTTP receiver uses to look up the Quartz Scheduler.
	 */
	public static final String QUARTZ_SCHEDULER_BEAN_ID = "scheduler";
	
	//선택하고자 하는 SchedulerType
	enum SchedulerType {
		QUARTZ_JOB_SCHEDULER, SPRING_SCHEDULER
	}
}
