/*
 * Loads existing entities by id, applies values to each through the generic Hibernate DAO, and
 * stores the modified entities as a list in the context. The ids come from the context entry named
 * by entity-id. An array means one load and modify per element, and anything else is taken as a
 * single id. Values are the whole context, or only the entity-bindings pairs resolved against the
 * context.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.hibernate.GlueGenericHibernateDao;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GlueHibernateEntityModifier extends GlueActivity<GlueContext> {

    public String runActivity(GlueContext context) {
        String dao = getProperty("dao");
        String resultKey = getProperty("result-key");
        String entityName = getProperty("entity-name");
        String entityKey = getProperty("entity-id");
        String entityBindings = getProperty("entity-bindings");
        String flush = getProperty("flush");
        
        // The default key is entity-name plus "_resultList", because the result is always a list,
        // even for a single id.
        if (resultKey == null) {
                resultKey = entityName + "_resultList";
        }
        
        if (entityName != null) {
            GlueHibernateParameter parameter = new GlueHibernateParameter(context, entityName);
            
            // As in the creator, "name=userName" puts the context value of userName under name,
            // and the map replaces the context as the value source.
            if (entityBindings != null) {
            	Map bindingNamings = new HashMap();
            	StringTokenizer tokenizer = new StringTokenizer(entityBindings,"|");
            	while(tokenizer.hasMoreElements()){
            		String[] s = ((String)tokenizer.nextToken()).split("=", 2);
            		bindingNamings.put(s[0], context.get(s[1]));
            	}
            	parameter = new GlueHibernateParameter(bindingNamings, entityName);
            }
            
            // When the context holds nothing under entity-id, no DAO call is made and no result is
            // stored, yet the activity still returns "success".
            Object aryCmd =  context.get(entityKey);
            
            if(aryCmd != null){
            	GlueGenericHibernateDao h = (GlueGenericHibernateDao) getDao(dao);
            	List resultList = new ArrayList();
            	Object entity = null;
            	// Each element must be Serializable. Ids [3, 7] give a two-entry list in array
            	// order, and the same parameter object is applied to every loaded entity.
            	if(aryCmd instanceof Object[]){   
            		Object[] _s = (Object[]) aryCmd;
            		for(Object id:_s){
            			entity = h.loadEntity(entityName, (Serializable)id);
            			entity = h.modifyEntity(entityName, entity, parameter);
            			resultList.add(entity);
            		}
            	}
            	else
            	{
            		entity = h.loadEntity(entityName, (Serializable)aryCmd);
            		entity = h.modifyEntity(entityName, entity, parameter);
            		resultList.add(entity);
            	}
            	// The flush runs once after all modifications, and only when flush reads "true" in
            	// any letter case.
            	if(new Boolean(flush).booleanValue()){
            		((HibernateDaoSupport)h).getHibernateTemplate().flush();
            	}
            	context.put(resultKey, resultList);
            }
            
            return "success";
        } else {
            throw new GlueException("check property 'entity-name'");
        }
    }
}
