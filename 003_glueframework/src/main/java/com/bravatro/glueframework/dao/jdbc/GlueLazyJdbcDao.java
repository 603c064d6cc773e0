package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.dao.manager.GlueQueryDefinition;
import com.bravatro.glueframework.dao.vo.GlueColumnDef;
import com.bravatro.glueframework.dao.vo.GlueCursorBasedRowSetImpl;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.text.StrSubstitutor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.core.namedparam.ParsedSql;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * 쿼리 결과를 jdbc fetch_size 단위로 필요에 따라 순차적으로 DB 로 부터 조회하는 CursorRowSet 제공<br>
 * - 쿼리 실행 결과 ResultSet 과 count 쿼리 결과를 GlueCursorBasedRowSetImpl 로 감싸서 반환함<br>
 * - Connection, PreparedStatement 는 GlueCursorBasedRowSetImpl 에 전달되어 열린 상태로 유지됨
 */
public class GlueLazyJdbcDao extends GlueJdbcDao{

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	private String countQuery = "select count(1) cnt from (${query})";
	
	/**
	 * count 를 위해 실행되는 sql 설정
	 * - ${query} 는 실행될 쿼리로 치환됨
	 * - default : select count(1) cnt from (${query})
	 * @param countQuery count 수행 query
	 */
	public void setCountQuery(String countQuery) {
		this.countQuery = countQuery;
	}

	/**
	 * jdbc fetch option 변경 method
	 */
	@Override
	public void setFetchSize(int fetchSize) {
		super.setFetchSize(fetchSize);
		super.getJdbcTemplate().setFetchSize(fetchSize);
	}
	
	@Override
	protected JdbcTemplate createJdbcTemplate(DataSource dataSource) {
		return super.createJdbcTemplate(dataSource);
	}
	
	/**
	 * count 쿼리와 쿼리를 실행하고, 그 결과를 GlueCursorBasedRowSetImpl 로 감싸서 반환<br>
	 * - mapping class name 이 있으면 BeanPropertyRowMapper, 없으면 ColumnMapRowMapper 사용<br>
	 * - SQLException 발생시 ResultSet, Statement, Connection 을 반환하고 DataAccessException 으로 변환하여 던짐
	 * @param item 쿼리 정의
	 * @param parameter 입력 파라미터
	 * @return cursor 기반 결과 목록
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	protected <T, P> List<T> executeQuery(final GlueQueryDefinition item,final GlueParameter<P> parameter) {
		
		final String packageName = item.getMappedClassName(); // 연결 요청 query 에 의해서 입력받은 mapping class name
		
		List<T> result = null;
		
		boolean isNamedQuery = false;
		String customQuery = null;
		Object[] params = null;
		
		if( parameter == null ){
			customQuery = ((GlueQueryDefinition)item).getQueryStatement();
		}else{
			isNamedQuery = item.isNamedQuery();
			
			if(isNamedQuery) {
				String statement = ((GlueQueryDefinition)item).getQueryStatement();
				Map<String, Object> ps =(Map<String, Object>)(parameter.getParameter());
				
				ParsedSql parsedQueryStatement = NamedParameterUtils.parseSqlStatement(statement);
				MapSqlParameterSource statementParams = new MapSqlParameterSource(ps);
				customQuery = NamedParameterUtils.substituteNamedParameters(parsedQueryStatement, statementParams);
				params = NamedParameterUtils.buildValueArray(parsedQueryStatement, statementParams, null);
			}else{
				List<?> ps =(List<?>)(parameter.getParameter());
				customQuery = ((GlueQueryDefinition)item).getQueryStatement();
				params = ps.toArray();
			}
		}
		
		Connection con = null;
		PreparedStatement ps = null;
		PreparedStatement countPs = null;
		ResultSet countResultSet = null;
		ResultSet rs = null;
		
		try {
			con = DataSourceUtils.getConnection(super.getDataSource());
			
			Map<String, String> ht = new HashMap<String, String>();
			ht.put("query", customQuery);
			String countQueryStr = StrSubstitutor.replace(this.countQuery, ht);
			
			logger.debug("Executing prepared SQL statement [{}]",countQueryStr);
			
			ps = con.prepareStatement(countQueryStr);
			
			if( params!=null ) {
				for (int i = 0; i < params.length; i++) {
					StatementCreatorUtils.setParameterValue(ps, i + 1, SqlTypeValue.TYPE_UNKNOWN, null, params[i]);
				}
			}
			
			countPs = ps;
			countResultSet = ps.executeQuery();
			
			logger.debug("Executing prepared SQL statement [{}]",customQuery);
			
			ps = con.prepareStatement(customQuery);
			
			if( params!=null ) {
				for (int i = 0; i < params.length; i++) {
					StatementCreatorUtils.setParameterValue(ps, i + 1, SqlTypeValue.TYPE_UNKNOWN, null, params[i]);
				}
			}
			
			rs = ps.executeQuery();
			rs.setFetchSize(super.getJdbcTemplate().getFetchSize());
			GlueCursorBasedRowSetImpl cursorRowSet = new GlueCursorBasedRowSetImpl(rs,countResultSet);
			JdbcUtils.closeStatement(countPs);
			cursorRowSet.setResource(con, ps);
			cursorRowSet.setFetchSize(super.getJdbcTemplate().getFetchSize());
			cursorRowSet.setJdbcTemplate(super.getJdbcTemplate());
			
			if( super.getColumnManager()!=null ){
				GlueColumnDef[] columnDefs = super.getColumnManager().getColumnDefinition(item.getId(), rs);
				cursorRowSet.setColumnDefs(columnDefs);
			}
			
			RowMapper<T> clazzMapper;
			
			if(packageName!=null) {
				try {
					Class clazzType = Thread.currentThread().getContextClassLoader().loadClass(packageName);
					clazzMapper = new BeanPropertyRowMapper(clazzType);
					cursorRowSet.setRowMapper(clazzMapper); //dto class 전달
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					cursorRowSet.clear();
					throw new IllegalStateException("Mapped class not found: " + packageName, e);
				}
			}else{
				clazzMapper = (RowMapper) new ColumnMapRowMapper();
				cursorRowSet.setRowMapper(clazzMapper);
			}
			
			result = (List<T>) cursorRowSet;
		} catch (SQLException e) {
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeResultSet(countResultSet);
			JdbcUtils.closeStatement(ps);
			JdbcUtils.closeStatement(countPs);
			DataSourceUtils.releaseConnection(con, super.getDataSource());
			throw super.getJdbcTemplate().getExceptionTranslator().translate("executeQuery", customQuery, e);
		}
		
		return result;
	}
	
}
