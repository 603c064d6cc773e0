/*
 * Handles an incoming job request: it rejects a definition lacking job name or request id, logs
 * its details, then triggers the already scheduled Quartz job of that name through a GlueJobFirer
 * and returns "success".
 */
package com.bravatro.glueframework.scheduling.remote;

import com.bravatro.glueframework.scheduling.GlueJobFirer;
import com.bravatro.glueframework.scheduling.GlueSchedulerException;

import org.quartz.Scheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueDefaultJobEventProcessor implements GlueJobEventReceiver {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	private final GlueJobFirer jobFirer;

	public GlueDefaultJobEventProcessor(Scheduler scheduler) {
		this.jobFirer = new GlueJobFirer(scheduler);
	}

	/**
	 * 들어온 요청 Job 실행
	 */
	@Override
	public String receiveJobEvent(GlueJobDefinition definition) throws GlueSchedulerException {
		try {
			if (!definition.isValid()) {
				throw new GlueSchedulerException("Invalid Job Definition :" + definition.toString());
			}
			
			// for logging.
			String requestId = definition.getRequestId();
			String clientIp = definition.getClientIp();
			String jobName = definition.getJobName();
			
			logger.info("Request Id :{}", requestId);
			logger.info("Job Name :{}", jobName);
			logger.info("Client IP :{}", clientIp);
			logger.debug("JobDefinition :{}", definition);
			
			// Fire an activated Job
			jobFirer.fireAlreadyScheduledJob(definition);
		} catch (GlueSchedulerException e) {
			// Validation and firing errors pass through unchanged; any other exception is wrapped
			// with only its message.
			throw e;
		} catch (Exception e) {
			throw new GlueSchedulerException("Fail to execute job:" + e.getMessage());
		}
		return "success";
	}
	
}
