/*
 * Writes the start and end of generic tasks to GLUE_SCHEDULER_HISTORY through JDBC. startTask
 * inserts a RUNNING row and returns its sequence id. The caller must pass that id back to one of
 * the endTask overloads, which sets the row to COMPLETED or ERROR and records the end time.
 * afterPropertiesSet picks the SQL dialect from the database product name and must complete before
 * any task call. SQLExceptions are logged and swallowed, and startTask then returns null.
 */
package com.bravatro.glueframework.scheduling.store;

import com.bravatro.glueframework.scheduling.GlueSchedulerException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.Assert;

public class GlueScheduledTaskDBLoggerImpl implements GlueScheduledTaskLogger, InitializingBean {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	private DataSource dataSource;
	/**
	 * Set only by afterPropertiesSet; it is null before that.
	 */
	private GlueLoggigQuery query;

	public static enum TaskLoggingQuery implements GlueLoggigQuery {
		Oracle("Oracle") {
			@Override
			public String getSelectQuery() {
				// currval is session-scoped, so it returns the insert's id only when run on the
				// same connection as that insert.
				return  "select GLUE_SCHEDULER_SEQ.currval from dual";
			} 
			@Override
			public String getInsertQuery() {
				// Two placeholders: the task object for SERVICE_NAME and the status; JOB_ID comes
				// from the sequence.
				return "INSERT INTO GLUE_SCHEDULER_HISTORY (JOB_ID,SERVICE_NAME,START_TIME,STATUS,LAST_UPDATED) VALUES(GLUE_SCHEDULER_SEQ.nextval,?,CURRENT_TIMESTAMP,?,CURRENT_TIMESTAMP)";
			}
			@Override
			public String getUpdateQuery() {
				return "UPDATE GLUE_SCHEDULER_HISTORY SET END_TIME=CURRENT_TIMESTAMP, LAST_UPDATED=CURRENT_TIMESTAMP, STATUS=?, ERROR_MESSAGE=? WHERE JOB_ID=?";
			}
		};
		
		private final String label;
		private TaskLoggingQuery(String label) { this.label = label; }
		@Override
		public String toString() { return this.label; }
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * task 시작 시 실행정보를 DB에 기록
	 * @param task 
	 * @return jobId  
	 */
	@Override
	public Object startTask(Object task) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DataSourceUtils.getConnection(this.dataSource);

			// 실행전 작업정보 DB insert
			ps = con.prepareStatement(this.query.getInsertQuery());
			// The task object is bound as-is to SERVICE_NAME, so it must be a type the JDBC driver
			// can map, such as a String.
			ps.setObject(1, task);
			ps.setObject(2, "RUNNING");

			ps.executeUpdate();
			ps.close();
			
			// 방금 입력한 executionId 구한다.
			ps = con.prepareStatement(this.query.getSelectQuery());
			rs = ps.executeQuery();
			rs.next();

			// Returning inside try still runs finally, which closes the result set and releases
			// the connection after the id has been read.
			return rs.getObject(1);
		} catch (SQLException se) {
			logger.error("fail to log on db", se);
		} finally {
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(con, this.dataSource);
		}
		// Reached only after a logged SQLException, so the caller gets null as its key.
		return null;
	}

	/**
	 * task가 정상적으로 실행완료되었을때
	 * @param jobId
	 */
	@Override
	public void endTask(Object jobId) {
		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = DataSourceUtils.getConnection(this.dataSource);

			ps = con.prepareStatement(this.query.getUpdateQuery());
			ps.setObject(1, "COMPLETED");
			// On normal completion the error message is written as an empty string.
			ps.setObject(2, "");
			ps.setObject(3, jobId);

			ps.executeUpdate();
		} catch (SQLException se) {
			logger.error("fail to log on db", se);
		} finally {
			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(con, this.dataSource);
		}
	}

	/**
	 * task가 비정상적으로 실행완료되었을때
	 * @param jobId
	 * @param t
	 */
	@Override
	public void endTask(Object jobId, Throwable t) {
		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = DataSourceUtils.getConnection(dataSource);

			// 실행후 작업정보 DB update
			ps = con.prepareStatement(this.query.getUpdateQuery());
			ps.setObject(1, "ERROR");
			// t must not be null; its message may itself be null, and that null is then stored.
			ps.setObject(2, t.getMessage());
			ps.setObject(3, jobId);

			ps.executeUpdate();
		} catch (SQLException se) {
			logger.error("fail to log on db", se);
		} finally {
			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(con, this.dataSource);
		}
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
			// Logged for diagnosis: no method here commits, so whether rows persist depends on
			// this setting or on a surrounding transaction.
			logger.debug("auto commit: {}", con.getAutoCommit());

			for (TaskLoggingQuery query : TaskLoggingQuery.values()) {
				if (dbms.equals(query.toString()))
					this.query = query;
			}
		} finally {
			DataSourceUtils.releaseConnection(con, this.dataSource);
		}
		// Rejects any database whose product name matched no dialect label.
		if(this.query == null) {
			throw new GlueSchedulerException("not supported..");
		}
	}
}
