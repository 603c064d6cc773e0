/*
 * Draws values from a named PostgreSQL sequence through Spring's
 * PostgresSequenceMaxValueIncrementer, building a new incrementer on every call from the stored
 * data source and the given name.
 */
package com.bravatro.glueframework.dao.sequence;

import javax.sql.DataSource;

import org.springframework.jdbc.support.incrementer.PostgresSequenceMaxValueIncrementer;

public class GluePostgreSQLSequence implements GlueSequence {
	private DataSource dataSource;
	
	public GluePostgreSQLSequence(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
	public long getNextLongValue(String sequenceName) {
		// Each call fetches one new value; no state is kept between calls, so the long, int and
		// string forms share the one sequence.
		return (new PostgresSequenceMaxValueIncrementer(dataSource, sequenceName)).nextLongValue();
	}
	
	public int getNextIntValue(String sequenceName) {
		return (new PostgresSequenceMaxValueIncrementer(dataSource, sequenceName)).nextIntValue();
	}
	
	public String getNextStringValue(String sequenceName) {
		return (new PostgresSequenceMaxValueIncrementer(dataSource, sequenceName)).nextStringValue();
	}
}
