package com.bravatro.glueframework.dao;

import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.List;

/**
 * 쿼리 식별자와 파라미터로 쿼리를 실행하고 결과를 반환하는 기본 DAO 인터페이스<br>
 * - GlueGenericJdbcDao 등 파생된 인터페이스와 구현 클래스가 각 기능을 제공<br>
 * - 각 메서드는 쿼리 ID 와 Parameter 를 이용해서 쿼리를 실행하고
 *   결과를 반환하는 추상화된 interface 를 제공함
 */
public interface GlueGenericDao {

	/**
	 * 쿼리 식별자에 해당되는 쿼리 실행 결과(Select)를 조회
	 * @param queryId 실행될 쿼리의 식별자
	 * @return 실행된 쿼리 결과
	 */
	<T> List<T> find(String queryId);

	/**
	 * 파라미터를 입력받아 쿼리 식별자를 통해 쿼리 실행 결과(Select)를 조회
	 * @param queryId 실행될 쿼리의 식별자
	 * @param parameter 입력 파라미터
	 * @return 실행된 쿼리 결과
	 */
	<T,P> List<T> find(String queryId, GlueParameter<P> parameter);
	
	/**
	 * 입력 파라메터 없이 쿼리 식별자를 통해 쿼리(Insert)를 실행
	 * @param queryId 실행될 쿼리의 식별자
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	int insert(String queryId);
	
	/**
	 * 파라미터를 입력받아 쿼리 식별자를 통해 쿼리(Insert)를 실행
	 * @param queryId 실행될 쿼리의 식별자
	 * @param parameter 입력 파라미터
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	<P> int insert(String queryId, GlueParameter<P> parameter);
	
	/**
	 * 입력 파라메터 없이 쿼리 식별자를 통해 쿼리(Update)를 실행
	 * @param queryId 실행될 쿼리의 식별자
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	int update(String queryId);
	
	/**
	 * 파라미터를 입력받아 쿼리 식별자를 통해 쿼리(Update)를 실행
	 * @param queryId 실행될 쿼리의 식별자
	 * @param parameter 입력 파라미터
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	<P> int update(String queryId, GlueParameter<P> parameter);

	/**
	 * 입력 파라메터 없이 쿼리 식별자를 통해 쿼리(Delete)를 실행
	 * @param queryId 실행될 쿼리의 식별자
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	int delete(String queryId);

	/**
	 * 파라미터를 입력받아 쿼리 식별자를 통해 쿼리(Delete)를 실행
	 * @param queryId 실행될 쿼리의 식별자
	 * @param parameter 입력 파라미터
	 * @return DML 실행결과. DB에 영향을 미친 로우수 정수 반환
	 */
	<P> int delete(String queryId, GlueParameter<P> parameter);
	
}
