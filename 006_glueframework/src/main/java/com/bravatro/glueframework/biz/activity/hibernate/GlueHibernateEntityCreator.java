/*
 * Creates a new entity of the configured entity name through the generic Hibernate DAO, can flush
 * the session, and stores the created entity in the context. Property values come from the whole
 * context unless entity-bindings supplies a map of names to context values, which then replaces
 * it.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.hibernate.GlueGenericHibernateDao;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GlueHibernateEntityCreator extends GlueActivity<GlueContext> {

    public String runActivity(GlueContext context) {
        String dao = getProperty("dao");
        String resultKey = getProperty("result-key");
        String entityName = getProperty("entity-name");
        String entityBindings = getProperty("entity-bindings");
        String flush = getProperty("flush");
        
        // The default key uses entity-name; for example, Member gives Member_result.
        if (resultKey == null) {
                resultKey = entityName + "_result";
        }
        
        if (entityName != null) {
        	GlueHibernateParameter parameter = new GlueHibernateParameter(context, entityName);
        	
        	// Here each pair's right side is looked up in the context, and its value, not its
        	// name, goes into the map: "name=userName" maps name to whatever is stored under
        	// userName.
        	if (entityBindings != null) {
        		Map bindingNamings = new HashMap();
        		StringTokenizer tokenizer = new StringTokenizer(entityBindings,"|");
        		while(tokenizer.hasMoreElements()){
        			String[] s = ((String)tokenizer.nextToken()).split("=", 2);
            		bindingNamings.put(s[0], context.get(s[1]));
            	}
        		parameter = new GlueHibernateParameter(bindingNamings, entityName);
            }  
            
            // The DAO named by the dao property must be a GlueGenericHibernateDao, and for
            // flushing also a HibernateDaoSupport, or the casts fail.
            GlueGenericHibernateDao h = (GlueGenericHibernateDao) getDao(dao);
            Object entity = h.createEntity(entityName, parameter);
            // Boolean(String) is true only for "true" in any letter case, so a missing or other
            // flush value skips the explicit flush.
            if(new Boolean(flush).booleanValue()){
            	((HibernateDaoSupport)h).getHibernateTemplate().flush();
            }
            context.put(resultKey, entity);
            return "success";
        } else {
            throw new GlueException("check property 'entity-name'");
        }
    }
}
