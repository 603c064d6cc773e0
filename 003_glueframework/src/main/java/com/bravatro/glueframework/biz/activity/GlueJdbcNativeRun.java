/*
 * Runs either a database stored procedure or a generated single-table statement, chosen by
 * activity properties, with values taken from the shared GlueContext. runActivity first runs the
 * named metadata query given by sql-key. Its rows describe procedure arguments (IN_OUT, NAME,
 * DATA_TYPE, SECOND_NAME) or table columns (NAME, DATA_TYPE, CONSTRAINT_TYPE, NULLABLE).
 * executeProcedure or executeTableOperation then builds the statement text from those rows. Each
 * argument or column value is found by name through the same chain: a name-bindings rename, then
 * name-values, then the current list row, then the context. Results are written back into the
 * context under keys derived from the table name or the out argument names.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;
import com.bravatro.glueframework.dao.manager.GlueNamedParameterUtils;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.springframework.jdbc.core.ColumnMapRowMapper;

/**
 * Uses getProperty, getDao and logger from GlueActivity and keeps no instance fields, so each run
 * works only on locals and the context it is given.
 */
public class GlueJdbcNativeRun extends GlueActivity<GlueContext> {

	/**
	 * Returns "success" on every normal path; every detected configuration or data problem is
	 * raised as a GlueException instead of returning another result.
	 */
	@Override
	public String runActivity(GlueContext glueContext) {
		// PROPERTY
		String daoName = getProperty("dao");
		// sql-key names the metadata query, which is looked up in the dao's query manager.
		String key = getProperty("sql-key");
		String procedureName = getProperty("procedure-name");
		String tableName = getProperty("table-name");
		// table-sql defaults to select and is matched case-insensitively later; a value matching
		// none of the known operations runs nothing and stores no result.
		String tableOperation = getProperty("table-sql") == null ? "select" : getProperty("table-sql");
		String owner = getProperty("owner");
		// Parsed with defaultValue true, so a bare entry "a" maps to itself; "EMP_ID=empNo" makes
		// every later lookup for EMP_ID use the context key empNo instead.
		Map<String /* argumentOrColumnName */, String /* secondName */> nameBindings = parseNameMap(
				getProperty("name-bindings"), true);
		// Parsed with defaultValue false, so a bare entry "a" maps to null, yet it still counts as
		// present and binds null ahead of any list row or context value.
		Map<String, String> nameValues = parseNameMap(getProperty("name-values"), false);
		String chkName = getProperty("chk-name");
		String listName = getProperty("list-key");

		// DEFAULT SETTING
		if (chkName != null && listName != null) {
			// chk-name and list-key choose two different repetition modes, and only one can drive
			// the loop.
			throw new GlueException("DO NOT USE 'chk-name' and 'list-key' together.");
		}
		// A mode whose context entry is absent is dropped, so the activity falls back to a single
		// run instead of failing on a missing array or list.
		if (chkName != null && null == glueContext.get(chkName)) {
			chkName = null;
		}
		if (listName != null && null == glueContext.get(listName)) {
			listName = null;
		}
		if (tableName != null && procedureName != null) {
			throw new GlueException("DO NOT USE 'procedure-name' and 'table-name' together.");
		}
		
		// load dao
		GlueJdbcDao dao = (GlueJdbcDao) getDao(daoName);

		// check sql-key
		if (!dao.getQueryManager().getQueryDefinition(key).isNamedQuery()) {
			// The metadata definition must report itself as a named query, since its :name
			// placeholders are parsed next.
			throw new GlueException("check query. [" + key + "]");
		}

		// After the four names this activity can supply are removed, any leftover placeholder
		// would never get a value, so the query is rejected and the leftovers are listed; "where
		// owner=:owner and x=:x" fails with [x].
		Set<String> parameterSet = GlueNamedParameterUtils.parseSqlStatement(dao.getQueryManager().getQueryDefinition(
				key).getQueryStatement());
		parameterSet.remove("owner");
		parameterSet.remove("table_name");
		parameterSet.remove("package_name");
		parameterSet.remove("object_name");

		if (parameterSet.size() > 0) {
			throw new GlueException("check query. [" + key + "], " + parameterSet);
		}

		// Only the names actually known are put into the parameter map; owner is left out when the
		// property is absent.
		Map<String, String> param = new HashMap<String, String>();
		if (owner != null) {
			param.put("owner", owner);
		}

		if (tableName != null) {
			// table cmd

			// load table definition
			param.put("table_name", tableName);
			// One metadata row per column is expected; an empty result means the table name did
			// not resolve.
			List<Map<String, String>> rs = dao.find(key, new GlueParameter<Map<String, String>>(param));
			if (rs.size() < 1) {
				throw new GlueException("invalid data. 'table-name' : " + tableName);
			}

			executeTableOperation(glueContext, dao, tableName, tableOperation, rs, nameBindings, nameValues, chkName, listName);
			
		} else {
			// procedure
			if (procedureName == null) {
				throw new GlueException("'procedure-name' or 'table-name' is required.");
			}
			// Splits on a literal dot: "PKG.PROC" sets package_name PKG and object_name PROC,
			// while "PROC" sets only object_name.
			String[] pname = procedureName.split("[.]");
			if (pname.length == 1) {
				param.put("object_name", pname[0]);
			} else {
				param.put("package_name", pname[0]);
				param.put("object_name", pname[1]);
			}

			// load procedure arguments
			List<Map<String, String>> rs = dao.find(key, new GlueParameter<Map<String, String>>(param));
			if (rs.size() < 1) {
				throw new GlueException("invalid data. 'procedure-name' : " + procedureName);
			}

			// The full procedureName, dot included, goes into the call text unchanged.
			executeProcedure(glueContext, dao, procedureName, rs, nameBindings, nameValues, chkName, listName);
		}
		return "success";
	}

