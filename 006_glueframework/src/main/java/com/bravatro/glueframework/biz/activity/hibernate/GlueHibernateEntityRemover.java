/*
 * Deletes entities by id through the generic Hibernate DAO and stores how many were removed. The
 * context entry named by entity-id may hold an array of ids or a single id. Each id is loaded
 * first and removed only when the load yields an entity.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.hibernate.GlueGenericHibernateDao;

import java.io.Serializable;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GlueHibernateEntityRemover extends GlueActivity<GlueContext> {

    public String runActivity(GlueContext context) {
        String dao = getProperty("dao");
        String resultKey = getProperty("result-key");
        String entityName = getProperty("entity-name");
        String entityKey = getProperty("entity-id");
        String flush = getProperty("flush");
        
        // The default key is entity-name plus "_result".
        if (resultKey == null) {
                resultKey = entityName + "_result";
        }
        
        GlueGenericHibernateDao h = (GlueGenericHibernateDao) getDao(dao);
        int cnt = 0;
        Object aryCmd =  context.get(entityKey);
        Object entity = null;
        
    	// An array of three ids where one loads as null removes two entities and stores 2.
    	if(aryCmd instanceof Object[]){ 
    		Object[] _s = (Object[]) aryCmd;
    		for(int i = 0; i<_s.length; i++){
    			entity = h.loadEntity(entityName, (Serializable)_s[i]);
    			if(entity != null){
                	h.removeEntity(entity);
                	cnt+=1;
    			}
            		
    		}
    	 }else
    	 {
    		 entity = h.loadEntity(entityName, (Serializable)aryCmd);
    		 if(entity != null){
             	h.removeEntity(entity);
             	cnt+=1;
     		}
    		 
    	 }
        // The flush happens once after all removals, and only for a flush value of "true" in any
        // letter case.
        if(new Boolean(flush).booleanValue()){
        	((HibernateDaoSupport)h).getHibernateTemplate().flush();
        }
        context.put(resultKey, new Integer(cnt));
        
        return "success";
    }
}
