/*
 * Chooses a GlueSequence implementation by a case-insensitive substring match on the driver
 * string. Vendors are tested in a fixed order, so the first match wins. An unrecognised driver
 * yields null after a warning, so callers must handle null.
 */
package com.bravatro.glueframework.dao.sequence;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueSequenceFactory {
	private static final Logger logger = LoggerFactory.getLogger(GlueSequenceFactory.class);

	public static GlueSequence createSequence(DataSource dataSource, String driver) {
		// The driver string must not be null.
		String dbDriver = driver.toLowerCase();
		GlueSequence sequence = null;

		// Order matters: a string containing both "oracle" and "hsql" gets the Oracle form, and
		// "enterprisedb" also maps to it.
		if (dbDriver.indexOf("oracle") >= 0 || dbDriver.indexOf("enterprisedb") >= 0) {
			sequence = new GlueOracleSequence(dataSource);
		} else if (dbDriver.indexOf("db2") >= 0 || dbDriver.indexOf("ibm") >= 0 || dbDriver.indexOf("db 2") >= 0) {
			sequence = new GlueDB2Sequence(dataSource);
		} else if (dbDriver.indexOf("postgre") >= 0) {
			sequence = new GluePostgreSQLSequence(dataSource);
		} else if (dbDriver.indexOf("altibase") >= 0) {
			sequence = new GlueAltibaseSequence(dataSource);
		} else if (dbDriver.indexOf("tibero") >= 0) {
			sequence = new GlueTiberoSequence(dataSource);
		} else if (dbDriver.indexOf("hsql") >= 0) {
			sequence = new GlueHsqlSequence(dataSource);
		}

		if (sequence == null) {
			logger.warn("Not support a sequence incrementer : {}", driver);
		} else {
			logger.info("Sequence Increamenter is constructed successfully... : {}", sequence);
		}

		return sequence;
	}
}
