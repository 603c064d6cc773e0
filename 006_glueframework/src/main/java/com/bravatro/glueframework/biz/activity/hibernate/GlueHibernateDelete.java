/*
 * Runs a named delete statement through the configured DAO and stores the affected row count in
 * the context. The parameter object starts as the whole context under entity-name. A
 * param-bindings list rebuilds it from a map of only the listed context values. Entity-bindings
 * then attaches a rename map to whichever parameter object is in use.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class GlueHibernateDelete extends GlueActivity<GlueContext> {

    /**
     * Empty hook called first in runActivity, before any property is read, so an override can
     * prepare context values.
     */
    protected void onBefore(GlueContext context) {
    }

    public String runActivity(GlueContext context) {
        onBefore(context);
        String dao = getProperty("dao");
        String sqlKey = getProperty("sql-key");
        String resultKey = getProperty("result-key");
        String entityName = getProperty("entity-name");
        String entityBindings = getProperty("entity-bindings");
        String paramBindings = getProperty("param-bindings");
        
        // Without result-key the count goes under sql-key plus "_result"; for example, sql-key
        // deleteUser gives deleteUser_result.
        if (resultKey == null) {
                resultKey = sqlKey + "_result";
        }
        
        if (entityName != null) {
            GlueHibernateParameter parameter = new GlueHibernateParameter(context, entityName);
            
            // Each |-separated pair maps a parameter name to a context key:
            // "id=userId|name=userName" yields {id: value of userId, name: value of userName}.
            if (paramBindings != null) {
            	Map paramMap = new HashMap();
            	StringTokenizer tokenizer = new StringTokenizer(paramBindings,"|");
            	while(tokenizer.hasMoreElements()){
            		String[] s = ((String)tokenizer.nextToken()).split("=", 2);
            		paramMap.put(s[0], context.get(s[1]));
            	}
            	parameter = new GlueHibernateParameter(paramMap, entityName);
            }
            
            if (entityBindings != null) {
            	Map bindingMap = new HashMap();
        		StringTokenizer tokenizer = new StringTokenizer(entityBindings,"|");
        		while(tokenizer.hasMoreElements()){
        			String[] s = ((String)tokenizer.nextToken()).split("=", 2);
        			// Only pairs whose two sides differ are kept, so "id=userId|name=name" keeps
        			// just id->userId; a token without "=" is skipped, and if nothing remains no
        			// map is set.
        			if((s.length> 1)&&(!s[0].equals(s[1])))
        				bindingMap.put(s[0], s[1]);
        		}
        		if(bindingMap.size()>0)
        			parameter.setBindingNamings(bindingMap);
        	}
            
            // Reached only when entity-name is present; a missing entity-name throws before any
            // DAO call.
            int count = getDao(dao).delete(sqlKey, parameter);
            context.put(resultKey, new Integer(count));
            return "success";

        } else {
            throw new GlueException("check property 'entity-name'");
        }
    }
}
