/*
 * Starts Quartz jobs on demand in one of two ways. It can copy a job bean's class and data into a
 * new, uniquely named job with a trigger that fires immediately. Or it can trigger a job already
 * registered in the default group, optionally with extra data for that one run. Names for the
 * copies take a number from a static counter shared by all instances. Quartz SchedulerExceptions
 * are rethrown as GlueSchedulerException.
 */
package com.bravatro.glueframework.scheduling;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.scheduling.remote.GlueJobDefinition;

import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.scheduling.quartz.JobDetailFactoryBean;

/**
 * Quartz Job을 실행하는 Job Firer
 */
public class GlueJobFirer {
	private final Scheduler scheduler;

	protected static final String TEMP_JOB_NAME_PREFIX = "temporary_job_name_";
	protected static final String TEMP_TRIGGER_NAME_PREFIX = "temporary_trigger_name_";

	/**
	 * Shared by every instance and changed only through nextCounter, so the job and trigger names
	 * of one copy end in the same number, e.g. the first copy is temporary_job_name_1 with
	 * temporary_trigger_name_1.
	 */
	private static long counter = 0L;

	public GlueJobFirer(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public void fireJob(String jobBeanId) {
		fireJob(jobBeanId, TEMP_JOB_NAME_PREFIX, TEMP_TRIGGER_NAME_PREFIX);
	}

	public void fireJob(String jobBeanId, String temporaryJobNamePrefix) {
		fireJob(jobBeanId, temporaryJobNamePrefix, TEMP_TRIGGER_NAME_PREFIX);
	}

	public void fireJob(String jobBeanId, String temporaryJobNamePrefix, String temporaryTriggerNamePrefix) {
		JobDetailFactoryBean oldJobDetailFactory = getJobDetailFactoryBean(jobBeanId);
		// The number is taken once, before both names are built, so that the job and its trigger
		// share the same suffix.
		long countValue = nextCounter();

		try {
			String jobName = temporaryJobNamePrefix + countValue;
			String triggerName = temporaryTriggerNamePrefix + countValue;
			JobDetail oldJobDetail = oldJobDetailFactory.getObject();
			// Only the job class and JobDataMap come from the bean's JobDetail; the new name keeps
			// the copy from colliding with the bean's own job key when it is scheduled.
			JobDetail jobDetail = JobBuilder.newJob(oldJobDetail.getJobClass()).withIdentity(jobName).usingJobData(oldJobDetail.getJobDataMap()).build(); // JobDetailFactoryBean의 Job Class로 JobDetail을 생성
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName).startNow().build();
			
			scheduler.scheduleJob(jobDetail, trigger);
		} catch (SchedulerException e) {
			throw new GlueSchedulerException("Fail to fire a job [" + jobBeanId + "]", e);
		}
	}

	protected JobDetailFactoryBean getJobDetailFactoryBean(String jobBeanId) {
		return GlueStaticContext.getBeanFactory().getBeanObject(jobBeanId, JobDetailFactoryBean.class);
	}

	/**
	 * Pre-increment, so the first value returned is 1.
	 */
	protected synchronized long nextCounter() {
		return ++GlueJobFirer.counter;
	}

	public void fireAlreadyScheduledJob(String jobName) {
		try {
			scheduler.triggerJob(new JobKey(jobName, Scheduler.DEFAULT_GROUP));
		} catch (SchedulerException e) {
			throw new GlueSchedulerException(e.getMessage(), e);
		}
	}

	public void fireAlreadyScheduledJob(GlueJobDefinition definition) {
		try {
			String jobName = definition.getJobName();
			JobDataMap parameters = null;
			// With no parameters a null map is passed and the job runs with only its stored data;
			// otherwise the parameters are attached to this single firing.
			if (definition.getParameters() != null) {
				parameters = new JobDataMap(definition.getParameters());
			}
			scheduler.triggerJob(new JobKey(jobName, Scheduler.DEFAULT_GROUP), parameters);
		} catch (SchedulerException e) {
			throw new GlueSchedulerException(e.getMessage(), e);
		}
	}

}
