/*
 * Extends Spring's HibernateTemplate with operations that bind values from a Map into HQL named
 * parameters, converting each raw value using the entity property it targets, and that build or
 * patch entities from a Map through their setters. Queries take each property from reflected
 * fields of the query's first return class, updates take it from Hibernate class metadata for a
 * given entity name, and an optional binding-naming map redirects names between the two sides.
 * Every operation runs as a HibernateCallback through doExecute, so it shares the template's
 * session handling and exception translation.
 */
package com.bravatro.glueframework.dao.hibernate;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.util.TypeCastingUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class GlueHibernateTemplate extends HibernateTemplate {
    
    /**
     * The template is built by hand rather than as a Spring bean, so afterPropertiesSet is called
     * here to run its check that a session factory is present.
     */
    public GlueHibernateTemplate(SessionFactory sessionFactory) {
        super.setSessionFactory(sessionFactory);
        super.afterPropertiesSet();
    }
    
    @SuppressWarnings("unchecked")
    public <T, P> List<T> find(String hql, GlueParameter<P> parameter) {
        // Only a GlueHibernateParameter carries binding namings; any other parameter binds each
        // name directly to the field of the same name.
        if (parameter instanceof GlueHibernateParameter) {
            return executeFind(hql, parameter.getParameter(), 
                ((GlueHibernateParameter) parameter).getBindingNamings());
        } else {
            return executeFind(hql, parameter.getParameter(), null);
        }
    }
    
    @SuppressWarnings("unchecked")
    public <P> Integer update(String hql, GlueHibernateParameter<P> parameter) {
        // The entity name selects the class metadata that executeUpdate reads property types from,
        // so without it no query is built and GlueException is thrown.
        if (parameter.getEntityName() != null) {
            return executeUpdate(hql, parameter.getParameter(), parameter.getEntityName(), 
                parameter.getBindingNamings());
        } else {
            throw new GlueException("The EntityName in GlueHibernateParameter is null.");
        }
    }
    
    /**
     * Passing false, false to doExecute uses the thread's current Hibernate session instead of
     * forcing a new one, and any HibernateException is translated into Spring's
     * DataAccessException.
     */
    private <T, P> List<T> executeFind(final String hql, final P parameters, final Map<String, String> bindingNamings) {
        return doExecute(new HibernateCallback<List<T>>() {
            @SuppressWarnings("unchecked")
            public List<T> doInHibernate(final Session session) throws HibernateException {
                // Only Map payloads are handled; any other payload type ends in GlueException.
                if (parameters instanceof Map) {
                    Map<String, Object> params = (Map<String, Object>) parameters;

                    // An empty binding-naming map is treated the same as none.
                    boolean bindingNamingCheck = (bindingNamings == null || bindingNamings.size() <= 0) ? false : true;

                    Query q = session.createQuery(hql);
                    Object[] types = null;
                    // These are the ":name" placeholders written in the HQL; vals stays
                    // index-aligned with them so the final loop binds each value to its own name.
                    Object[] entities = q.getNamedParameters();
                    Object[] vals = new Object[entities.length];
                    Class<?> entityClass = null;
                    Field field = null;
                    try {
                        types = q.getReturnTypes();
                        // The class to reflect on is named by the query's first return type, so
                        // the first selected item must resolve to a loadable class;
                        // getDeclaredField only sees fields declared on that class itself, not
                        // inherited ones.
                        entityClass = Thread.currentThread().getContextClassLoader().loadClass(((Type) types[0]).getName());              
                        if (bindingNamingCheck) {
                            int i = 0, j = entities.length;
                            for (; i < j; i++) {
                                // For example, with HQL "from User where userId = :uid" and
                                // bindingNamings {uid → userId}, field userId is handed to
                                // getParamValue together with the name uid; without an entry the
                                // placeholder name itself must match a declared field.
                                if (bindingNamings.containsKey(entities[i])) {
                                    field = entityClass.getDeclaredField(bindingNamings.get(entities[i]));
                                    vals[i] = TypeCastingUtil.getParamValue(params, (String)entities[i], field);
                                } else {
                                    field = entityClass.getDeclaredField((String)entities[i]);
                                    vals[i] = TypeCastingUtil.getParamValue(params, (String)entities[i], field);
                                }
                            }
                        } else {
                            int i = 0, j = entities.length;
                            for (; i < j; i++) {
                                field = entityClass.getDeclaredField((String)entities[i]);
                                vals[i] = TypeCastingUtil.getParamValue(params, (String)entities[i], field);
                            }
                        }
                    } catch (Exception e) {
                        // Class loading, missing fields and conversion failures all surface as
                        // GlueException with the original as cause.
                        throw new GlueException(e.getMessage(), e);
                    }
                    // prepareQuery applies the template's cache, fetch-size, max-results and
                    // transaction-timeout settings before the values are bound.
                    prepareQuery(q);                                    

                    // applyNamedParameterToQuery binds Collection and array values with
                    // setParameterList and any other value with setParameter.
                    int i = 0, j = vals.length;
                    for (; i < j; i++) {
                        applyNamedParameterToQuery(q, (String)entities[i], vals[i]);
                    }
                    return q.list();
                }
                else
                    throw new GlueException("not supported.");
            }
        }, false, false);
    }
    
    /**
     * Same binding flow as executeFind, but property types come from Hibernate metadata for
     * entityName instead of reflection, so the HQL need not return any entity.
     */
    private <P> Integer executeUpdate(final String hql, final P parameters, final String entityName, final Map<String, String> bindingNamings) {
        return doExecute(new HibernateCallback<Integer>() {
            @SuppressWarnings("unchecked")
            public Integer doInHibernate(final Session session) throws HibernateException {
                if (parameters instanceof Map) {
                    Map<String, Object> params = (Map<String, Object>) parameters;

                    boolean bindingNamingCheck = (bindingNamings == null || bindingNamings.size() <= 0) ? false : true;

                    Query q = session.createQuery(hql);
                    Object[] entities = q.getNamedParameters();
                    Object[] vals = new Object[entities.length];
                	// Keys are the entity's property names, including the identifier, so a
                	// placeholder is looked up here either directly or through its binding naming.
                	Map<String, String> cpMap = toColumnTypeMap(session.getSessionFactory().getClassMetadata(entityName));

                    if (bindingNamingCheck) {
                        int i = 0, j = entities.length;
                        for (; i < j; i++) {
                            if (bindingNamings.containsKey(entities[i])) {
                                // A binding naming maps the placeholder name to a property name,
                                // and that property's type name is what is passed to
                                // getParamValue.
                                vals[i] = TypeCastingUtil.getParamValue(params, (String) entities[i], cpMap.get(bindingNamings.get(entities[i])));
                            } else {
                            	vals[i] = TypeCastingUtil.getParamValue(params, (String) entities[i], cpMap.get(entities[i]));
                            }
                        }
                    } else {
                        int i = 0, j = entities.length;
                        for (; i < j; i++) {
                        	vals[i] = TypeCastingUtil.getParamValue(params, (String) entities[i], cpMap.get(entities[i]));
                        }
                    }
                    prepareQuery(q);

                    int i = 0, j = vals.length;
                    for (; i < j; i++) {
                        applyNamedParameterToQuery(q, (String) entities[i], vals[i]);
                    }
                    // The result is the number of rows the HQL UPDATE or DELETE affected.
                    return new Integer(q.executeUpdate());
                }
                else
                    throw new GlueException("not supported.");
            }
        }, false, false);
    }
    
    // Maps each property name, identifier included, to the simple class name of its Hibernate type.
    private Map<String, String> toColumnTypeMap(ClassMetadata cmd) {
    	Map<String, String> map = new HashMap<String, String>();
    	map.put(cmd.getIdentifierPropertyName(), cmd.getIdentifierType().getClass().getSimpleName());
    	for (String propertyName : cmd.getPropertyNames()) {
    		map.put(propertyName, cmd.getPropertyType(propertyName).getClass().getSimpleName());
    	}
    	return map;
    }

	/**
	 * Session.load may hand back an uninitialised proxy, so a missing row can surface only when
	 * the result is first used.
	 */
	public Object getEntity(final String entityName, final Serializable id) {
		return doExecute(new HibernateCallback<Object>() {
			public Object doInHibernate(final Session session) throws HibernateException {
				return session.load(entityName, id);
			}
		}, false, false);
	}

	/**
	 * A Map payload is turned into a new instance of the named class; any other payload is taken
	 * to be an entity already and is saved as is.
	 */
	public <P> Object createEntity(String entityName, GlueParameter<P> parameter) {
		if (parameter instanceof GlueHibernateParameter) {
			P p = parameter.getParameter();				
			if (p instanceof Map)
				return createEntityFromMap(entityName, p, ((GlueHibernateParameter) parameter).getBindingNamings());
			else
				return createEntity(p);
		}
		else {
			P p = parameter.getParameter();
			if (p instanceof Map)
				return createEntityFromMap(entityName, p, null);
			else
				return createEntity(p);			
		}
	}

	/**
	 * Only Map payloads are applied; for any other payload nothing is written and null is
	 * returned.
	 */
	public <P> Object modifyEntity(final String entityName, final Object entity, GlueParameter<P> parameter) {
		if (parameter instanceof GlueHibernateParameter) {
			P p = parameter.getParameter();
			if (p instanceof Map) {
				return populateEntity(entityName, entity, p, ((GlueHibernateParameter) parameter).getBindingNamings());
			}
		}
		else {
			P p = parameter.getParameter();
			if (p instanceof Map) {
				return populateEntity(entityName, entity, p, null);
			}
		}
		return null;
	}
	
	/**
	 * Sets Map values onto an existing entity through its setters and then updates it. Here the
	 * binding-naming keys are field names and the values are Map keys, the reverse of the query
	 * methods.
	 */
	private <P> Object populateEntity(final String className, final Object entity, final P parameters, final Map<String, String> bindingNamings) {
        return doExecute(new HibernateCallback<Object>() {
        	private final Logger logger = LoggerFactory.getLogger(this.getClass());
        	
        	public Object doInHibernate(final Session session) throws HibernateException {
        		@SuppressWarnings("unchecked")
				Map<String, Object> params = (Map<String, Object>) parameters;

        		Field[] fields;
        		String colName, fieldName, methodName;
        		Object value;
        		try {
        			// The declared fields are read from a fresh instance of className, which
        			// therefore needs a no-argument constructor visible to newInstance.
        			fields = Thread.currentThread().getContextClassLoader().loadClass(className).newInstance().getClass().getDeclaredFields();			
        			for(Field field: fields) {
        				fieldName = field.getName();
        				if (bindingNamings != null && bindingNamings.containsKey(fieldName))
        					colName = bindingNamings.get(fieldName);
        				else
        					colName = fieldName;

        				// Keys with null or missing values are skipped, so this path never clears
        				// a property to null.
        				if (params.get(colName) != null) {
        					value = TypeCastingUtil.getParamValue(params, colName, field);
        					// For example, field userName gives setter setUserName, which must be
        					// declared on the entity's own class and take exactly the field's
        					// type.
        					methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        					try {
        						logger.debug("Setter Name : {}, param Type : {}, param Value : {}", 
        								methodName, field.getType().getName(), value);
        						entity.getClass().getDeclaredMethod(methodName, field.getType()).invoke(entity, value);
        					} catch(Exception e) {
        						throw new GlueException(methodName + "," + field.getType().getName() + "," + value , e);
        					}
        				}
				}
        		} catch (GlueException ge) { 
        			// Rethrown unchanged so the setter-specific message is not wrapped again;
        			// other failures, such as class loading or instantiation, are wrapped below.
        			throw ge;
        		} catch (Throwable t) {
        			throw new GlueException(t.getMessage(), t);
        		}
        		// Session.update attaches the entity to this session so its state is written as an
        		// UPDATE; its identifier is then returned.
        		session.update(entity);
        		return session.getIdentifier(entity);
        	}
        	
        }, false, false);
    }
	
	/**
	 * Follows the same field and setter rules as populateEntity, but starts from a new instance of
	 * className and inserts it.
	 */
	private <P> Object createEntityFromMap(final String className, final P parameters, final Map<String, String> bindingNamings) {
        return doExecute(new HibernateCallback<Object>() {
        	private final Logger logger = LoggerFactory.getLogger(this.getClass());
        	
        	public Object doInHibernate(final Session session) throws HibernateException {
        		Object entity = null;
        		
        		@SuppressWarnings("unchecked")
				Map<String, Object> params = (Map<String, Object>) parameters;

        		Field[] fields;
        		String colName, fieldName, methodName;
        		Object value;
        		try {
        			entity = Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
        			fields = entity.getClass().getDeclaredFields();			
        			for(Field field: fields) {
        				fieldName = field.getName();
        				if (bindingNamings != null && bindingNamings.containsKey(fieldName))
        					colName = bindingNamings.get(fieldName);
        				else
        					colName = fieldName;

        				if (params.get(colName) != null) {
        					value = TypeCastingUtil.getParamValue(params, colName, field);
        					methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        					try {
        						logger.debug("Setter Name : {}, param Type : {}, param Value : {}", 
        								methodName, field.getType().getName(), value);
        						entity.getClass().getDeclaredMethod(methodName, field.getType()).invoke(entity, value);
        					} catch(Exception e) {
        						throw new GlueException(methodName + "," + field.getType().getName() + "," + value , e);
        					}
        				}
				}
        		} catch (GlueException ge) { 
        			throw ge;
        		} catch (Throwable t) {
        			throw new GlueException(t.getMessage(), t);
        		}
        		// Session.save returns the identifier assigned to the new entity, which becomes
        		// the method's result.
        		return session.save(entity);
        	}
        	
        }, false, false);
    }
	
	/**
	 * Saves a ready-made entity and returns its generated identifier.
	 */
	public Object createEntity(final Object entity) {
		return doExecute(new HibernateCallback<Object>() {
			public Object doInHibernate(final Session session) throws HibernateException {
				return session.save(entity);
			}
		}, false, false);
	}

	public Object removeEntity(final String entityName, final Serializable id) {
		return doExecute(new HibernateCallback<Object>() {
			public Object doInHibernate(final Session session) throws HibernateException {
				// The entity is first read with Session.get and that persistent instance is then
				// deleted; null is returned.
				session.delete(session.get(entityName, id));
				return null;
			}
		}, false, false);	
	}

	/**
	 * Deletes the given instance within the current session and returns null.
	 */
	public Object removeEntity(final Object entity) {
		return doExecute(new HibernateCallback<Object>() {
			public Object doInHibernate(final Session session) throws HibernateException {
				session.delete(entity);
				return null;
			}
		}, false, false);	
	}
	
}
