/*
 * Implements both DAO contracts on Spring's HibernateDaoSupport. Named-query methods turn a query
 * name into HQL through the injected GlueQueryManager, while the ...ByHql methods take HQL text
 * directly; both then hand the statement to the template. Overriding createHibernateTemplate makes
 * that template a GlueHibernateTemplate, which every parameterised and entity method casts to. A
 * null parameter falls back to the unparameterised overload, update and delete share one
 * bulk-update path, and insert is refused in favour of createEntity.
 */
package com.bravatro.glueframework.dao.hibernate;

import com.bravatro.glueframework.dao.manager.GlueQueryManager;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GlueHibernateDao extends HibernateDaoSupport implements
		GlueGenericHibernateDao {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Must be set before any named-query method runs, because getQueryStatement dereferences it.
	 */
	public GlueQueryManager queryManager;
	
	public void setQueryManager(GlueQueryManager queryManager) {
		this.queryManager = queryManager;
	}
	
	/**
	 * Each cast of getHibernateTemplate() to GlueHibernateTemplate in this class depends on this
	 * override; a plain HibernateTemplate would fail those casts with ClassCastException.
	 */
	@Override
	protected HibernateTemplate createHibernateTemplate(SessionFactory sessionFactory) {
		return new GlueHibernateTemplate(sessionFactory);
	}
	
	/**
	 * Resolves a query name to its stored HQL statement text.
	 */
	private String getQueryStatement(String queryName) {
		return queryManager.getQueryDefinition(queryName).getQueryStatement();
	}

	public <T> List<T> find(String queryName) {
		return super.getHibernateTemplate().find(getQueryStatement(queryName));
	}
	
	/**
	 * A null parameter runs the query without bindings; otherwise the template binds named
	 * parameters from the parameter's Map payload.
	 */
	public <T, P> List<T> find(String queryName, GlueParameter<P> parameter) {
		if (parameter == null)
			return find(queryName);
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).find(getQueryStatement(queryName), parameter);
	}
	
	public <T> List<T> findByHql(String hql) {
	    return super.getHibernateTemplate().find(hql);
    }
	
	public <T, P> List<T> findByHql(String hql, GlueParameter<P> parameter) {
        if (parameter == null)
            return findByHql(hql);
        return ((GlueHibernateTemplate) super.getHibernateTemplate()).find(hql, parameter);
    }
	
	/**
	 * Row inserts go through createEntity and Session.save instead, so both insert overloads only
	 * log a warning and return -1.
	 */
	public int insert(String queryName) {
		logger.warn("not supported. use createEntity() method.");
		return -1;
	}
	
	public <P> int insert(String queryName, GlueParameter<P> parameter) {
		logger.warn("not supported. use createEntity() method.");
		return -1;
	}
	
	public int update(String queryName) {
		return super.getHibernateTemplate().bulkUpdate(getQueryStatement(queryName));
	}
	
	public <P> int update(String queryName, GlueParameter<P> parameter) {
		if (parameter == null)
			return update(queryName);
		// The cast is needed because the template's update requires an entity name from
		// GlueHibernateParameter to look up property types; it throws GlueException when that name
		// is null.
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).update(
				getQueryStatement(queryName), (GlueHibernateParameter) parameter);
	}
	
	public int updateByHql(String hql) {
	    return super.getHibernateTemplate().bulkUpdate(hql);
	}
	
	public <P> int updateByHql(String hql, GlueParameter<P> parameter) {
	    if (parameter == null)
            return updateByHql(hql);
	    return ((GlueHibernateTemplate) super.getHibernateTemplate()).update(
	        hql, (GlueHibernateParameter) parameter);
	}
	
	/**
	 * An HQL DELETE runs through the same bulkUpdate call as an UPDATE, so the result is the count
	 * of affected rows.
	 */
	public int delete(String queryName) {
			return super.getHibernateTemplate().bulkUpdate(getQueryStatement(queryName));
	}
	
	public <P> int delete(String queryName, GlueParameter<P> parameter) {
		if (parameter == null)
			return delete(queryName);
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).update(
				getQueryStatement(queryName), (GlueHibernateParameter) parameter);
	}
	
	public int deleteByHql(String hql) {
	    return super.getHibernateTemplate().bulkUpdate(hql);
	}
	
	public <P> int deleteByHql(String hql, GlueParameter<P> parameter) {
        if (parameter == null)
            return deleteByHql(hql);
        return ((GlueHibernateTemplate) super.getHibernateTemplate()).update(
            hql, (GlueHibernateParameter) parameter);
    }
	
	/**
	 * Delegates to Session.load, which may return an uninitialised proxy instead of reading the
	 * row at once.
	 */
	public Object loadEntity(String entityName, Serializable id) {
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).getEntity(entityName, id);
	}
	
	public Object createEntity(Object entity) {
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).createEntity(entity);
	}
	
	public <P> Object createEntity(String entityName, GlueParameter<P> parameter) {
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).createEntity(entityName, parameter);
	}
	
	public Object removeEntity(String entityName, Serializable id) {
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).removeEntity(entityName, id);
	}
	
	public Object removeEntity(Object entity) {
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).removeEntity(entity);
	}
	
	/**
	 * Returns the entity's identifier after update, or null when the parameter does not hold a
	 * Map.
	 */
	public <P> Object modifyEntity(String entityName, Object entity, GlueParameter<P> parameter) {
		return ((GlueHibernateTemplate) super.getHibernateTemplate()).modifyEntity(entityName, entity, parameter);
	}
	
}
