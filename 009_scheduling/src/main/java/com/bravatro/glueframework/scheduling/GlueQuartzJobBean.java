package com.bravatro.glueframework.scheduling;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * 자식 Job들의 부모 클래스<br>
 * 
 * Quartz용 Spring Framework 지원 Bean으로 QuartzJobBean 클래스에서 상속받아 구현한다.
 * QuartzJobBean 클래스에 선언된 executeInternal 메서드를 통해 Job 실행된다.<br>
 * 
 * JobDetail에 설정된 JobDataMap 정보를 참조하여 Biz Framework를 호출한다.<br>
 */
public class GlueQuartzJobBean  extends QuartzJobBean  {

	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * beforeExecuteJob, executeJob, afterExecuteJob 순서로 실행하고,
	 * 끝나면 Job 실행 시간을 기록한다.<br>
	 */
	@Override
	protected final void executeInternal(JobExecutionContext context) throws JobExecutionException {
		long startTime = System.currentTimeMillis();
		try {
			if (logger.isTraceEnabled()) {
				logger.trace("{} is starting by {}.", context.getJobDetail().getKey(), context.getTrigger().getKey());	
				logger.trace("{}", context.getJobDetail().getJobDataMap());
				logger.trace("{}", context.getMergedJobDataMap());
			}
			
			beforeExecuteJob(context);
			executeJob(context);
			afterExecuteJob(context);
		} finally {
			logger.info("Job Elasped time... [{}]ms", System.currentTimeMillis() - startTime);
		}
	}

	/**
	 * 실제적으로 job이 실행되는 method<br>
	 * 
	 * @param context JobExecutionContext
	 */
	protected void executeJob(JobExecutionContext context) {

		/*
		 * Execute the Business Logic.
		 */
		GlueContext userContext = new GlueDefaultContext();

		userContext.putAll(context.getJobDetail().getJobDataMap());

		// Merged Job Data Map의 값으로 덮어쓴다.
		for (Object param : context.getJobDetail().getJobDataMap().keySet()) {
			if (context.getMergedJobDataMap().containsKey(param)) {
				userContext.put(param.toString(), context.getMergedJobDataMap().get(param));
			}
		}
		
		/*
		 * Context audit attributes 생성
		 */
		if (GlueStaticContext.isAudit()) {
			userContext.setAuditAttributes(new GlueAuditAttributes(userContext));
		}

		MDC.put("ServiceName", (String)userContext.get("ServiceName"));
		try {
			// Execute Business Logic
			GlueBizProvider.getController().doAction(userContext);
		} finally {
			MDC.remove("ServiceName");
		}
	}

	/**
	 * Job 수행 전에 실행되는 메서드<br>
	 * 
	 * @param context JobExecutionContext
	 */
	protected void beforeExecuteJob(JobExecutionContext context) {
	}

	/**
	 * Job 실행 후에 호출되는 메서드<br>
	 * 
	 * @param context JobExecutionContext
	 */
	protected void afterExecuteJob(JobExecutionContext context) {
	}

}
