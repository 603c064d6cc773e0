/*
 * Provides a generic DAO on top of Spring JDBC that runs SQL either looked up by id through the
 * query manager or passed in as a raw statement. A Map parameter goes through
 * NamedParameterJdbcTemplate and a List parameter goes through the positional JdbcTemplate.
 * createJdbcTemplate runs when the data source is attached; it records the DBMS product name and
 * builds the sequence and LOB handler, and the product name later shapes the paging count query.
 * Reads return bean lists, raw maps or GlueRow sets depending on the mapped class, columnManager
 * and typeCast. Writes merge audit values into the parameters, switch to a typed SqlUpdate when a
 * LOB-like value appears, and turn Spring DataAccessExceptions into Glue DAO exceptions that carry
 * the SQL.
 */
package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.GlueBadSqlGrammarException;
import com.bravatro.glueframework.dao.GlueDaoException;
import com.bravatro.glueframework.dao.GlueDataIntegrityViolationException;
import com.bravatro.glueframework.dao.GlueUncategorizedSQLException;
import com.bravatro.glueframework.dao.manager.GlueColumnManager;
import com.bravatro.glueframework.dao.manager.GlueQueryDefinition;
import com.bravatro.glueframework.dao.manager.GlueQueryManager;
import com.bravatro.glueframework.dao.sequence.GlueSequence;
import com.bravatro.glueframework.dao.sequence.GlueSequenceFactory;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GluePageSet;
import com.bravatro.glueframework.dao.vo.GluePageSetImpl;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.dao.vo.GlueRow;
import com.bravatro.glueframework.dao.vo.GlueRowImpl;
import com.bravatro.glueframework.dao.vo.GlueRowSet;
import com.bravatro.glueframework.dao.vo.GlueRowSetImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.UncategorizedSQLException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcDaoSupport;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.core.namedparam.ParsedSql;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.jdbc.object.SqlUpdate;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.util.FileCopyUtils;

public class GlueJdbcDao extends NamedParameterJdbcDaoSupport implements GlueGenericJdbcDao {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Resolves query ids to GlueQueryDefinition; it must be set before any id-based call, because
	 * findQueryDefinition dereferences it directly.
	 */
	protected GlueQueryManager queryManager;
	/**
	 * When non-null, executeQuery wraps map results in a GlueRowSet and attaches the column
	 * definitions it supplies.
	 */
	private GlueColumnManager columnManager = null;
	/**
	 * Assigned in createJdbcTemplate and replaceable through setSequence; it stays null if
	 * createJdbcTemplate fails, and getSequence then throws.
	 */
	protected GlueSequence sequence = null;
	/**
	 * Passed to every SqlLobValue built in toLobValue, so LOB writes depend on it being set.
	 */
	protected LobHandler lobHandler = null;
	
	private int batchUpdateLimit = 30000;
	/**
	 * Applied to the shared JdbcTemplate at the start of every executeQuery; with the default 0,
	 * the JDBC driver picks its own fetch size.
	 */
	private int fetchSize = 0;
	/**
	 * Only consulted when columnManager is null: true returns GlueRow sets from executeQuery
	 * instead of plain maps.
	 */
	private boolean typeCast = false;
	
	/**
	 * Stays at this placeholder when the data source is a SingleConnectionDataSource or the
	 * metadata lookup fails; executePageQuery matches substrings of it.
	 */
	private String databaseProductName = "unknown DBMS";

	/**
	 * Hook that Spring's DAO support calls when a data source is attached. Besides building the
	 * GlueJdbcTemplate, it reads DBMS metadata, builds the sequence for that DBMS and installs a
	 * DefaultLobHandler.
	 */
	protected JdbcTemplate createJdbcTemplate(DataSource dataSource) {		
		
		GlueJdbcTemplate jdbcTemplate = new GlueJdbcTemplate(dataSource);
		// getDataSource() reads the data source from the installed template, so the template has
		// to be registered here before the metadata lookup below can reach the data source.
		super.setJdbcTemplate(jdbcTemplate);
				
		try {
			// A single-connection data source skips the metadata lookup, so the sequence is built
			// with the placeholder product name.
			if (getDataSource() instanceof SingleConnectionDataSource) {
				logger.debug("Loaded JDBC Driver: Dummy Single Connection Driver for Master Data Module");
				logger.debug("real dbms information will be specified after this processing phase...");
			} else {			
				Connection connection = null;
				try {
					// DataSourceUtils may hand back a connection already bound to the current
					// transaction; the finally block returns it the same way, so no connection is
					// left open.
					connection = DataSourceUtils.getConnection(getDataSource());
					DatabaseMetaData metaData = connection.getMetaData();
					
					databaseProductName = metaData.getDatabaseProductName();
					
					logger.debug("Loaded JDBC Driver: {}", metaData.getDriverName());
					logger.debug("Loaded JDBC Driver Version: {}", metaData.getDriverVersion());
					logger.debug("DBMS Name: {}", metaData.getDatabaseProductName());
					logger.debug("DBMS Version: {}", metaData.getDatabaseProductVersion());
					logger.debug("DBMS URL: {}", metaData.getURL());
					logger.debug("Batch Update: {}", metaData.supportsBatchUpdates());
						
				} finally {
					DataSourceUtils.releaseConnection(connection, getDataSource());
				}
			}			
			// DB 시퀀스 사용을 위한 설정
			sequence = GlueSequenceFactory.createSequence(getDataSource(), databaseProductName);
			
			// lobHandler
			lobHandler = new DefaultLobHandler();
			logger.info("Default Lob Handler is registered");
			
		} catch (Exception e) {
			// Any failure is only logged, and the template is still returned. Sequence and
			// lobHandler then keep their previous values, which are null on first setup.
			logger.warn("No Suitable Driver: {}", e.getMessage());					
		}
		
		return jdbcTemplate;
	}
	
/* Getter & Setter */
	@Override
	public GlueQueryManager getQueryManager() {
		return queryManager;
	}

