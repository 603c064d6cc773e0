/*
 * Adds HQL-text variants of the generic DAO's query, update and delete operations, plus
 * entity-level create, load, modify and remove calls addressed by an entity name, an identifier or
 * an instance.
 */
package com.bravatro.glueframework.dao.hibernate;

import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.io.Serializable;
import java.util.List;

public interface GlueGenericHibernateDao extends GlueGenericDao {

    public <T> List<T> findByHql(String hql);
    
    public <T, P> List<T> findByHql(String hql, GlueParameter<P> parameter);
    
    public int deleteByHql(String hql);
    
    public <P> int deleteByHql(String hql, GlueParameter<P> parameter);
    
    public int updateByHql(String hql);
    
    public <P> int updateByHql(String hql, GlueParameter<P> parameter);
    
    /**
     * Copies values from the parameter onto the given entity and persists it; the shown
     * implementation does this only when the parameter holds a Map.
     */
    public <P> Object modifyEntity(String entityName, Object entity, GlueParameter<P> parameter);
    
    public Object loadEntity(String entityName, Serializable id);
    
    public <P> Object createEntity(String entityName, GlueParameter<P> parameter);
    
    /**
     * Saves an already built entity object as is.
     */
    public Object createEntity(Object entity);
    
    public Object removeEntity(String entityName, Serializable id);
    
    public Object removeEntity(Object entity);
   
    
}
