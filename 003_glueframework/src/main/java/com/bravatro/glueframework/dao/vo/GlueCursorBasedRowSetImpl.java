package com.bravatro.glueframework.dao.vo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;

public class GlueCursorBasedRowSetImpl implements GlueCursorBasedRowSet<Object> {

	/////////////////////////////////////////////////////////////////////////////////////////
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 컬럼의 속성값
	 */
	protected GlueColumnDef[] columnDefs = new GlueColumnDef[0];
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Connection과 관련된 resource 변수들
	private JdbcTemplate jdbcTemplate = null;
	private Connection	connection = null;
	private ResultSet	resultSet = null;
	private Statement	statement = null;

	/**
	 * @param connection
	 * @param statement
	 */
	public void setResource(Connection connection, Statement statement) {
		this.connection = connection;
		this.statement = statement;
	}
	
	/**
	 * @param jdbcTemplate
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// variable used the iterator 
	private List<Object> rows = null;

	private ListIterator<Object> rowIterator = null;
	
	/**
	 * 전체 record중 현재 index
	 */
	private int rowIndex = 0;
	
	/**
	 * 전체 record count - count 전용 쿼리를 이용하여 count 한다.
	 */
	private int rowCount = -1;
	
	/**
	 * fetch size
	 */
	private int fetchSize;
	
	/**
	 * 모든 레코드를 읽었는지 여부
	 */
	private boolean exhausted = false;
	
	/**
	 * 전달받은 RowMapper
	 */
	private RowMapper<?> rowMapper = null;
	
	/**
	 * @param rowMapper
	 */
	public void setRowMapper(RowMapper<?> rowMapper) {
		this.rowMapper = rowMapper;
	}
	
