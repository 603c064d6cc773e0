/*
 * Reuses the Oracle-style sequence incrementer unchanged for Tibero data sources.
 */
package com.bravatro.glueframework.dao.sequence;

import javax.sql.DataSource;

public class GlueTiberoSequence extends GlueOracleSequence {

	public GlueTiberoSequence(DataSource dataSource) {
		super(dataSource);
	}
	
}
