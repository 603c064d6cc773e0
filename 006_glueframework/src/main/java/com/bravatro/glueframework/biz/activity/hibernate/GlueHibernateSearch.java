/*
 * Runs a named query through the configured DAO, stores the result list in the context, and can
 * call one method by reflection on every returned element. Query parameters come from the whole
 * context, or only the param-bindings pairs resolved against the context, with entity-bindings
 * adding a rename map. The method name comes from method-name, and its arguments come from
 * method-param0, method-param1 and so on. invokeMethod resolves the method from the runtime
 * classes of those arguments, and onBefore and onAfter frame the whole run.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.vo.GlueHibernateParameter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class GlueHibernateSearch extends GlueActivity<GlueContext> {

	/**
	 * Empty hook run before any property is read.
	 */
	protected void onBefore(GlueContext context) {
    }

    /**
     * Empty hook run after the result list is stored, so an override can read it back from the
     * context.
     */
    protected void onAfter(GlueContext context) {
    }

    public String runActivity(GlueContext context) {
        onBefore(context);
        
        String dao = getProperty("dao");
        String sqlKey = getProperty("sql-key");
        String resultKey = getProperty("result-key");
        String entityBindings = getProperty("entity-bindings");
        String paramBindings = getProperty("param-bindings");
        String methodName = getProperty("method-name");
        
        if (resultKey == null) {
                resultKey = sqlKey + "_resultList";
        }
        
        // Unlike the other activities, this parameter carries no entity name.
        GlueHibernateParameter parameter = new GlueHibernateParameter(context);
        
        if (paramBindings != null) {
        	Map paramMap = new HashMap();
        	StringTokenizer tokenizer = new StringTokenizer(paramBindings,"|");
        	while(tokenizer.hasMoreElements()){
        		String[] s = ((String)tokenizer.nextToken()).split("=", 2);
        		paramMap.put(s[0], context.get(s[1]));
        	}
        	parameter = new GlueHibernateParameter(paramMap);
        }
        if (entityBindings != null) {
        	Map bindingMap = new HashMap();
    		StringTokenizer tokenizer = new StringTokenizer(entityBindings,"|");
    		while(tokenizer.hasMoreElements()){
    			String[] s = ((String)tokenizer.nextToken()).split("=", 2);
    			if((s.length> 1)&&(!s[0].equals(s[1])))
    				bindingMap.put(s[0], s[1]);
    		}
    		if(bindingMap.size()>0)
    			parameter.setBindingNamings(bindingMap);
    	}
        
        List ls = getDao(dao).find(sqlKey, parameter);
        if(methodName != null){
	        // method-param0, method-param1, ... : context value if present, else the literal text
	        List params = new ArrayList();
	        // Indexes must run without gaps: with method-param0 and method-param2 set but not
	        // method-param1, only method-param0 is used.
	        for (int i = 0; getProperty("method-param" + i) != null; i++) {
	    		String param = (String) getProperty("method-param" + i);
	    		Object obj = context.get(param);
	    		if(obj != null)params.add(obj);
	    		else params.add(param);
	    	}
	        // When no argument is given, a null array, not an empty one, reaches invokeMethod,
	        // which treats it as zero parameters.
	        Object[] oParams = null;
	        if(params.size()>0)
	        	oParams = params.toArray();
	       
	        // The method's return value is discarded; only changes it makes to the elements
	        // themselves remain in the stored list.
	        for(Object obj:ls){
	        	invokeMethod(obj,methodName,oParams);
	        }
        }
        context.put(resultKey, ls);
        onAfter(context);
        return "success";
    }
    
    private void invokeMethod(Object obj, String methodName, Object[] params){
    	try{
	    	// Parameter types are the exact runtime classes of the arguments, and a literal
	    	// argument is always a String, so a method declared with Object or a primitive int
	    	// does not match. getDeclaredMethod also looks only at the element's own class, not
	    	// its superclasses.
	    	int j = params == null ? 0 : params.length;
	    	Class[] c = new Class[j];
	    	for(int i=0; i<j; i++){
	    		c[i] = params[i].getClass();
	    	}
	    	Method m = obj.getClass().getDeclaredMethod(methodName, c);
	    	m.invoke(obj, params);	
    	}catch(NoSuchMethodException e){
    		logger.error("not found the method[{}] on [{}]",methodName,obj.getClass());
    		logger.error("\tcheck 1 : is there a mothod?");
    		logger.error("\tcheck 2 : is it right param count?");
    		logger.error("\tcheck 3 : is it right param type? string? ");
    		
    		// Both failure paths wrap the cause in GlueException, which ends the activity before
    		// the result list is stored.
    		throw new GlueException("check property 'method-name'", e);
    	}catch(Throwable e){
    		throw new GlueException(e.getMessage(), e);
    	}
    }
}
