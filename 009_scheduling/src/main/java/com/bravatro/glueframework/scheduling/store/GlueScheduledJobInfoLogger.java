/*
 * Records each Quartz job firing as a row in SCHEDULED_JOB_HISTORY by acting as a JobListener.
 * Before a job runs, jobToBeExecuted inserts a RUNNING row, reads back the sequence-generated id
 * and stores it in the JobExecutionContext under PRIMARY_KEY. jobWasExecuted later reads that key
 * to mark the same row COMPLETED or ERROR. A vetoed firing gets its own VETOED row, with no later
 * update. afterPropertiesSet must run before any callback, because it picks the SQL dialect from
 * the database product name; SQLExceptions in the callbacks are logged and swallowed rather than
 * passed to Quartz.
 */
package com.bravatro.glueframework.scheduling.store;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.scheduling.GlueSchedulerException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.sql.DataSource;

import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.Assert;

/**
 * Quartz Job vetoed or not Logger Utility Class
 *
 */
public class GlueScheduledJobInfoLogger implements JobListener, InitializingBean {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	private DataSource dataSource;
	/**
	 * Dialect chosen by afterPropertiesSet; it stays null until then, so every callback depends on
	 * that initialization having run.
	 */
	private GlueLoggigQuery query;

	/** JobExecutionContext key of the inserted history row's primary key */
	protected static final String PRIMARY_KEY = "__primary_key__";
	
	/**
	 * One constant per supported database, and its label must equal the JDBC DatabaseProductName
	 * exactly for afterPropertiesSet to select it; Oracle is the only one defined.
	 */
	public static enum JobLoggingQuery implements GlueLoggigQuery {
		Oracle("Oracle") {
			@Override
			public String getSelectQuery() {
				// currval returns the value that nextval last produced in the same session, so
				// this yields the new id only on the connection that ran the insert.
				return  "select SQ_JOB_EXECUTION_ID.currval from dual";
			} 
			@Override
			public String getInsertQuery() {
				// Fourteen placeholders, bound in this column order by both jobToBeExecuted and
				// jobExecutionVetoed; EXECUTION_ID comes from the sequence and LAST_UPDATED from
				// the database clock.
				return "insert into SCHEDULED_JOB_HISTORY (EXECUTION_ID,INSTANCE_NAME,TRIGGER_NAME,TRIGGER_GROUP,JOB_NAME,JOB_GROUP,IS_VOLATILE,IS_STATEFUL,REQUESTS_RECOVERY,STATUS,NEXT_START_TIME,START_TIME,LAST_UPDATED,JOB_DATA,SERVER_ADDRESS,SERVER_PORT) "
				+ "values (SQ_JOB_EXECUTION_ID.nextval,?,?,?,?, ?,?,?,?, ?,?,?,CURRENT_TIMESTAMP,?,?,?)";			
			}
			@Override
			public String getUpdateQuery() {
				return "update SCHEDULED_JOB_HISTORY set STATUS=?, RESULT_FLAG=?, END_TIME=?, LAST_UPDATED=CURRENT_TIMESTAMP where EXECUTION_ID=?";
			}
		};
		
		private final String label;
		private JobLoggingQuery(String label) { this.label = label; }
		@Override
		public String toString() { return this.label; }
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * @see org.quartz.JobListener#getName()
	 */
	public String getName() {
		// Quartz identifies listeners by name, so every instance of this class registers under the
		// same fully qualified class name.
		return getClass().getName();
	}

	/**
	 * @see org.quartz.JobListener#jobToBeExecuted(JobExecutionContext)
	 */
	public void jobToBeExecuted(JobExecutionContext context) {
		Trigger trigger = context.getTrigger();
		JobDetail jobDetail = context.getJobDetail();

		logger.trace("jobToBeExecuted {}", jobDetail.getKey().getName());

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// DataSourceUtils reuses the connection of a Spring-managed transaction bound to this
			// thread if there is one, and otherwise obtains a new one, which releaseConnection
			// later gives back.
			con = DataSourceUtils.getConnection(dataSource);

			// 실행전 작업정보 DB insert
			ps = con.prepareStatement(query.getInsertQuery());
			ps.setObject(1, context.getScheduler().getSchedulerInstanceId());
			ps.setObject(2, trigger.getKey().getName());
			ps.setObject(3, trigger.getKey().getGroup());
			ps.setObject(4, jobDetail.getKey().getName());
			ps.setObject(5, jobDetail.getKey().getGroup());
			// Columns 6 to 8 get Y/N strings from toFlag for mayFireAgain,
			// isConcurrentExectionDisallowed and requestsRecovery, in that order; for example,
			// true becomes "Y".
			ps.setObject(6, this.toFlag(trigger.mayFireAgain()));
			ps.setObject(7, this.toFlag(jobDetail.isConcurrentExectionDisallowed()));
			ps.setObject(8, this.toFlag(jobDetail.requestsRecovery()));
			ps.setObject(9, "RUNNING");
			// A trigger with no further firing has no next fire time, so null is bound instead of
			// a Timestamp.
			ps.setObject(10, context.getNextFireTime() == null ? null : new Timestamp(context.getNextFireTime().getTime())); // nextFiretime
			ps.setObject(11, new Timestamp(context.getFireTime().getTime())); // startTime
			// Job data is stored as the map's toString text, for example {count=3}, not as
			// separate columns.
			ps.setObject(12, jobDetail.getJobDataMap().getWrappedMap().toString());
			ps.setObject(13, GlueStaticContext.getSystemProperty("glue.scheduler.server.address"));
			ps.setObject(14, GlueStaticContext.getSystemProperty("glue.scheduler.server.port"));
			ps.executeUpdate();
			// The insert statement is closed before ps is reused; the select below must run on
			// this same con for currval to see this insert's sequence value.
			JdbcUtils.closeStatement(ps);

			// 방금 입력한 executionId 구한다.
			ps = con.prepareStatement(query.getSelectQuery());
			rs = ps.executeQuery();
			// The sequence query yields a single row, so one next() moves onto the id.
			rs.next();
			// Kept on the context so that jobWasExecuted, called for this same firing, can update
			// this row.
			context.put(PRIMARY_KEY, rs.getObject(1));

		} catch (SQLException se) {
			logger.error("fail to log on db", se);
		} catch (SchedulerException se) {
			logger.error("fail to get Scheduler Instance Id", se);
		} finally {
			// Cleanup runs whether or not the insert succeeded; the JdbcUtils close helpers accept
			// null, so resources that were never opened are skipped.
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(con, dataSource);
		}
	}

