/*
 * Draws values from a named Oracle sequence through Spring's OracleSequenceMaxValueIncrementer. A
 * new incrementer is built on every call from the stored data source and the given name. Altibase
 * and Tibero subclasses reuse it.
 */
package com.bravatro.glueframework.dao.sequence;

import javax.sql.DataSource;

import org.springframework.jdbc.support.incrementer.OracleSequenceMaxValueIncrementer;

public class GlueOracleSequence implements GlueSequence {
	private DataSource dataSource;

	public GlueOracleSequence(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public long getNextLongValue(String sequenceName) {
		// Each call fetches one new value; no state is kept between calls, so the three forms
		// share the one sequence.
		return (new OracleSequenceMaxValueIncrementer(dataSource, sequenceName)).nextLongValue();
	}

	public int getNextIntValue(String sequenceName) {
		return (new OracleSequenceMaxValueIncrementer(dataSource, sequenceName)).nextIntValue();
	}

	public String getNextStringValue(String sequenceName) {
		return (new OracleSequenceMaxValueIncrementer(dataSource, sequenceName)).nextStringValue();
	}
}