	public void setQueryManager(GlueQueryManager queryManager) {
		this.queryManager = queryManager;
	}

	public void setColumnManager(GlueColumnManager columnManager) {
		this.columnManager = columnManager;
	}

	public GlueColumnManager getColumnManager() {
		return this.columnManager;
	}
	
	public void setTypeCast(boolean typeCast) {
		this.typeCast = typeCast;
	}
	
	@Override
	public GlueSequence getSequence() {
		if (sequence == null) {
			throw new GlueException("Cannot get sequence: sequence object is null");
		}
		return sequence;
	}

	/**
	 * Overrides the sequence created in createJdbcTemplate; it must be called after the data
	 * source is set, or createJdbcTemplate will overwrite it.
	 */
	public void setSequence(GlueSequence sequence) {
		if (this.sequence != null) {
			logger.info("Sequence Increamenter is changed... : {}", sequence);
		} else {
			logger.info("Custom Sequence Increamenter is setted... : {}", sequence);
		}
		
		this.sequence = sequence;
	}
	
	/**
	 * Same ordering rule as setSequence: createJdbcTemplate installs a DefaultLobHandler
	 * unconditionally.
	 */
	public void setLobHandler(LobHandler lobHandler) {
		if (this.lobHandler != null) {
			logger.info("Lob Handler is changed... : {}", lobHandler);
		}
		this.lobHandler = lobHandler;
	}