	/**
	 * Sorts the argument rows into in and out lists and runs the call once, once per checked
	 * index, or once per list row. An IN OUT argument lands in both lists, because its mode both
	 * starts with IN and ends with OUT.
	 */
	private void executeProcedure(GlueContext glueContext, GlueJdbcDao dao, String procedureName,
			List<Map<String, String>> rs, Map<String, String> nameBindings, Map<String /* value */, String /* secondName */> nameValues, String chkName, String listName) {

		// For a procedure P with arguments A (IN) and B (OUT), the finished text is "{ call P(
		// :A,:B ) }", using named markers that match the setObject and registerOutParameter calls
		// by name.
		StringBuilder sbQuery = new StringBuilder("{ call ").append(procedureName).append("( ");
		List<ArgumentInfo> inArguments = new ArrayList<ArgumentInfo>();
		List<ArgumentInfo> outArguments = new ArrayList<ArgumentInfo>();

		String inOut, argumentName, dataType, secondName;
		inOut = argumentName = dataType = secondName = null;
		for (Map<String, String> map : rs) {

			inOut = map.get("IN_OUT");
			argumentName = map.get("NAME");
			dataType = map.get("DATA_TYPE");
			secondName = map.get("SECOND_NAME");

			// Rows without a name or data type get no marker and are never bound.
			if (argumentName != null && dataType != null) {

				// SECOND_NAME is the lookup name used for bindings and values, and it falls back
				// to the argument name itself.
				if (secondName == null) {
					secondName = argumentName;
				}
				sbQuery.append(":").append(argumentName).append(",");

				// IN
				if (inOut.startsWith("IN")) {
					inArguments.add(new ArgumentInfo(argumentName, secondName, dataType));
				}

				// OUT
				if (inOut.endsWith("OUT")) {
					ArgumentInfo argumentInfo = new ArgumentInfo(argumentName, secondName, dataType);
					// For out arguments the value field holds the context key prefix for the
					// result: the name-bindings target of secondName, or secondName itself.
					argumentInfo.setValue(nameBindings.get(secondName) == null ? secondName : nameBindings.get(secondName));
					outArguments.add(argumentInfo);
				}
			}

		}

		// Strips the trailing comma; with no qualifying rows it strips the space after "("
		// instead, and the text becomes "{ call P( ) }".
		sbQuery.delete(sbQuery.length() - 1, sbQuery.length());
		sbQuery.append(" ) }");

		CallableStatement cstmt = null;

		// The connection comes from the dao and is handed back in the finally block on every path,
		// including failures.
		Connection con = dao.getDBConnection();
		try {

			if (logger.isTraceEnabled()) {
				logger.trace(sbQuery.toString());
			}
			
			// One statement is prepared and reused for every repetition; runCallable clears its
			// parameters before each run.
			cstmt = con.prepareCall(sbQuery.toString());

			// The check context entry must be a String[] of numeric indexes; each index selects
			// the element of any array or list value, and a non-numeric entry throws
			// NumberFormatException.
			if (chkName != null) {
				// with checkbox
				String[] chkNames = (String[]) glueContext.get(chkName);
				for (String index : chkNames) {
					int idx = Integer.parseInt(index);
					bindArguments(inArguments, idx, glueContext, null, nameBindings, nameValues);
					runCallable(cstmt, idx, glueContext, dao, inArguments, outArguments);
				}
			} else if (listName != null) {
				// with list
				List<Map<?, ?>> list = (List<Map<?, ?>>) glueContext.get(listName);
				// i only numbers the result keys here; values are read from the row map, and 0 is
				// passed as the binding index.
				int i = 0;
				for (Map<?, ?> map : list) {
					bindArguments(inArguments, 0, glueContext, map, nameBindings, nameValues);
					runCallable(cstmt, i, glueContext, dao, inArguments, outArguments);
					
					i++;
				}
			} else {
				// without checkbox
				bindArguments(inArguments, 0, glueContext, null, nameBindings, nameValues);
				// Index -1 tells runCallable to store results without a numeric suffix.
				runCallable(cstmt, -1, glueContext, dao, inArguments, outArguments);
			}
		} catch (SQLException e) {
			// Only the message is kept in the GlueException; the full stack trace goes to the log.
			logger.error(e.getMessage(), e);
			throw new GlueException(e.getMessage());
		} finally {

			// A failed close is printed but not rethrown, so releasing the connection still
			// happens.
			try {
				if (cstmt != null) {
					cstmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			dao.releaseDBConnection(con);
		}

	}

	/**
	 * Fills each in argument's value for one run, overwriting the previous run's values in the
	 * shared ArgumentInfo objects. With secondName "EMP_ID" and binding "EMP_ID=empNo", the key
	 * empNo is tried in name-values, then the row map, then the context.
	 */
	private void bindArguments(List<ArgumentInfo> inArguments, int i, GlueContext glueContext, Map<?, ?> map,
			Map<String /* key */, String /* val */> nameBindings, Map<String /* value */, String /* secondName */> nameValues) {

		for (ArgumentInfo argInfo : inArguments) {
			
			String secondName = argInfo.getSecondName();
			String key = null;
			
			key = nameBindings.get(secondName);
			
			if(key == null) {
				key = secondName;
			}
			
			Object value = null;
			// nameValues first,  map second, glueContext last
			if (nameValues.containsKey(key)) {
				value = nameValues.get(key);
			} else if (map != null && map.containsKey(key)) {
				value = map.get(key);
			} else {
				value = glueContext.get(key);
			}

			// Array and List values are treated as per-row columns, so element i is taken; an
			// index past the end throws. Any other value, null included, is bound as it is.
			if (value instanceof Object[]) {
				argInfo.setValue(((Object[]) value)[i]);
			} else if (value instanceof List) {
				argInfo.setValue(((List<?>) value).get(i));
			} else {
				argInfo.setValue(value);
			}
		}

	}

	/**
	 * Binds, executes and stores the results of one call. Result keys are the out argument's
	 * stored prefix plus "_result", plus "_" and index+1 when the index is not -1; prefix "total"
	 * with index 2 gives "total_result_3".
	 */
	private void runCallable(CallableStatement cstmt, int index, GlueContext glueContext, GlueJdbcDao dao, List<ArgumentInfo> inArguments, List<ArgumentInfo> outArguments)
			throws SQLException {

		// trace input arguments
		if (logger.isTraceEnabled()) {
			for (ArgumentInfo inAi : inArguments) {
				logger.trace("value:[{}] - type:[{}]/name:[{}]", inAi.getValue(), inAi.getDataType(), inAi.getArgumentName());
			}
		}

		// clearParameters
		cstmt.clearParameters();

		// setting in arguments
		for (ArgumentInfo inAi : inArguments) {
			// Each value is bound by argument name with the type code from toSqlType, so an
			// unsupported declared type throws before execute.
			cstmt.setObject(inAi.getArgumentName(), inAi.getValue(), toSqlType(dao, inAi.getDataType()));
		}

		// setting out arguments
		for (ArgumentInfo outAi : outArguments) {
			// Out parameters are registered again on every run, after the clearParameters call
			// above.
			cstmt.registerOutParameter(outAi.getArgumentName(), toSqlType(dao, outAi.getDataType()));
		}

		cstmt.execute();

		// result
		for (ArgumentInfo outAi : outArguments) {
			String resultKey = (String) outAi.getValue() + "_result" + (index == -1 ? "" : "_" + (index + 1));
			// -10 is the code toSqlType returns only for REF CURSOR, so such outputs are read into
			// a list of row maps rather than stored as the raw returned object.
			if (-10 == toSqlType(dao, outAi.getDataType())) {
				glueContext.put(resultKey, readResultSet(cstmt, outAi.getArgumentName()));
			} else {
				glueContext.put(resultKey, cstmt.getObject(outAi.getArgumentName()));
			}
		}

	}

	/**
	 * Reads the out cursor row by row with Spring's ColumnMapRowMapper, giving one
	 * column-name-to-value map per row, with rowNum counting from 0. The cursor is closed in
	 * finally, and a SQLException becomes a GlueException.
	 */
	private List<Map<?, ?>> readResultSet(CallableStatement cstmt, String argumentName) {
		ResultSet resultSet = null;
		List<Map<?, ?>> rawValueMaps = null;

		try {
			int rowNum = 0;
			rawValueMaps = new ArrayList<Map<?, ?>>();
			ColumnMapRowMapper rowMapper = new ColumnMapRowMapper();

			resultSet = (ResultSet) cstmt.getObject(argumentName);
			while (resultSet.next()) {
				rawValueMaps.add(rowMapper.mapRow(resultSet, rowNum++));
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new GlueException(e.getMessage());
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return rawValueMaps;
	}

	/**
	 * Applies only when the database product name contains "oracle" in any case; the declared type
	 * name is also compared case-insensitively. Any other database or type name throws, which
	 * stops the whole call.
	 */
	private int toSqlType(GlueJdbcDao dao, String argDataType) {
		int type;
		if (dao.getDatabaseProductName().toLowerCase().indexOf("oracle") >= 0) {
			// oracle
			if ("REF CURSOR".equalsIgnoreCase(argDataType)) {
				type = -10;
			} else if ("TIMESTAMP".equalsIgnoreCase(argDataType)) {
				type = 93;
			} else if ("DATE".equalsIgnoreCase(argDataType)) {
				type = 91;
			} else if ("NUMBER".equalsIgnoreCase(argDataType)) {
				type = 2;
			} else if ("CHAR".equalsIgnoreCase(argDataType)) {
				type = 1;
			} else if ("VARCHAR2".equalsIgnoreCase(argDataType)) {
				// VARCHAR
				type = 12;
			} else {
				throw new GlueException("not supported yet.");
			}
		} else {
			throw new GlueException("not supported yet.");
		}

		return type;
	}

	/**
	 * Per-argument holder; value is the bound input for in arguments and the result key prefix for
	 * out arguments, set anew before each run.
	 */
	private class ArgumentInfo {
		String argumentName;
		String secondName;
		String dataType;
		Object value;

		public ArgumentInfo(String argName, String secondName, String dataType) {
			this.argumentName = argName;
			this.secondName = secondName;
			this.dataType = dataType;
			this.value = null;
		}

		public String getArgumentName() {
			return argumentName;
		}

		public String getSecondName() {
			return secondName;
		}

		public String getDataType() {
			return dataType;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

	}

	/**
	 * Splits columns into key columns (CONSTRAINT_TYPE "P" in any case, or exactly "U") and value
	 * columns, and keeps every column in columnInfo in metadata order. That order drives both the
	 * generated SQL and the parameter lists, so the two stay aligned.
	 */
	private void executeTableOperation(GlueContext glueContext, GlueJdbcDao dao, String tableName,
			String tableOperation, List<Map<String, String>> rs, Map<String, String> nameBindings, Map<String /* value */, String /* secondName */> nameValues, String chkName,
			String listName) {

		List<ColumnInfo> columnInfo = new ArrayList<ColumnInfo>();
		List<ColumnInfo> keyColumnInfo = new ArrayList<ColumnInfo>();
		List<ColumnInfo> valueColumnInfo = new ArrayList<ColumnInfo>();
		Set<String> nullableSet = new HashSet<String>();

		String name, dataType, constraintType, nullable;
		name = dataType = constraintType = nullable = null;
		for (Map<String, String> map : rs) {
			name = map.get("NAME");
			dataType = map.get("DATA_TYPE");
			constraintType = map.get("CONSTRAINT_TYPE");
			nullable = map.get("NULLABLE");

			columnInfo.add(new ColumnInfo(name, dataType));

			if ("P".equalsIgnoreCase(constraintType) || "U".equals(constraintType)) {
				keyColumnInfo.add(new ColumnInfo(name, dataType));
			} else {
				valueColumnInfo.add(new ColumnInfo(name, dataType));
			}

			if (nullable != null) {
				nullableSet.add(name);
			}
		}

		// Every operation except insert builds a where clause from key columns, so a table with
		// none is rejected.
		if (keyColumnInfo.size() < 1 && !"insert".equalsIgnoreCase(tableOperation)) {
			throw new GlueException("no key column at " + tableName);
		}

		// Rows from every index or list row are concatenated into one list. With an empty check
		// array or list no query runs and null is stored under tableName_resultList.
		if ("select".equalsIgnoreCase(tableOperation)) {
			List<Map<String, Object>> rsList = null;
			String query = buildSelectSql(tableName, keyColumnInfo);
			GlueParameter<List<Object>> glueParameter = null;

			if (chkName != null) {
				// checkbox
				String[] chk = (String[]) glueContext.get(chkName);
				for (String index : chk) {
					glueParameter = buildParameter(Integer.parseInt(index), glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
					if (rsList == null) {
						rsList = dao.findByQueryStatement(query, glueParameter);
					} else {
						rsList.addAll(dao.findByQueryStatement(query, glueParameter));
					}
				}
			} else if (listName != null) {
				List<Map<String, String>> list = (List<Map<String, String>>) glueContext.get(listName);
				for (Map<String, String> map : list) {
					glueParameter = buildParameter(0, glueContext, map, keyColumnInfo, null, nameBindings, nameValues);
					if (rsList == null) {
						rsList = dao.findByQueryStatement(query, glueParameter);
					} else {
						rsList.addAll(dao.findByQueryStatement(query, glueParameter));
					}
				}
			} else {
				// one-shot
				glueParameter = buildParameter(0, glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
				rsList = dao.findByQueryStatement(query, glueParameter);

			}
			glueContext.put(tableName + "_resultList", rsList);
		} else if ("insert".equalsIgnoreCase(tableOperation)) {
			// cnt adds the dao's insert counts over all repetitions and is stored as
			// tableName_result.
			int cnt = 0;
			String query = buildInsertSql(tableName, columnInfo);
			GlueParameter<List<Object>> glueParameter = null;
			if (chkName != null) {
				// checkbox
				String[] chk = (String[]) glueContext.get(chkName);
				for (String index : chk) {
					glueParameter = buildParameter(Integer.parseInt(index), glueContext, null, columnInfo, null, nameBindings, nameValues);
					cnt += dao.insertByQueryStatement(query, glueParameter);
				}
			} else if (listName != null) {
				List<Map<String, String>> list = (List<Map<String, String>>) glueContext.get(listName);
				for (Map<String, String> map : list) {
					glueParameter = buildParameter(0, glueContext, map, columnInfo, null, nameBindings, nameValues);
					cnt += dao.insertByQueryStatement(query, glueParameter);
				}
			} else {
				// one-shot
				glueParameter = buildParameter(0, glueContext, null, columnInfo, null, nameBindings, nameValues);
				cnt = dao.insertByQueryStatement(query, glueParameter);
			}
			glueContext.put(tableName + "_result", cnt);

		} else if ("update".equalsIgnoreCase(tableOperation)) {
			int cnt = 0;
			// Parameters must come as value columns then key columns, matching "set ... where ..."
			// in buildUpdateSql, which is why valueColumnInfo goes first to buildParameter.
			String query = buildUpdateSql(tableName, keyColumnInfo, valueColumnInfo);

			GlueParameter<List<Object>> glueParameter = null;
			if (chkName != null) {
				// checkbox
				String[] chk = (String[]) glueContext.get(chkName);
				for (String index : chk) {
					glueParameter = buildParameter(Integer.parseInt(index), glueContext, null, valueColumnInfo, keyColumnInfo, nameBindings, nameValues);
					cnt += dao.updateByQueryStatement(query, glueParameter);
				}
			} else if (listName != null) {
				List<Map<String, String>> list = (List<Map<String, String>>) glueContext.get(listName);
				for (Map<String, String> map : list) {
					glueParameter = buildParameter(0, glueContext, map, valueColumnInfo, keyColumnInfo, nameBindings, nameValues);
					cnt += dao.updateByQueryStatement(query, glueParameter);
				}
			} else {
				// one-shot
				glueParameter = buildParameter(0, glueContext, null, valueColumnInfo, keyColumnInfo, nameBindings, nameValues);
				cnt = dao.updateByQueryStatement(query, glueParameter);
			}
			glueContext.put(tableName + "_result", cnt);

		} else if ("delete".equalsIgnoreCase(tableOperation)) {
			int cnt = 0;
			// Deletes by key columns only, one statement per index or row, summing the counts.
			String query = buildDeleteSql(tableName, keyColumnInfo);

			GlueParameter<List<Object>> glueParameter = null;
			if (chkName != null) {
				// checkbox
				String[] chk = (String[]) glueContext.get(chkName);
				for (String index : chk) {
					glueParameter = buildParameter(Integer.parseInt(index), glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
					cnt += dao.deleteByQueryStatement(query, glueParameter);
				}
			} else if (listName != null) {
				List<Map<String, String>> list = (List<Map<String, String>>) glueContext.get(listName);
				for (Map<String, String> map : list) {
					glueParameter = buildParameter(0, glueContext, map, keyColumnInfo, null, nameBindings, nameValues);
					cnt += dao.deleteByQueryStatement(query, glueParameter);
				}
			} else {
				// one-shot
				glueParameter = buildParameter(0, glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
				cnt = dao.deleteByQueryStatement(query, glueParameter);
			}
			glueContext.put(tableName + "_result", cnt);

		} else if ("save".equalsIgnoreCase(tableOperation)) {
			// Upsert: for each repetition a select by key decides the action; if one or more rows
			// are found it updates, otherwise it inserts all columns. Either count adds to cnt.
			int cnt = 0;
			String querySelect = buildSelectSql(tableName, keyColumnInfo);
			String queryUpdate = buildUpdateSql(tableName, keyColumnInfo, valueColumnInfo);
			String queryInsert = buildInsertSql(tableName, columnInfo);

			GlueParameter<List<Object>> glueParamSelect, glueParamUpdate, glueParamInsert;
			glueParamSelect = glueParamUpdate = glueParamInsert = null;
			List<Map<String, Object>> rsList = null;
			if (chkName != null) {
				// checkbox
				String[] chk = (String[]) glueContext.get(chkName);
				for (String index : chk) {
					int idx = Integer.parseInt(index);
					glueParamSelect = buildParameter(idx, glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
					rsList = dao.findByQueryStatement(querySelect, glueParamSelect);
					if (rsList != null && rsList.size() > 0) {
						glueParamUpdate = buildParameter(idx, glueContext, null, valueColumnInfo, keyColumnInfo, nameBindings, nameValues);
						cnt += dao.updateByQueryStatement(queryUpdate, glueParamUpdate);
					} else {
						glueParamInsert = buildParameter(idx, glueContext, null, columnInfo, null, nameBindings, nameValues);
						cnt += dao.insertByQueryStatement(queryInsert, glueParamInsert);
					}
				}
			} else if (listName != null) {
				// list
				List<Map<String, String>> list = (List<Map<String, String>>) glueContext.get(listName);
				for (Map<String, String> map : list) {
					glueParamSelect = buildParameter(0, glueContext, map, keyColumnInfo, null, nameBindings, nameValues);
					rsList = dao.findByQueryStatement(querySelect, glueParamSelect);
					if (rsList != null && rsList.size() > 0) {
						glueParamUpdate = buildParameter(0, glueContext, map, valueColumnInfo, keyColumnInfo, nameBindings, nameValues);
						cnt += dao.updateByQueryStatement(queryUpdate, glueParamUpdate);
					} else {
						glueParamInsert = buildParameter(0, glueContext, map, columnInfo, null, nameBindings, nameValues);
						cnt += dao.insertByQueryStatement(queryInsert, glueParamInsert);
					}
				}
			} else {
				// one-shot
				glueParamSelect = buildParameter(0, glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
				rsList = dao.findByQueryStatement(querySelect, glueParamSelect);

				if (rsList != null && rsList.size() > 0) {
					glueParamUpdate = buildParameter(0, glueContext, null, valueColumnInfo, keyColumnInfo, nameBindings, nameValues);
					cnt += dao.updateByQueryStatement(queryUpdate, glueParamUpdate);
				} else {
					glueParamInsert = buildParameter(0, glueContext, null, columnInfo, null, nameBindings, nameValues);
					cnt += dao.insertByQueryStatement(queryInsert, glueParamInsert);
				}
			}
			glueContext.put(tableName + "_result", cnt);

		} else if ("desert".equalsIgnoreCase(tableOperation)) {
			// Deletes by key and then inserts all columns each time; only the insert counts go
			// into cnt.
			int cnt = 0;
			String queryDelete = buildDeleteSql(tableName, keyColumnInfo);
			String queryInsert = buildInsertSql(tableName, columnInfo);

			GlueParameter<List<Object>> glueParameter = null;
			if (chkName != null) {
				// checkbox
				String[] chk = (String[]) glueContext.get(chkName);
				for (String index : chk) {
					int idx = Integer.parseInt(index);
					glueParameter = buildParameter(idx, glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
					dao.deleteByQueryStatement(queryDelete, glueParameter);
					glueParameter = buildParameter(idx, glueContext, null, columnInfo, null, nameBindings, nameValues);
					cnt += dao.insertByQueryStatement(queryInsert, glueParameter);
				}
			} else if (listName != null) {
				List<Map<String, String>> list = (List<Map<String, String>>) glueContext.get(listName);
				for (Map<String, String> map : list) {
					glueParameter = buildParameter(0, glueContext, map, keyColumnInfo, null, nameBindings, nameValues);
					dao.deleteByQueryStatement(queryDelete, glueParameter);
					glueParameter = buildParameter(0, glueContext, map, columnInfo, null, nameBindings, nameValues);
					cnt += dao.insertByQueryStatement(queryInsert, glueParameter);
				}
			} else {
				// one-shot
				glueParameter = buildParameter(0, glueContext, null, keyColumnInfo, null, nameBindings, nameValues);
				dao.deleteByQueryStatement(queryDelete, glueParameter);
				glueParameter = buildParameter(0, glueContext, null, columnInfo, null, nameBindings, nameValues);
				cnt += dao.insertByQueryStatement(queryInsert, glueParameter);
			}
			glueContext.put(tableName + "_result", cnt);
		}

	}

	/**
	 * Builds the positional parameter list in column order, then appends key columns when
	 * keyColumnInfo is given, using the same lookup order and index selection as bindArguments.
	 * The list order must match the ? order of the SQL built by the matching build method.
	 */
	private GlueParameter<List<Object>> buildParameter(int i, GlueContext glueContext, Map<String, ?> map,
			List<ColumnInfo> columnInfo, List<ColumnInfo> keyColumnInfo, Map<String /* key */, String /* val */> nameBindings, Map<String /* value */, String /* secondName */> nameValues) {

		List<Object> param = new ArrayList<Object>();

		String colName, key;
		colName = key = null;
		for (ColumnInfo colInfo : columnInfo) {
			colName = colInfo.getName();
			key = null;

			key = nameBindings.get(colName);

			if (key == null) {
				key = colName;
			}
			Object value = null;
			// nameValues first,  map second, glueContext last
			if (nameValues.containsKey(key)) {
				value = nameValues.get(key);
			} else if (map != null && map.containsKey(key)) {
				value = map.get(key);
			} else {
				value = glueContext.get(key);
			}

			// Array and List values give element i, so one context array can feed many check-box
			// rows.
			if (value instanceof Object[]) {
				param.add(((Object[]) value)[i]);
			} else if (value instanceof List) {
				param.add(((List<?>) value).get(i));
			} else {
				param.add(value);
			}
		}

		if (keyColumnInfo != null) {
			for (ColumnInfo colInfo : keyColumnInfo) {
				colName = colInfo.getName();
				key = null;

				key = nameBindings.get(colName);

				if (key == null) {
					key = colName;
				}

				Object value = null;
				// nameValues first,  map second, glueContext last
				if (nameValues.containsKey(key)) {
					value = nameValues.get(key);
				} else if (map != null && map.containsKey(key)) {
					value = map.get(key);
				} else {
					value = glueContext.get(key);
				}

				if (value instanceof Object[]) {
					param.add(((Object[]) value)[i]);
				} else if (value instanceof List) {
					param.add(((List<?>) value).get(i));
				} else {
					param.add(value);
				}
			}
		}

		return new GlueParameter(param);
	}

	/**
	 * Column name and declared type from one metadata row; the name is both the SQL column name
	 * and the default lookup key.
	 */
	private class ColumnInfo {
		String name;
		String dataType;
		Object value;

		public ColumnInfo(String name, String dataType) {
			this.name = name;
			this.dataType = dataType;
		}

		public String getName() {
			return name;
		}

		public String getDataType() {
			return dataType;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

	}

	/**
	 * Key columns A and B on table T give "delete from T where A=? and B=?".
	 */
	private String buildDeleteSql(String tableName, List<ColumnInfo> keyColumnInfo) {
		StringBuilder sbQuery = new StringBuilder("delete from ").append(tableName).append(" where ");
		for (ColumnInfo colInfo : keyColumnInfo) {
			sbQuery.append(colInfo.getName()).append("=?").append(" and ");
		}
		if (keyColumnInfo.size() > 0) {
			sbQuery.delete(sbQuery.length() - " and ".length(), sbQuery.length());
		}
		return sbQuery.toString();
	}

	/**
	 * Value columns C and D with key A on table T give "update T set C=?,D=? where A=?".
	 */
	private String buildUpdateSql(String tableName, List<ColumnInfo> keyColumnInfo, List<ColumnInfo> valueColumnInfo) {
		StringBuilder sbQuery = new StringBuilder("update ").append(tableName).append(" set ");
		for (ColumnInfo colInfo : valueColumnInfo) {
			sbQuery.append(colInfo.getName()).append("=?").append(",");
		}
		sbQuery.delete(sbQuery.length() - ",".length(), sbQuery.length());

		sbQuery.append(" where ");
		for (ColumnInfo colInfo : keyColumnInfo) {
			sbQuery.append(colInfo.getName()).append("=?").append(" and ");
		}
		if (keyColumnInfo.size() > 0) {
			sbQuery.delete(sbQuery.length() - " and ".length(), sbQuery.length());
		}

		return sbQuery.toString();
	}

	/**
	 * Columns A and B on table T give "insert into T ( A,B ) values ( ?,? )", with one placeholder
	 * per column.
	 */
	private String buildInsertSql(String tableName, List<ColumnInfo> columnInfo) {
		StringBuilder sbQuery = new StringBuilder("insert into ").append(tableName).append(" ( ");

		for (ColumnInfo colInfo : columnInfo) {
			sbQuery.append(colInfo.getName()).append(",");
		}
		sbQuery.delete(sbQuery.length() - ",".length(), sbQuery.length());

		sbQuery.append(" ) values ( ");
		for (ColumnInfo colInfo : columnInfo) {
			sbQuery.append("?").append(",");
		}
		sbQuery.delete(sbQuery.length() - ",".length(), sbQuery.length());
		sbQuery.append(" )");

		return sbQuery.toString();
	}

	/**
	 * Key column A on table T gives "select * from T where A=?", returning all columns of the
	 * matching rows.
	 */
	private String buildSelectSql(String tableName, List<ColumnInfo> keyColumnInfo) {
		StringBuilder sbQuery = new StringBuilder("select * from ").append(tableName).append(" where ");
		for (ColumnInfo colInfo : keyColumnInfo) {
			sbQuery.append(colInfo.getName()).append("=?").append(" and ");
		}
		if (keyColumnInfo.size() > 0) {
			sbQuery.delete(sbQuery.length() - " and ".length(), sbQuery.length());
		}
		return sbQuery.toString();
	}

	/**
	 * 
	 * convert "a=b|b=c|c" to map 
	 * defaultValue used when string does not contain "="
	 * 
	 *         in case of (str, true),  "e|f" <--> {e=e, f=f}
	 *         in case of (str, false), "e|f" <--> {e=null, f=null}
	 *         in both cases,           "e=|f=" <--> {e=, f=}
	 * 
	 * @param str            "aaa=bbb|ccc=ddd|eee=#null|fff=#space|ggg=#blank|hhh="
	 * @param defaultValue whether use key as value or not.
	 * @return name map
	 */
	private Map<String, String> parseNameMap(String str, boolean defaultValue) {

		// Null or blank input gives an empty map. StringTokenizer skips empty segments, so "a||b"
		// yields two entries, and a repeated name keeps its last value. Markers such as #null are
		// stored as literal text; nothing here translates them.
		Map<String, String> nameBindings = new HashMap<String, String>();

		if (str != null && str.trim().length() >= 1) {
			StringTokenizer tk = new StringTokenizer(str, "|");
			String[] tokens;
			while (tk.hasMoreElements()) {
				// The limit of 2 splits at the first "=" only, so "a=b=c" maps a to "b=c", and
				// "d=" maps d to the empty string.
				tokens = tk.nextToken().split("=", 2);

				if (tokens.length == 1) {
					nameBindings.put(tokens[0], defaultValue ? tokens[0] : null);
				} else {
					nameBindings.put(tokens[0], tokens[1] == null ? tokens[0] : tokens[1]);
				}

			}
		}
		
		return nameBindings;
	}

	/**
	 * Prints how split("=", 2) breaks each sample token: "d=" shows length 2 with an empty second
	 * part, "e= " keeps a single space, and "f" shows length 1.
	 */
	public static void main(String args[]) {

		StringTokenizer tk = new StringTokenizer("a=#null|b=#space|c=#blank|d=|e= |f", "|");

		while (tk.hasMoreElements()) {
			String tokens = tk.nextToken();
			String[] bundle = tokens.split("=", 2);
			System.out.println("token[" + tokens + "]" + bundle.length);
			if (bundle.length == 1) {
				System.out.println("    [" + bundle[0] + "]/ null");
			} else {
				System.out.println("    [" + bundle[0] + "]/[" + bundle[1] + "]/ " + (bundle[1] == null));
			}
		}

	}
}