	/**
	 * @see org.quartz.JobListener#jobExecutionVetoed(JobExecutionContext)
	 */
	public void jobExecutionVetoed(JobExecutionContext context) {
		Trigger trigger = context.getTrigger();
		JobDetail jobDetail = context.getJobDetail();

		logger.trace("jobExecutionVetoed {}", jobDetail.getKey().getName());

		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = DataSourceUtils.getConnection(dataSource);

			// 거부된 작업정보 DB insert
			ps = con.prepareStatement(query.getInsertQuery());
			ps.setObject(1, context.getScheduler().getSchedulerInstanceId());
			ps.setObject(2, trigger.getKey().getName());
			ps.setObject(3, trigger.getKey().getGroup());
			ps.setObject(4, jobDetail.getKey().getName());
			ps.setObject(5, jobDetail.getKey().getGroup());
			ps.setObject(6, this.toFlag(trigger.mayFireAgain()));
			ps.setObject(7, this.toFlag(jobDetail.isConcurrentExectionDisallowed()));
			ps.setObject(8, this.toFlag(jobDetail.requestsRecovery()));
			ps.setObject(9, "VETOED");
			ps.setObject(10, context.getNextFireTime() == null ? null : new Timestamp(context.getNextFireTime().getTime())); // nextFiretime
			// A vetoed job never started, so START_TIME is null and no key is stored, since no
			// update follows.
			ps.setObject(11, null); // startTime
			ps.setObject(12, jobDetail.getJobDataMap().getWrappedMap().toString());
			ps.setObject(13, GlueStaticContext.getSystemProperty("glue.scheduler.server.address"));
			ps.setObject(14, GlueStaticContext.getSystemProperty("glue.scheduler.server.port"));
			ps.executeUpdate();

		} catch (SQLException se) {
			logger.error("fail to log on db", se);
		} catch (SchedulerException se) {
			logger.error("fail to get Scheduler Instance Id", se);
		} finally {
			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(con, dataSource);
		}
	}

	/**
	 * @see org.quartz.JobListener#jobWasExecuted(JobExecutionContext, JobExecutionException)
	 */
	public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
		JobDetail jobDetail = context.getJobDetail();

		logger.trace("jobWasExecuted {}", jobDetail.getKey().getName());

		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = DataSourceUtils.getConnection(dataSource);

			// 실행후 작업정보 DB update
			ps = con.prepareStatement(this.query.getUpdateQuery());
			// Any JobExecutionException marks the run ERROR with flag F; if there is none, it is
			// COMPLETED with flag S.
			ps.setObject(1, jobException == null ? "COMPLETED" : "ERROR");
			ps.setObject(2, jobException == null ? "S" : "F");
			// The end time is computed, not read from the clock: fire time plus run time in
			// milliseconds. For example, a fire at 10:00:00.000 with a 1500 ms run gives
			// 10:00:01.500.
			ps.setObject(3, new Timestamp(context.getFireTime().getTime() + context.getJobRunTime())); // endTime
			// This is null when jobToBeExecuted stored no key; the WHERE comparison with null then
			// matches no row.
			ps.setObject(4, context.get(PRIMARY_KEY));

			ps.executeUpdate();
		} catch (SQLException se) {
			logger.error("fail to log on db", se);
		} finally {
			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(con, dataSource);
		}
	}

	private String toFlag(boolean flag) {
		return (flag) ? "Y" : "N";
	}

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(this.dataSource, "DataSource must be provided");
		
		Connection con = null;
		try {
			con = DataSourceUtils.getConnection(this.dataSource);
			String dbms = con.getMetaData().getDatabaseProductName();
			logger.debug("Loaded JDBC Driver: {}", con.getMetaData().getDriverName());
			logger.debug("Loaded JDBC Driver Version: {}", con.getMetaData().getDriverVersion());
			logger.debug("DBMS Name: {}", con.getMetaData().getDatabaseProductName());
			logger.debug("DBMS Version: {}", con.getMetaData().getDatabaseProductVersion());
			logger.debug("DBMS URL: {}", con.getMetaData().getURL());
			// Exact, case-sensitive match of the product name against each dialect label.
			for (JobLoggingQuery query : JobLoggingQuery.values()) {
				if (dbms.equals(query.toString()))
					this.query = query;
			}
		} finally {
			DataSourceUtils.releaseConnection(con, this.dataSource);
		}
		// A database whose product name matched no label is rejected at startup instead of failing
		// later in each callback.
		if(this.query == null)
			throw new GlueSchedulerException("not supported..");
		if (null == this.dataSource)
			throw new GlueSchedulerException("Set property 'dataSource'");
		logger.info("ScheduledJob Info Logger is initialized...");
	}
}