	/**
	 * Method 설명 : fetch size 설정
	 * @param size fetch size
	 */
	public void setFetchSize(int size) {
		this.fetchSize = size;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// constructor method area
	// Method 설명 : 기본 생성자
	public GlueCursorBasedRowSetImpl(ResultSet rs, ResultSet countSet) {
		exhausted = false;
		rowIndex = 0;
		rows = new ArrayList<>();
		resultSet = rs;
		// count 전용 쿼리 실행
		try {
			if (countSet.next()) {
				this.rowCount = countSet.getInt(1);
			}
			
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		} finally {
			JdbcUtils.closeResultSet(countSet);
		}
	}


	// Method 설명 : 생성자
	public GlueCursorBasedRowSetImpl(Connection connection, Statement statement, JdbcTemplate jdbcTemplate, ResultSet rs, ResultSet countSet) {
		this(rs, countSet);
		this.connection = connection;
		this.statement = statement;
		this.jdbcTemplate = jdbcTemplate;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// business method area
	/**
	 * Method 설명 : resultset의 내용을 설정된 fetchSize만큼 읽어서 rows에 적재한다.
	 * @return 읽은 레코드가 있으면 true, 레코드를 더이상 못읽을 경우 false 반환
	 */
	private boolean fetchRows() {
		if (exhausted) {
			return false;
		}
		if (!rows.isEmpty()) {
			rows.clear();
			rows = null;
			rows = new ArrayList<>();
		}
		
		try {
			for (int i=0;i<fetchSize;i++) {
				if (this.resultSet.next()) {
					Object row = rowMapper.mapRow(this.resultSet, rowIndex++);
					rows.add(row);
				} else {
					exhausted = true;
					break;
				}
			}
			if (rows.isEmpty()) {
				return false;
			}
			this.rowIterator = rows.listIterator();
			
			return true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// common method area
	@Override
	public boolean hasNext() {
		if (rowIterator != null && rowIterator.hasNext()) {
			return true;
		} else {
			logger.trace("try to fetch {} records.", fetchSize);
			return this.fetchRows();
		}
	}
	
	@Override
	public void reset() {
		try {
			this.resultSet.beforeFirst();
			this.rowIterator = null;
			this.rowIndex = 0;
			this.exhausted = false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Object next() {
		if (hasNext()) {
			return rowIterator.next();
		} else {
			throw new NoSuchElementException();
		}
	}

	/* (non-Javadoc)
	 * @see java.util.List#add(java.lang.Object)
	 */
	@Override
	public boolean add(Object e) {
		logger.warn("not implemented - add()");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.List#add(int, java.lang.Object)
	 */
	@Override
	public void add(int index, Object element) {
		logger.warn("not implemented - add()");
		
	}

	/* (non-Javadoc)
	 * @see java.util.List#addAll(java.util.Collection)
	 */
	@Override
	public boolean addAll(Collection<?> c) {
		logger.warn("not implemented - addAll()");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.List#addAll(int, java.util.Collection)
	 */
	@Override
	public boolean addAll(int index, Collection<?> c) {
		logger.warn("not implemented - addAll()");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.List#clear()
	 */
	@Override
	public void clear() {
		JdbcUtils.closeResultSet(this.resultSet);
		JdbcUtils.closeStatement(this.statement);
		DataSourceUtils.releaseConnection(this.connection, jdbcTemplate.getDataSource());
		logger.trace("clear completed");
		this.rowCount = -1;
		this.rows.clear();
		this.rowIterator = null;
	}

	/* (non-Javadoc)
	 * @see java.util.List#contains(java.lang.Object)
	 */
	@Override
	public boolean contains(Object o) {
		return rows.contains(o);
	}

	/* (non-Javadoc)
	 * @see java.util.List#containsAll(java.util.Collection)
	 */
	@Override
	public boolean containsAll(Collection<?> c) {
		return rows.containsAll(c);
	}

	/* (non-Javadoc)
	 * @see java.util.List#get(int)
	 */
	@Override
	public Object get(int index) {
		while (index >= rowIndex && fetchRows()) {
			// index 는 전체 record 중 순번: 그 record 가 적재될 때까지 다음 batch 를 읽는다
		}
		return rows.get(index - (rowIndex - rows.size()));
	}

	/* (non-Javadoc)
	 * @see java.util.List#indexOf(java.lang.Object)
	 */
	@Override
	public int indexOf(Object o) {
		return rows.indexOf(o);
	}

	/* (non-Javadoc)
	 * @see java.util.List#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return rowCount <= 0;
	}

	/* (non-Javadoc)
	 * @see java.util.List#iterator()
	 */
	@Override
	public Iterator iterator() {
		return new Iterator<Object>() {
			public boolean hasNext() {
				return GlueCursorBasedRowSetImpl.this.hasNext();
			}

			public Object next() {
				return GlueCursorBasedRowSetImpl.this.next();
			}
		};
	}

	/* (non-Javadoc)
	 * @see java.util.List#lastIndexOf(java.lang.Object)
	 */
	@Override
	public int lastIndexOf(Object o) {
		return rows.lastIndexOf(o);
	}

	/* (non-Javadoc)
	 * @see java.util.List#listIterator()
	 */
	@Override
	public ListIterator listIterator() {
		return rows.listIterator();
	}

	/* (non-Javadoc)
	 * @see java.util.List#listIterator(int)
	 */
	@Override
	public ListIterator listIterator(int index) {
		return rows.listIterator(index);
	}

	/* (non-Javadoc)
	 * @see java.util.List#remove(java.lang.Object)
	 */
	@Override
	public boolean remove(Object o) {
		logger.warn("not implemented - remove()");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.List#remove(int)
	 */
	@Override
	public Object remove(int index) {
		logger.warn("not implemented - remove()");  
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.List#removeAll(java.util.Collection)
	 */
	@Override
	public boolean removeAll(Collection<?> c) {
		logger.warn("not implemented - removeAll()");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.List#retainAll(java.util.Collection)
	 */
	@Override
	public boolean retainAll(Collection<?> c) {
		return rows.retainAll(c);
	}

	/* (non-Javadoc)
	 * @see java.util.List#set(int, java.lang.Object)
	 */
	@Override
	public Object set(int index, Object element) {
		logger.warn("not implemented - set()");
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.List#size()
	 */
	@Override
	public int size() {
		return rowCount;
	}

	/* (non-Javadoc)
	 * @see java.util.List#subList(int, int)
	 */
	@Override
	public List subList(int fromIndex, int toIndex) {
		logger.warn("not implemented - subList()");
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.List#toArray()
	 */
	@Override
	public Object[] toArray() {
		logger.warn("not implemented - toArray()");
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.List#toArray(java.lang.Object[])
	 */
	@Override
	public Object[] toArray(Object[] a) {
		logger.warn("not implemented - toArray()");
		return null;
	}

	@Override
	public GlueColumnDef[] getColumnDefs() {
		return null;
	}

	@Override
	public void setColumnDefs(GlueColumnDef[] columnDefs) {
		
	}

}
