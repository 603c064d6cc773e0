package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.manager.GlueQueryManager;
import com.bravatro.glueframework.dao.sequence.GlueSequence;
import com.bravatro.glueframework.dao.vo.GluePageSet;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.List;
import java.util.Map;

/**
 * 쿼리를 JDBC 로 실행하고, 결과를 반환하는 기본 기능을 제공하는 인터페이스<br>
 * 
 * - com.bravatro.glueframework.dao.GlueGenericDao 인터페이스 상속<br>
 * - 쿼리 관리를 위해 GlueQueryManager 사용
 * @see com.bravatro.glueframework.dao.GlueGenericDao
 */
public interface GlueGenericJdbcDao extends GlueGenericDao {

	/** SELECT 문 구분 상수 값 */
	int SELECT = 1;
	/** UPDATE 문 구분 상수 값 */
	int UPDATE = 2;
	/** INSERT 문 구분 상수 값 */
	int INSERT = 3;
	/** DELETE 문 구분 상수 값 */
	int DELETE = 4;
	/** DEFAULT BATCH Update Size 상수 값 */
	int DEFAULT_BATCH_UPDATE_SIZE = 30000;

	/**
	 * 쿼리 관리자 조회
	 * @return GlueQueryManager
	 */
	public GlueQueryManager getQueryManager();
	/**
	 * sequence 조회
	 * @return GlueSequence
	 */
	public GlueSequence getSequence();
	/**
	 * query statement 를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 query statement
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	public int deleteByQueryStatement(final String queryStatement);
	
	/**
	 * query statement 를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 query statement
	 * @param parameter 입력 파라미터
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	public <P> int deleteByQueryStatement(final String queryStatement, final GlueParameter<P> parameter);

	/**
	 * 쿼리를 실행하고, 결과를 반환<br>
	 * @param className Query 결과를 담을 Object 객체
	 * @param queryStatement 실행될 query statement
	 * @param parameter 입력 파라미터
	 * @return 조회 결과
	 */
	public <T,P> List<T> find(final String className, final String queryStatement, final GlueParameter<P> parameter);

	/**
	 * query statement 를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 query statement
	 * @return 조회 결과
	 */
	public <T> List<T> findByQueryStatement(final String queryStatement);
	
	/**
	 * query statement 를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 query statement
	 * @param parameter 입력 파라미터
	 * @return 조회 결과
	 */
	public <T,P> List<T> findByQueryStatement(final String queryStatement, final GlueParameter<P> parameter);

	/**
	 * pageSize, pageIndex 를 통해서 쿼리를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 쿼리
	 * @param pageSize 페이지 크기
	 * @param pageIndex 페이지 index
	 * @return GluePageSet 조회 결과
	 */
	public GluePageSet findForNavigationPage(final String queryStatement, final int pageSize, final int pageIndex);
	
	/**
	 * pageSize, pageIndex 를 통해서 쿼리를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 쿼리
	 * @param parameter 입력 파라미터
	 * @param pageSize 페이지 크기
	 * @param pageIndex 페이지 index
	 * @return GluePageSet 조회 결과
	 */
	public <P> GluePageSet findForNavigationPage(final String queryStatement, final GlueParameter<P> parameter, final int pageSize, final int pageIndex);

	/**
	 * pageSize, pageIndex 를 통해서 query statement 를 실행하고, 결과를 반환<br>
	 * @param queryStatement 실행될 query statement
	 * @param pageSize 페이지 크기
	 * @param pageIndex 페이지 index
	 * @return GluePageSet 조회 결과
	 */
	public GluePageSet findForNavigationPageByQuery(final String queryStatement, final int pageSize, final int pageIndex);
	
	/**
	 * pageSize, pageIndex 를 통해서 query statement 를 실행하고, 결과를 반환
	 * @param queryId 실행될 query statement
	 * @param parameter 입력 파라미터
	 * @param pageSize 페이지 크기
	 * @param pageIndex 페이지 index
	 * @return GluePageSet 조회 결과
	 */
	public <P> GluePageSet findForNavigationPageByQuery(final String queryId, final GlueParameter<P> parameter, final int pageSize, final int pageIndex);
	
