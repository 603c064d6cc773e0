/*
 * Reuses the Oracle-style sequence incrementer unchanged for Altibase data sources.
 */
package com.bravatro.glueframework.dao.sequence;

import javax.sql.DataSource;

public class GlueAltibaseSequence extends GlueOracleSequence {

	public GlueAltibaseSequence(DataSource dataSource) {
		super(dataSource);
	}

}
