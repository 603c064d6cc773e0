package com.bravatro.glueframework.dao.vo;

import java.util.Map;

/**
 * combine parameter and audit-attributes
 * 
 *
 * @param <P> parameter type
 */
public class GlueHibernateParameter<P> extends GlueParameter<P> {
	private String entityName = null;
	private Map<String,String> bindingNamings = null; // key : java naming   value : bd colum naming
	
	/**
	 * constructor
	 * @param parameter parameter to store
	 */
	public GlueHibernateParameter(P parameter) {
		super(parameter);
	}
	
	/**
	 * constructor
	 * @param parameter parameter to store
	 * @param entityName entity name for hibernate entity-binding
	 */
	public GlueHibernateParameter(P parameter, String entityName) {
		super(parameter);
		setEntityName(entityName);
	}

	/**
	 * constructor
	 * @param parameter parameter to store
	 * @param audit audit attributes
	 */
	public GlueHibernateParameter(P parameter, GlueAuditAttributes audit) {
		super(parameter, audit);
	}
	
	/**
	 * set entity name for hibernate entity binding
	 * @param entityName entity name
	 */
	public void setEntityName(String entityName){
		this.entityName = entityName;
	} 
	
	/**
	 * get entity name for hibernate entity binding
	 * @return entity name for hibernate entity-binding
	 */
	public String getEntityName(){
		return entityName;
	}

	/**
	 * map의 key : 객체 필드명,    value : dbcolumn명
	 * @return map of java naming(key) with db column naming(value)
	 */
	public Map<String,String> getBindingNamings(){
		return this.bindingNamings;
	}
	
	/**
	 * java enming of entity object with db column naming
	 * @param bindingMap  map of java naming(key) with db column naming(value)
	 */
	public void setBindingNamings(Map<String,String> bindingMap){
		this.bindingNamings = bindingMap; 
	}
}
