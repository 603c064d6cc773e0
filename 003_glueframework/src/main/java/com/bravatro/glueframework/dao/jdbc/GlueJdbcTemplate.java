/*
 * A JdbcTemplate whose column-map rows come from GlueColumnMapRowMapper. It also adds query
 * overloads that read the full result set but keep only the rows of one page, using a private
 * extractor.
 */
package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.dao.GlueColumnMapRowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.Assert;

public class GlueJdbcTemplate extends JdbcTemplate{

	public GlueJdbcTemplate(){
		super();
	}
	
	public GlueJdbcTemplate(DataSource datasource){
		super(datasource);
	}
	
	/**
	 * JdbcTemplate's own map-returning queries use this mapper, so they get the same value
	 * conversions.
	 */
	protected RowMapper<Map<String,Object>> getColumnMapRowMapper() {
		return new GlueColumnMapRowMapper();
	}
	

	@SuppressWarnings("unchecked")
	public List<Map<String,Object>> query(String sql,int pageSize, int pageIndex){
		return (List<Map<String, Object>>) super.query(sql, new GluePageSetResultSetExtractor<Map<String,Object>>(getColumnMapRowMapper(),pageSize, pageIndex));
	}
	
	@SuppressWarnings("unchecked")
	public List<Map<String,Object>> query(String sql,List<?> prarmeterValues,int pageSize, int pageIndex){
		return (List<Map<String, Object>>) super.query(sql, prarmeterValues.toArray(), new GluePageSetResultSetExtractor<Map<String,Object>>(getColumnMapRowMapper(),pageSize, pageIndex));
	}

	
	
	/**
	 * pageSize, pageIndex 에 해당하는 행만 추출하는 ResultSetExtractor
	 */
	private class GluePageSetResultSetExtractor<T> implements ResultSetExtractor<List<T>> {
		private final RowMapper<T> rowMapper;
		private final int initialCapacity;
		
		private int pageSize = 0;
		private int pageIndex = 0;
		
		/**
		 * Capacity 0 means the result list starts with ArrayList's default size.
		 */
		public GluePageSetResultSetExtractor(RowMapper<T> rowMapper, int pageSize, int pageIndex) {
			this(rowMapper, 0, pageSize,pageIndex);
		}
		
		public GluePageSetResultSetExtractor(RowMapper<T> rowMapper, int initialCapacity, int pageSize, int pageIndex) {
			 Assert.notNull(rowMapper, "RowMapper is required");
	         this.rowMapper = rowMapper;
	         this.initialCapacity = initialCapacity;
	         this.pageSize = pageSize;
	         // pageIndex is 1-based here and is stored 0-based. An index of 0 or less stays 0,
	         // which means the first page.
	         if(pageIndex>0) {
	        	 this.pageIndex = pageIndex-1;
	         }
		}
		
		@Override
		public List<T> extractData(ResultSet rs) throws SQLException {
			List<T> results = (this.initialCapacity > 0 ? new ArrayList<T>(this.initialCapacity) : new ArrayList<T>());
			int rowNum = 0;
			
			// The start is computed before pageSize is clamped. For example, pageSize 10 and
			// pageIndex 3 give a stored index of 2 and a start of 20. Rows 20 to 29 are mapped,
			// and the loop stops when it reaches row 31.
			int startIndex = pageSize*pageIndex;
			if(pageSize<1) {
				pageSize = 0;
			}
			
			while (rs.next()) {
				// rowNum counts every row read, so mapRow gets the row's absolute position, not
				// its position within the page.
				if(rowNum>=startIndex && (rowNum-startIndex)<pageSize) {
					results.add(this.rowMapper.mapRow(rs, rowNum));
				}else if((rowNum-startIndex)>pageSize) {
					break;
				}
				rowNum++;
			}
			
			return results;
		}
		
		
	}
	
	
	
}
