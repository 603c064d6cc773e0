/*
 * Implements the generic dao operations on top of a MyBatis SqlSession, mapping each one to the
 * matching session call and unwrapping the GlueParameter. A null parameter falls back to the
 * session's parameterless call. Insert and update first merge the parameter's audit attributes
 * into the wrapped object, while delete and find pass it through unchanged.
 */
package com.bravatro.glueframework.dao.mybatis;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.util.StringUtils;

/**
 * <p>
 * Title: GlueMybatisDao
 * </p>
 * <p>
 * Description: dao 인터페이스를 구현한 mybatis dao
 * </p>
 * 
 */
public class GlueMybatisDao implements GlueGenericDao {

	/**
	 * Must be set before any operation runs, since every method dereferences it.
	 */
	private SqlSession sqlSession;

	public SqlSession getSqlSession() {
		return this.sqlSession;
	}

	public void setSqlSession(SqlSession sqlSession) {
		this.sqlSession = sqlSession;
	}

	public int delete(String sqlKey) {
		return sqlSession.delete(sqlKey);
	}

	public <P> int delete(String sqlKey, GlueParameter<P> parameter) {
		if (parameter == null) {
			return sqlSession.delete(sqlKey);
		} else {
			return sqlSession.delete(sqlKey, parameter.getParameter());
		}
	}

	public <T> List<T> find(String sqlKey) {
		return sqlSession.selectList(sqlKey);
	}

	public <T, P> List<T> find(String sqlKey, GlueParameter<P> parameter) {
		if (parameter == null) {
			return sqlSession.selectList(sqlKey);
		} else {
			return sqlSession.selectList(sqlKey, parameter.getParameter());
		}
	}

	public int insert(String sqlKey) {
		return sqlSession.insert(sqlKey);
	}

	public <P> int insert(String sqlKey, GlueParameter<P> parameter) {
		if (parameter == null) {
			return sqlSession.insert(sqlKey);
		} else {
			return sqlSession.insert(sqlKey, applyAuditAttributes(parameter));
		}
	}

	public int update(String sqlKey) {
		return sqlSession.update(sqlKey);
	}

	public <P> int update(String sqlKey, GlueParameter<P> parameter) {
		if (parameter == null) {
			return sqlSession.update(sqlKey);
		} else {
			return sqlSession.update(sqlKey, applyAuditAttributes(parameter));
		}
	}

	/**
	 * Returns the wrapped object itself, changed in place, rather than a new object.
	 */
	private <P> P applyAuditAttributes(GlueParameter<P> parameter) {		
		GlueAuditAttributes auditAttributes = parameter.getAuditAttributes();
		Object parameterObject = parameter.getParameter();
		
		if (auditAttributes != null) {
			// Map parameters get the audit entries copied in, so an audit key overwrites a bound
			// value of the same name.
			if(parameterObject instanceof Map<?,?>) {
				((Map)parameterObject).putAll(auditAttributes.getAuditValue());
			}else{
				try {
					
					Map<String, Object> auditAttributeValue = auditAttributes.getAuditValue();
					
					// audit 값을 파라미터 객체의 setter로 설정
					for(String key : auditAttributeValue.keySet()){
						// For example, key 'regUser' with a String value calls setRegUser(String).
						// The setter's parameter type must match the value's runtime class
						// exactly, so a setter taking a supertype or a primitive is not found.
						String methodName = "set"+StringUtils.capitalize(key);
						Object dataType = auditAttributeValue.get(key);
						parameterObject.getClass().getMethod(methodName, dataType.getClass()).invoke(parameterObject, auditAttributeValue.get(key));
					}
					
				} catch (Exception e) {
					// Any lookup or invoke failure, including a null audit value, becomes a
					// GlueException carrying only the cause's message.
					throw new GlueException("Fail to process audit attributes :" + e.getMessage());
				}				
			}			
		}

		return (P) parameterObject;
	}
}
