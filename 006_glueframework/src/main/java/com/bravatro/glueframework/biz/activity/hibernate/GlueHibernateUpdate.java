/*
 * Runs a named update statement through the configured DAO and stores the affected row count in
 * the context. The parameter object starts as the whole context under entity-name. Param-bindings
 * rebuilds it from a map of only the listed context values, and entity-bindings then adds a rename
 * map to it.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class GlueHibernateUpdate extends GlueActivity<GlueContext> {

 /**
  * Empty hook called before any property is read, so an override can prepare context values.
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
      
      // For example, sql-key updateUser with no result-key stores the count under
      // updateUser_result.
      if (resultKey == null) {
              resultKey = sqlKey + "_result";
      }
      
      if (entityName != null) {
          GlueHibernateParameter parameter = new GlueHibernateParameter(context, entityName);
          
          // "id=userId" puts the context value of userId under parameter name id; the parameter is
          // then built from this map instead of the context.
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
      			// Identical pairs such as "name=name" and tokens without "=" add nothing, and an
      			// empty map is never set.
      			if((s.length> 1)&&(!s[0].equals(s[1])))
      				bindingMap.put(s[0], s[1]);
      		}
      		if(bindingMap.size()>0)
      			parameter.setBindingNamings(bindingMap);
      	}

          // Reached only when entity-name is present; a missing entity-name throws before any DAO
          // call is made.
          int count = getDao(dao).update(sqlKey, parameter);
          context.put(resultKey, new Integer(count));
          return "success";

      } else {
          throw new GlueException("check property 'entity-name'");
      }
  }
}