	/**
	 * query statement 를 실행하고 결과(Insert)를 반환
	 * @param queryStatement 실행될 query statement
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	public int insertByQueryStatement(final String queryStatement);
	
	/**
	 * query statement 를 실행하고 결과(Insert)를 반환
	 * @param queryStatement 실행될 query statement
	 * @param parameter 입력 파라미터
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	public <P> int insertByQueryStatement(final String queryStatement, final GlueParameter<P> parameter);
	
	/**
	 * query statement 를 실행하고 결과(Update)를 반환
	 * @param queryStatement 실행될 query statement
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	public int updateByQueryStatement(final String queryStatement);
	
	/**
	 * query statement 를 실행하고 결과(Update)를 반환
	 * @param queryStatement 실행될 query statement
	 * @param parameter 입력 파라미터
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	public <P> int updateByQueryStatement(final String queryStatement, final GlueParameter<P> parameter);
	
	/**
	 * 쿼리를 파라미터 배열 순서에 따라 Batch Update 로 실행
	 * @param queryStatement 실행될 쿼리
	 * @param parameter 배치로 실행할 파라미터 배열
	 * @return int[] DML 실행결과. DB에 영향을 미친 로우수 정수 반환.
	 */
	public <P> int[] batchUpdate(final String queryStatement, final GlueParameter<P>[] parameter);
	
	/**
	 * query statement 를 파라미터 배열 순서에 따라 Batch Update 로 실행
	 * @param queryStatement 실행될 query statement
	 * @param parameter 배치로 실행할 파라미터 배열
	 * @return int[] DML 실행결과. DB에 영향을 미친 로우수 정수 반환.
	 */
	public <P> int[] batchUpdateByQueryStatement(final String queryStatement, final GlueParameter<P>[] parameter);
	
	/**
	 * JDBC Type 을 지정하여 Batch Update 로 실행<br>
	 *
	 * @param queryStatement 실행될 쿼리
	 * @param parameter 배치로 실행할 파라미터 배열
	 * @param types JDBC Type
	 * @return int[] DML 실행결과. DB에 영향을 미친 로우수 정수 반환.
	 */
	public int[] batchUpdate(final String queryStatement, final GlueParameter<List<?>>[] parameter,final int[] types);
	
	/**
	 * JDBC Type 을 지정하여 Batch Update 로 실행<br>
	 *
	 * @param queryStatement 실행될 쿼리
	 * @param parameter 배치로 실행할 파라미터 배열
	 * @param types JDBC Type
	 * @return int[] DML 실행결과. DB에 영향을 미친 로우수 정수 반환.
	 */
	public int[] batchUpdate(final String queryStatement, final GlueParameter<Map<?,?>>[] parameter,final Map<String,Integer> types);

	/**
	 * JDBC Type 을 지정하여 query statement 를 Batch Update 로 실행<br>
	 *
	 * @param queryStatement 실행될 query statement
	 * @param parameter 배치로 실행할 파라미터 배열
	 * @param types JDBC Type
	 * @return int[] DML 실행결과. DB에 영향을 미친 로우수 정수 반환.
	 */
	public int[] batchUpdateByQueryStatement(final String queryStatement, final GlueParameter<List<?>>[] parameter,final int[] types);
	
	/**
	 * JDBC Type 을 지정하여 query statement 를 Batch Update 로 실행<br>
	 *
	 * @param queryStatement 실행될 query statement
	 * @param parameter 배치로 실행할 파라미터 배열
	 * @param types JDBC Type
	 * @return int[] DML 실행결과. DB에 영향을 미친 로우수 정수 반환.
	 */
	public int[] batchUpdateByQueryStatement(final String queryStatement, final GlueParameter<Map<?,?>>[] parameter,final Map<String,Integer> types);
	
}
