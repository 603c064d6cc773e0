/*
 * Holds shared string constants. These include the ErrorCode and ErrorMsg variable names with
 * their success ("0", "SUCCESS") and failure ("-1") values, used when building replies, plus key
 * names for dataset, SQL and bind settings and a comma bind delimiter.
 */
package com.bravatro.glueframework.nexacro17.common;

/**
 * Fields declared in an interface are implicitly public, static and final.
 */
public interface NexacroConstants {

	final static String EMPTY_VALUE = "";
	final static String DATESET = "dataset";
	final static String DATESET_TYPE = "dataset-type";

	// ERROR Code
	final static String ERROR_MESSAGE = "ErrorMsg";
	final static String ERROR_CODE = "ErrorCode";
	final static String SUCCESS_CODE = "0";
	final static String SUCCESS_MESSAGE = "SUCCESS";

	/**
	 * FAILURE_CODE is paired with an error message by the withErrorStatus methods in ConstructData
	 * and GlueNexacroAdaptor.
	 */
	final static String FAILURE_CODE = "-1";

	final static String UPDATE_SQL_KEY = "update_sql";
	final static String DELETE_SQL_KEY = "delete_sql";
	final static String INSERT_SQL_KEY = "insert_sql";

	final static String UPDATE_SQL_BIND = "update_bind";
	final static String INSERT_SQL_BIND = "insert_bind";
	final static String DELETE_SQL_BIND = "delete_bind";

	final static String BIND_DELEMETER = ",";

}