	public int getBatchUpdateLimit() {
		return batchUpdateLimit;
	}
	public void setBatchUpdateLimit(int batchUpdateLimit) {
		this.batchUpdateLimit = batchUpdateLimit;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	public String getDatabaseProductName() {
		return databaseProductName;
	}
	
	/**
	 * Exposes a data-source connection directly; callers must hand it back through
	 * releaseDBConnection so a transaction-bound connection is handled correctly.
	 */
	public Connection getDBConnection() {
		return getConnection();
	}
	public void releaseDBConnection(Connection conn) {
		releaseConnection(conn);
	}
	
/* GlueGenericJdbcDao Methods */
	// FIND	
	@Override
	public <T> List<T> find(String queryId) {
		return find(queryId, null);
	}
	@Override
	@SuppressWarnings("unchecked")
	public <T, P> List<T> find(String queryId, GlueParameter<P> param) {
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);				
		return (List<T>) executeQuery(queryDefinition, param);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T, P> List<T> find(String queryId, String whereClause, GlueParameter<P> param) {
		GlueQueryDefinition qobj = findQueryDefinition(queryId);		
		
		GlueQueryDefinition newQuery = null;
		// A null or blank clause runs the stored statement unchanged, through a fresh definition
		// that is not the manager's object.
		if ((whereClause == null) || (whereClause.trim().length() <= 0)) {
			newQuery = new GlueQueryDefinition(queryId, qobj.getQueryStatement(), qobj.isNamedQuery());
		} else {
			StringBuffer sf = new StringBuffer();
			sf.append("SELECT * FROM ( ");
			sf.append(qobj.getQueryStatement());
			sf.append(" ) INNER_QRY_ ");
			sf.append("WHERE ");
			sf.append(whereClause);
			newQuery = new GlueQueryDefinition(queryId, sf.toString(), qobj.isNamedQuery());
		}
		// Carrying the mapped class over keeps bean mapping for the wrapped query, since the new
		// definition starts without one.
		newQuery.setMappedClassName(qobj.getMappedClassName());
				
		return (List<T>) executeQuery(newQuery, param);
	}
	
	@Override
	public <T> List<T> findByQueryStatement(String queryStatement) {
		return findByQueryStatement(queryStatement, (GlueParameter<Object>)null);
	}
	@Override
	public <T, P> List<T> findByQueryStatement(String queryStatement, GlueParameter<P> param) {
		// The statement counts as named only when the parameter payload is a Map; with a null
		// param it runs positionally with no arguments.
		boolean namedQuery = param == null ? false : (param.getParameter() instanceof Map);
		GlueQueryDefinition unKnownQuery = new GlueQueryDefinition("undefined", queryStatement, namedQuery);
		
		return (List<T>) executeQuery(unKnownQuery, param);
	}
	
	
	// FIND (NavigationPage)
	@Override
	public GluePageSet findForNavigationPage(String queryId, int pageSize, int currentPage) {
		return findForNavigationPage(queryId, (GlueParameter<Object>)null, pageSize, currentPage);
	}
	@Override
	public <P> GluePageSet findForNavigationPage(String queryId, GlueParameter<P> param, int pageSize, int currentPage) {
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		return executePageQuery(queryDefinition, param, pageSize, currentPage);
	}
	
	@Override
	public GluePageSet findForNavigationPageByQuery(String queryStatement, int pageSize, int currentPage) {
		return findForNavigationPageByQuery(queryStatement, (GlueParameter<Object>)null, pageSize, currentPage);
	}
	@Override
	public <P> GluePageSet findForNavigationPageByQuery(String queryStatement, GlueParameter<P> param, int pageSize, int currentPage) {
		boolean namedQuery = param == null ? false : (param.getParameter() instanceof Map);
		GlueQueryDefinition unKnownQuery = new GlueQueryDefinition("pageSet", queryStatement, namedQuery);		
		
		return executePageQuery(unKnownQuery, param, pageSize, currentPage);
	}	
	
	
	// UPDATE	
	@Override
	public int update(String queryId) {
		return update(queryId, (GlueParameter<Object>)null);
	}
	@Override
	public <P> int update(String queryId, GlueParameter<P> param) {		
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		// Operation code 2 (update) makes positional calls prepend the update audit values; 3 is
		// insert and 4 is delete, which adds no audit values.
		return executeUpdate(queryDefinition, param, 2);
	}

	@Override
	public int updateByQueryStatement(String queryStatement) {
		return updateByQueryStatement(queryStatement, (GlueParameter<Object>)null);
	}
	@Override
	public <P> int updateByQueryStatement(String queryStatement, GlueParameter<P> param) {
		boolean namedQuery = param == null ? false : (param.getParameter() instanceof Map);
		GlueQueryDefinition unKnownQuery = new GlueQueryDefinition("update", queryStatement, namedQuery);		
		return executeUpdate(unKnownQuery, param, 2);
	}
	
	
	// INSERT
	@Override
	public int insert(String queryId) {
		return insert(queryId, (GlueParameter<Object>)null);
	}
	@Override
	public <P> int insert(String queryId, GlueParameter<P> param) {		
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		return executeUpdate(queryDefinition, param, 3);
	}
	
	@Override
	public int insertByQueryStatement(String queryStatement) {
		return insertByQueryStatement(queryStatement, (GlueParameter<Object>)null);
	}
	@Override
	public <P> int insertByQueryStatement(String queryStatement, GlueParameter<P> param) {
		boolean namedQuery = param == null ? false : (param.getParameter() instanceof Map);
		GlueQueryDefinition unKnownQuery = new GlueQueryDefinition("insert", queryStatement, namedQuery);
		
		return executeUpdate(unKnownQuery, param, 3);
	}
	
	
	// DELETE
	@Override
	public int delete(String queryId) {
		return delete(queryId, (GlueParameter<Object>)null);
	}
	@Override
	public <P> int delete(String queryId,  GlueParameter<P> param) {		
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		return executeUpdate(queryDefinition, param, 4);
	}

	@Override
	public int deleteByQueryStatement(String queryStatement) {
		return deleteByQueryStatement(queryStatement, (GlueParameter<Object>)null);
	}
	@Override
	public <P> int deleteByQueryStatement(String queryStatement, GlueParameter<P> param) {
		boolean namedQuery = param == null ? false : (param.getParameter() instanceof Map);
		GlueQueryDefinition unKnownQuery = new GlueQueryDefinition("delete", queryStatement, namedQuery);
		
		
		return executeUpdate(unKnownQuery, param, 4);
	}
	
	
	
	
	
	
	
/* PROC METHODS */
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected <T, P> List<T> executeQuery(GlueQueryDefinition queryDefinition, GlueParameter<P> param) {				
		String queryStatement = queryDefinition.getQueryStatement();
		String mappedClassName = queryDefinition.getMappedClassName();
		boolean namedQuery = queryDefinition.isNamedQuery();
		
		// The template is shared, so the current fetchSize is pushed onto it for every query.
		getJdbcTemplate().setFetchSize(fetchSize);
		
		if (mappedClassName != null) {			
			Class mappedClass = null;
			try {
				// Loads the class through the thread context class loader. A
				// ClassNotFoundException is only logged, and control drops to the map-based query
				// below.
				mappedClass = Thread.currentThread().getContextClassLoader().loadClass(mappedClassName);

				long start = System.currentTimeMillis();
				logger.info("Executing Query StartTime[{}]", new Date(start));		
				
				List<T> results = null;
				// A named statement with a null param reaches the last branch and runs without
				// arguments; a non-null positional param must hold a List, or the cast fails.
				if (namedQuery && param != null) {
					Map<String, ?> parameter = (Map<String, ?>)param.getParameter();
					 
					results = getNamedParameterJdbcTemplate().query(queryStatement, parameter, new BeanPropertyRowMapper(mappedClass));
				} else if (param != null) {
					List<?> parameter = (List<?>)param.getParameter();
					results = getJdbcTemplate().query(queryStatement, new BeanPropertyRowMapper(mappedClass), parameter.toArray());
				} else {
					results = getJdbcTemplate().query(queryStatement, new BeanPropertyRowMapper(mappedClass));
				}

				long end = System.currentTimeMillis();
		        logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);
				
				return results;
				
			} catch (ClassNotFoundException e) {
				logger.error(mappedClassName, e);
			}
		}

		// 매핑 클래스가 없거나 로드하지 못한 경우 Map 목록으로 조회
		try {
			List<Map<String, Object>> results = null;
			long start = System.currentTimeMillis();
			logger.info("Executing Query StartTime[{}]", new Date(start));
			
			if (namedQuery && param != null) {
				Map<String, ?> parameter = (Map<String, ?>)param.getParameter();
				results = getNamedParameterJdbcTemplate().queryForList(queryStatement, parameter);
			} else if (param != null) {
				List<?> parameter = (List<?>)param.getParameter();
				results = getJdbcTemplate().queryForList(queryStatement, parameter.toArray());
			} else {
				results = getJdbcTemplate().queryForList(queryStatement);
			}
			
			long end = System.currentTimeMillis();
	        logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);
	        
	        // columnManager takes precedence over typeCast, so a configured column manager always
	        // yields a GlueRowSet with column definitions.
	        if (this.columnManager != null) {
	        	GlueRowSet<GlueRow<String, Object>> rowSet = toRowSet(results);
	        	
	    		rowSet.setColumnDefs(this.columnManager.getColumnDefinition(getDataSource(), queryDefinition, param));
	    		
	    		return (List<T>)rowSet;
	    		
	        } else if (!typeCast) {
	        	return (List<T>)results;
	        	
	        } else {
	        	return (List<T>)toRowSet(results); // Bean Class 대용품으로서 RowMat Object(GlueRow) 반환
	        }

        } catch (DataAccessException ex) {
        	// translateException fills in the SQL only for grammar and uncategorized errors, so
        	// the statement is added here for the other categories.
        	GlueDaoException gex = translateException(ex);
        	if (gex.getSql() == null) gex.setSql(queryStatement);
            throw gex;
        }
	}
	
	
	// operation: 2 = update, 3 = insert, 4 = delete
	private <P> int executeUpdate(GlueQueryDefinition queryDefinition, GlueParameter<P> param, int operation) throws GlueDaoException {			
		String queryStatement = queryDefinition.getQueryStatement();
		
		int result = 0;
		try {			
			if (param == null) {
				long start = System.currentTimeMillis();
				logger.info("Executing Query StartTime[{}]", new Date(start));
				
				result = getJdbcTemplate().update(queryStatement);
				
				long end = System.currentTimeMillis();
				logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);				
			} else {
				boolean namedQuery = queryDefinition.isNamedQuery();
				
				GlueAuditAttributes audit = param.getAuditAttributes();					
				Object parameter = param.getParameter();
				
				if (namedQuery) {
					// NamedParameter JdbcTemplate
					@SuppressWarnings("unchecked")
					Map<String, Object> paramMap = (Map<String, Object>)parameter;	
					if (audit != null) {						
						// Audit values are written into the caller's own map, so they remain in it
						// after the call and overwrite any same-named keys.
						paramMap.putAll(audit.getAuditValue());
					}
					
					// SqlUpdate accepts only positional parameters, so the named SQL is rewritten
					// first. For example, "UPDATE T SET DOC = :doc WHERE ID = :id" becomes "UPDATE
					// T SET DOC = ? WHERE ID = ?", with the values ordered [doc, id] to match.
					if (hasLobValue(paramMap)) {
						ParsedSql parsedSql = NamedParameterUtils.parseSqlStatement(queryStatement);
						MapSqlParameterSource paramSource = new MapSqlParameterSource(paramMap);
						
						String sql2use = NamedParameterUtils.substituteNamedParameters(parsedSql, paramSource);
                		Object[] array = NamedParameterUtils.buildValueArray(parsedSql, paramSource, null);
                		
                		result = executeLobUpdate(sql2use, array);
                		
					} else {
						long start = System.currentTimeMillis();
						logger.info("Executing Query StartTime[{}]", new Date(start));
						
						result = getNamedParameterJdbcTemplate().update(queryStatement, paramMap);
						
						long end = System.currentTimeMillis();
						logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);
					}
				} else {
					// JdbcTemplate
					List<Object> paramList = new LinkedList<Object>();					
					if (audit != null) {
						// Audit values come before the caller's values, so positional SQL must
						// list the audit placeholders first; a delete (4) adds none.
						if (operation == 3) {
							paramList.addAll(audit.getInsertAuditValue());	
						} else if (operation == 2) {
							paramList.addAll(audit.getUpdateAuditValue());
						}
					}
					paramList.addAll((List<?>)parameter);
					
					if (hasLobParameter(paramList)) {
                		result = executeLobUpdate(queryStatement, paramList.toArray());
					} else {
						long start = System.currentTimeMillis();
						logger.info("Executing Query StartTime[{}]", new Date(start));
						
						result = getJdbcTemplate().update(queryStatement, paramList.toArray());
						
						long end = System.currentTimeMillis();
						logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);		
					}
				}
			}
		
		} catch (DataAccessException ex) {
			GlueDaoException gex = translateException(ex);
			if (gex.getSql() == null) gex.setSql(queryStatement);
            throw gex;
            
        } catch (Throwable ex) {
        	throw new GlueDaoException("unknown [" + ex.getMessage() + "]", ex);
        }
		
		return result;		
	}
	
	/**
	 * LOB TYPE DML
	 */
	private int executeLobUpdate(String sql, Object[] array) {		
		if (array == null) {
			throw new GlueException("Value of parameter is null. In doing DML for lob type, it must have a parameter value");
		}
		
		SqlUpdate updateObj = new SqlUpdate(getDataSource(), sql);		
		for (int i=0; i < array.length; i++ ) {						
			int sqlType = Types.VARCHAR;
			if (array[i] instanceof File || array[i] instanceof byte[] || array[i] instanceof InputStream) {
				sqlType = Types.BLOB;
				array[i] = toLobValue(array[i]);
			} else if (array[i] instanceof Date) {
				sqlType = Types.TIMESTAMP;					
			} else if ((array[i] instanceof String) && ((String)array[i]).length() > 32765) {
				sqlType = Types.CLOB;					
				array[i] = toLobValue(array[i]);
			}
			
			updateObj.declareParameter(new SqlParameter(sqlType));
		}			
		// SqlUpdate must be compiled after all parameters are declared and before update is
		// called.
		updateObj.compile();
		
		long start = System.currentTimeMillis();
		logger.info("Executing Query StartTime[{}]", new Date(start));

		int result = updateObj.update(array);
		
		long end = System.currentTimeMillis();
		logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);

		return result;		
	}
		
	
	@SuppressWarnings("unchecked")
	private <P> GluePageSet executePageQuery(GlueQueryDefinition queryDefinition, GlueParameter<P> param, int pageSize, int currentPage) {
		String queryStatement = queryDefinition.getQueryStatement();
		boolean namedQuery = queryDefinition.isNamedQuery();
		
		if (namedQuery) {
			// named query는 지원하지 않음
			return null;					
		}
		
		StringBuffer qsb = new StringBuffer();
		qsb.append("SELECT COUNT(");
		// The product-name tests are substring matches on the upper-cased name: "MySQL" gets
		// COUNT(0), and any name containing both "SQL" and "SERVER" gets the TOP 100 PERCENT
		// rewrite.
		if (databaseProductName.toUpperCase().indexOf("MYSQL") >= 0) {
			qsb.append("0");			
		} else {
			qsb.append("1");
		}			
		qsb.append(") as CNT FROM (");
		if (databaseProductName.toUpperCase().indexOf("SQL") >= 0 && databaseProductName.toUpperCase().indexOf("SERVER") >= 0) {
     			//The ORDER BY clause is invalid in views, inline functions, derived tables, subqueries, and common table expressions, unless TOP, OFFSET or FOR XML is also specified			
			int idx = queryStatement.toUpperCase().indexOf("SELECT");			
			qsb.append("SELECT TOP 100 PERCENT ");			
			qsb.append(queryStatement.substring(idx+"SELECT".length()));				
		
		} else { 
			qsb.append(queryStatement);
		} 
		
		qsb.append(") FIND_FOR_NAVIGATION_PAGE");
		String cntQuery = qsb.toString();
		
		// The paged query overloads exist only on GlueJdbcTemplate, which createJdbcTemplate
		// installs.
		GlueJdbcTemplate jdbcTemplate = (GlueJdbcTemplate)getJdbcTemplate();
		int oldFetchSize = jdbcTemplate.getFetchSize();
		jdbcTemplate.setFetchSize(100);
		
		List<Map<String, Object>> list = null;
		List<Map<String, Object>> countList = null;		
		
		if (param == null) {
			long start = System.currentTimeMillis();
			logger.info("Executing Query StartTime[{}]", new Date(start));
			
			list = (List<Map<String, Object>>)jdbcTemplate.query(queryStatement, pageSize, currentPage);
			
			long end = System.currentTimeMillis();
			logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);
			
			// count 
			countList = getJdbcTemplate().queryForList(cntQuery);
			
		} else {
			// Only a List payload is accepted here, and the same values feed both the page query
			// and the count query.
			List<?> parameter = (List<?>)param.getParameter();
			
			long start = System.currentTimeMillis();
			logger.info("Executing Query StartTime[{}]", new Date(start));
						
			list = (List<Map<String, Object>>)jdbcTemplate.query(queryStatement, parameter, pageSize, currentPage);
			
			long end = System.currentTimeMillis();
			logger.info("Executing Query EndTime[{}] RunTime:[{}]", new Date(end), end-start);
		
			// count
			countList = getJdbcTemplate().queryForList(cntQuery, parameter.toArray());
		}
		
		int totalRowCount = 0;
		if (countList != null && countList.get(0) != null) {
			// Spring's queryForList builds rows with case-insensitive keys, so "cnt" finds the CNT
			// alias of the count query.
			totalRowCount = Integer.valueOf(countList.get(0).get("cnt").toString());
		}
		
		GluePageSet pageSet = toPageSet(list);			
		pageSet.setTotalRowCount(totalRowCount);
		pageSet.setCurrentPage(currentPage);
		pageSet.setPageSize(pageSize);
		
		jdbcTemplate.setFetchSize(oldFetchSize);
		
		return pageSet;
	}
	
	
	/**
	 * Wraps each result map in a GlueRowImpl and keeps the query's row order.
	 */
	private GluePageSet toPageSet(List<Map<String, Object>> list) {
		int queryResultSize = list.size();
		List<GlueRow<String, Object>> result = new ArrayList<GlueRow<String, Object>>(queryResultSize);
		for (int idx=0; idx < queryResultSize; idx++) {				
			result.add(new GlueRowImpl(list.get(idx)));
		}
		
		return new GluePageSetImpl(result);
	}
	
	
	/**
	 * Used both for the column-managed result and for the typeCast result of executeQuery.
	 */
	private GlueRowSet<GlueRow<String, Object>> toRowSet(List<Map<String, Object>> list) {
		GlueRowSet<GlueRow<String, Object>> rowSet = new GlueRowSetImpl(list.size());
		for (Map<String, Object> map: list) {
			rowSet.add(new GlueRowImpl(map));
		}
		return rowSet;
	}	
	
	
	/**
	 * SpringFramework Exception Mapping
	 */
	protected GlueDaoException translateException(DataAccessException ex) {
		GlueDaoException gluedaoex = null;
		if (ex instanceof org.springframework.jdbc.BadSqlGrammarException) {
			BadSqlGrammarException bex = (BadSqlGrammarException) ex;
			gluedaoex = new GlueBadSqlGrammarException(bex.getMessage(), bex);
			gluedaoex.setErrorCode(bex.getSQLException().getErrorCode());
			gluedaoex.setSql(bex.getSql());
			
		} else if (ex instanceof org.springframework.dao.DataIntegrityViolationException) {
			DataIntegrityViolationException ivex = (DataIntegrityViolationException)ex; 
			gluedaoex = new GlueDataIntegrityViolationException(ivex.getMessage(), ivex.getCause());
			
		} else if (ex instanceof org.springframework.jdbc.UncategorizedSQLException) {
			UncategorizedSQLException sqlex = (UncategorizedSQLException)ex;
			gluedaoex = new GlueUncategorizedSQLException(sqlex.getMessage(), sqlex.getCause());
			gluedaoex.setErrorCode(sqlex.getSQLException().getErrorCode());
			gluedaoex.setSql(sqlex.getSql());
			
		} else {
			gluedaoex = new GlueDaoException(ex.getMessage(), ex.getCause());
		}
		
		return gluedaoex;
	}
	
	
	// Find specified query from query map
	private GlueQueryDefinition findQueryDefinition(String queryId) throws GlueDaoException {
		GlueQueryDefinition queryDefinition = queryManager.getQueryDefinition(queryId);
		if (queryDefinition == null) throw new GlueDaoException("Incorrect query id [" + queryId + "]");
		return queryDefinition;
	}
	
	
	// Check lob type parameter exist in query parameter list
	private boolean hasLobParameter(List<?> params) {
		Object[] result = params.toArray();
		for (int i=0, len=result.length; i < len; i++) {
			if (result[i] instanceof File || result[i] instanceof byte[] || result[i] instanceof InputStream) {
				return true;
			} else if ((result[i] instanceof String) && ((String)result[i]).length() > 32765) {
				return true;
			}	
		}
		return false;
	}
	
	
	// Check lob type parameter exist in query parameter map
	private boolean hasLobValue(Map<String, Object> param) {
		for (String temp : param.keySet()) {
			Object attr = param.get(temp);
			if (attr instanceof File || attr instanceof byte[] || attr instanceof InputStream) {
				return true;
			} else if ((attr instanceof String) && ((String)attr).length() > 32765) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Date is returned unchanged so TIMESTAMP entries in the typed batch paths pass through. File
	 * and InputStream contents are read fully into memory, and Spring's FileCopyUtils closes the
	 * stream afterwards. A String is wrapped as character LOB data. An IOException during reading
	 * becomes a GlueException.
	 */
	private Object toLobValue(Object object) {
		if (object instanceof Date) return object;
		SqlLobValue lobObject = null;
		try {
			if (object instanceof File) {
				File attr = (File)object;
				lobObject = new SqlLobValue(FileCopyUtils.copyToByteArray(attr), lobHandler);
				
			} else if (object instanceof byte[]) {
				byte[] bytes = (byte[]) object;
				lobObject = new SqlLobValue(bytes, lobHandler);
				
			} else if (object instanceof InputStream) {
				InputStream ios = (InputStream) object;			
				lobObject = new SqlLobValue(FileCopyUtils.copyToByteArray(ios), lobHandler);
				
			} else if (object instanceof String) {
				String text = (String) object;
				lobObject = new SqlLobValue(text, lobHandler);
				
			} 
		} catch (IOException e) {
			throw new GlueException("Fail to process lob type attribute :" + e.getMessage());
		}
		
		return lobObject;
	}
	
	
	/* BATCH UPDATE */
	@Override
	public <P> int[] batchUpdate(String queryId, GlueParameter<P>[] paramArr) {
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		return executeBatch(queryDefinition, paramArr);		
	}
	
	@Override
	public <P> int[] batchUpdateByQueryStatement(String queryStatement, GlueParameter<P>[] paramArr) {
		// Only the first element decides named versus positional, so every element must carry the
		// same payload kind.
		boolean namedQuery = (paramArr == null || paramArr.length == 0) ? false : (paramArr[0].getParameter() instanceof Map);
		GlueQueryDefinition queryDefinition = new GlueQueryDefinition("dml", queryStatement, namedQuery);
		return executeBatch(queryDefinition, paramArr);				
	}
	
	
	@Override
	public int[] batchUpdate(String queryId, GlueParameter<List<?>>[] paramArr, int[] types) {
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		if (queryDefinition.isNamedQuery()) {
			throw new GlueException("Not supported .. ");
		}
		
		return executeBatchWithTypes(queryDefinition, paramArr, types);
	}

	@Override
	public int[] batchUpdate(String queryId, GlueParameter<Map<?,?>>[] paramArr, Map<String, Integer> typeMap) {
		GlueQueryDefinition queryDefinition = findQueryDefinition(queryId);
		if (!queryDefinition.isNamedQuery()) {
			throw new GlueException("Not supported .. ");
		}
		
		return batchUpdateByQueryStatement(queryDefinition.getQueryStatement(), paramArr, typeMap);
	}	
	
	@Override
	public int[] batchUpdateByQueryStatement(String queryStatement, GlueParameter<List<?>>[] paramArr, int[] types) {
		GlueQueryDefinition queryDefinition = new GlueQueryDefinition("dml", queryStatement, false);
		return executeBatchWithTypes(queryDefinition, paramArr, types);
	}
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public int[] batchUpdateByQueryStatement(String queryStatement, GlueParameter<Map<?, ?>>[] paramArr, Map<String, Integer> typeMap) {
		MapSqlParameterSource[] paramSource = new MapSqlParameterSource[paramArr.length];		
		int pSize = paramArr.length;
		for (int i=0; i < pSize; i++) {
			
			Map param = paramArr[i].getParameter();
			for (String key : typeMap.keySet()) {				
				int sqlType = typeMap.get(key);
				switch (sqlType) {
					case Types.BLOB :
					case Types.CLOB :
					case Types.TIMESTAMP :
						param.put(key, toLobValue(param.get(key)));
						break;
				}				
			}
			
			if (paramArr[i].getAuditAttributes() != null) {
				param.putAll(paramArr[i].getAuditAttributes().getAuditValue());
			}
			paramSource[i] = new MapSqlParameterSource(param);
			
			for (String key : typeMap.keySet()) {				
				paramSource[i].registerSqlType(key, typeMap.get(key));
			}
		}
		
		return getNamedParameterJdbcTemplate().batchUpdate(queryStatement, paramSource);
	}
	
	
	@SuppressWarnings("unchecked")
	private <P> int[] executeBatch(GlueQueryDefinition queryDefinition, GlueParameter<P>[] paramArr) {
		if (paramArr == null || paramArr.length == 0) {
			throw new IllegalArgumentException("Check ur GlueParameter values");
		}
		
		int[] result = null;
		
		if (queryDefinition.isNamedQuery()) {
			NamedParameterJdbcTemplate tmpl = getNamedParameterJdbcTemplate();
			result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchMaps((GlueParameter<Map<String, ?>>[])paramArr));
				
		} else {
			JdbcTemplate tmpl = getJdbcTemplate();
			// The prefix test is literal, so a statement that starts with whitespace or a comment
			// falls to the no-audit case.
			if (queryDefinition.getQueryStatement().toLowerCase().startsWith("insert")){
				result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchArgs((GlueParameter<List<?>>[])paramArr, 3));
			} else if (queryDefinition.getQueryStatement().toLowerCase().startsWith("update")) {
				result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchArgs((GlueParameter<List<?>>[])paramArr, 2));
			} else {
				result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchArgs((GlueParameter<List<?>>[])paramArr, -1));
			}
		}
		
		return result;
	}
	
	
	@SuppressWarnings("unchecked")
	private int[] executeBatchWithTypes(GlueQueryDefinition queryDefinition, GlueParameter<List<?>>[] paramArr, int[] types) {
		if (paramArr == null || paramArr.length == 0) {
			throw new IllegalArgumentException("Check ur GlueParameter values");
		}		
		
		// Handling LOB type parameter
		for (GlueParameter<List<?>> param : paramArr) {
			List<Object> paramList = (List<Object>)param.getParameter();
			for (int tIdx=0, tSize=types.length; tIdx < tSize; tIdx++) {
				switch (types[tIdx]) {
					case Types.BLOB :
					case Types.CLOB :
					case Types.TIMESTAMP :
						paramList.set(tIdx, toLobValue(paramList.get(tIdx)));
						break;
				}				
			}
		}
		
		int[] result = null;		
		JdbcTemplate tmpl = getJdbcTemplate();
		
		
		if (queryDefinition.getQueryStatement().toLowerCase().startsWith("insert")){			
			result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchArgs(paramArr, 3), types);
		} else if (queryDefinition.getQueryStatement().toLowerCase().startsWith("update")) {
			result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchArgs(paramArr, 2), types);
		} else {
			result = tmpl.batchUpdate(queryDefinition.getQueryStatement(), toBatchArgs(paramArr, -1), types);
		}		
				
		
		return result;
	}
	
	
	
	// operationType: 3 = insert, 2 = update, -1 = other
	private List<Object[]> toBatchArgs(GlueParameter<List<?>>[] param, int operationType) {		
		List<Object[]> result = new ArrayList<Object[]>(param.length);
		for (int i=0; i < param.length; i++) {
			List<Object> obj = new LinkedList<Object>();			
			if (param[i].getAuditAttributes() != null) {
				if (operationType == 3) {
					obj.addAll(param[i].getAuditAttributes().getInsertAuditValue());
				} else if (operationType == 2) {
					obj.addAll(param[i].getAuditAttributes().getUpdateAuditValue());
				}
			}
			obj.addAll(param[i].getParameter());
			result.add(obj.toArray());
		}
		return result;
	}
		
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	private Map<String, ?>[] toBatchMaps(GlueParameter<Map<String, ?>>[] param) {
		Map[] maps = new Map[param.length];
		for (int i=0; i < maps.length; i++) {
			maps[i] = param[i].getParameter();
			if (param[i].getAuditAttributes() != null) {
				maps[i].putAll(param[i].getAuditAttributes().getAuditValue());
			}
		}
		return maps;
	}
	
}
