/*
 * Draws values from a named DB2 sequence through Spring's Db2LuwMaxValueIncrementer, building a
 * new incrementer on every call from the stored data source and the given name.
 */
package com.bravatro.glueframework.dao.sequence;

import javax.sql.DataSource;

import org.springframework.jdbc.support.incrementer.Db2LuwMaxValueIncrementer;

public class GlueDB2Sequence implements GlueSequence {
	private DataSource dataSource;

	public GlueDB2Sequence(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public long getNextLongValue(String sequenceName) {
		// Each call fetches one new value; no state is kept between calls, so the three forms
		// share the one sequence.
		return (new Db2LuwMaxValueIncrementer(dataSource, sequenceName)).nextLongValue();
	}

	public int getNextIntValue(String sequenceName) {
		return (new Db2LuwMaxValueIncrementer(dataSource, sequenceName)).nextIntValue();
	}

	public String getNextStringValue(String sequenceName) {
		return (new Db2LuwMaxValueIncrementer(dataSource, sequenceName)).nextStringValue();
	}
}
