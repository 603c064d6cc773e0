package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.manager.GlueNamedParameterUtils;
import com.bravatro.glueframework.dao.manager.GlueQueryDefinition;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * JDBC 기반 DB 서비스 설정파일에 지정된 sql-key 값의 쿼리를 수행하고 결과 데이터를 Service Context에 저장하는 Activity 입니다.
 * <pre>
 * <b>Example:</b>
 * <code><![CDATA[
 * <activity name="selectUser" type="JdbcSearch" dao="userDaoId or sql-key">
 * 	<property name="param-count" value="3"/>
 * 	<property name="param0" value="param id in Service Context"/>
 * 	<property name="param1" value="param id in Service Context"/>
 * 	<property name="param2" value="param id in Service Context"/>
 * 	<transition event="success" to="next-activity-id"/>
 * </activity>
 * 
 * <history>
 * 	<io event="input" content-ref="param id in Service Context">[3] DST, LIFO(parameters are in order)</io>
 * 	<io event="output" content-ref="selectUser_resultList">Object(Collection)</io>
 * </history>
 * 
 * <b>Example WebPageFlow</b>
 * <activity name="selectUser" type="JdbcSearch" dao="userDaoId or sql-key">
 * 	<property name="param-count" value="3"/>
 * 	<property name="param0" value="param id in Service Context"/>
 * 	<property name="param1" value="param id in Service Context"/>
 * 	<property name="param2" value="param id in Service Context"/>
 * 	<property name="sql-key" value="sql id in resource/sql/dao.sql"/>
 * 	<property name="result-key" value="selectedResult"/>
 * 	<property name="cache-manager" value="cacheManagerId"/>
 * 	<property name="cache-region" value="cacheRegionName"/>
 * 	<property name="cache-key" value="modDay"/>
 * 	<transition event="success" to="next-activity-id"/>
 * </activity>
 * ]]></code>
 * 
 *  - result-key : 결과를 설정할 servicecontext의 키값, 생략할 수 있으며 생략하면 "sql-key_resultList"로 지정됨
 * 
 * </pre>
 * 
 */
public class GlueJdbcSearch extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {
		
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao) this.getDao(this.getProperty("dao"));

		// Cache 설정이 되어 있는지 확인하고 설정되었다면 먼저 Cache에서 가져온다.
		GlueCacheManager cacheManager = null;
		String cacheKey = this.getProperty("cache-key");
		String cacheRegion = this.getProperty("cache-region");
		
		String sqlDefName = this.getProperty("sql-key");
		String resultKey = this.getProperty("result-key");
	
		List<Object> resultList = null;
		boolean isCached = false;
		boolean needQuery = true;
		
		if(cacheKey!=null){
			// Try to get a Cached data
			logger.debug("Try to get a data uning Cache : {}", cacheKey);
			cacheManager = (this.getProperty("cache-manager")==null)
					? GlueStaticContext.getBeanFactory().getBeanObject("cacheManager", GlueCacheManager.class)
					: GlueStaticContext.getBeanFactory().getBeanObject(this.getProperty("cache-manager"), GlueCacheManager.class);
			Object cachedData = (cacheRegion==null)? cacheManager.getCacheObject(cacheKey) : cacheManager.getCacheObject(cacheKey, cacheRegion);
			
			if(cachedData!=null){
				// Get a data using Cache
				needQuery = false;
				isCached = true;
				resultList = (List<Object>)cachedData;
			} else {
				// Cached data is null
				logger.debug("Try to find a data using DAO.");			
			}
		} 
		
		if(needQuery){
			// Set Parameters
			int paramCount = 0;
			String psize = this.getProperty("param-count");
			String paramBindings = this.getProperty("param-bindings");
			GlueQueryDefinition queryDef = dao.getQueryManager().getQueryDefinition(sqlDefName);
			
			boolean isNamed = (queryDef==null) ? false : queryDef.isNamedQuery();
			if(!isNamed){
				paramCount = (psize==null) ? 0 : Integer.parseInt(psize);
			}
			
			Map<String,String> bindings = (!isNamed) ? null : buildParamBindings(dao, sqlDefName, paramBindings);
					
			// Find data
			resultList = dao.find(
					sqlDefName, 
					(GlueParameter<?>) ((!isNamed) ? this.buildIndexedParams(paramCount, 0, context) : this.buildNamedParams(bindings, 0, context)
				));		
		} 
		
		// Check the resultkey
		if(resultKey==null){
			resultKey = sqlDefName+"_resultList";
		}
		
		// Saved result data
		context.put(resultKey, resultList);
		
		if(cacheKey!=null&&!isCached){
			if(this.getProperty("cache-region")==null){
				cacheManager.putCacheObject(cacheKey, resultList);
			} else {
				cacheManager.putCacheObject(cacheKey, resultList, cacheRegion);
			}
			logger.debug("cached a data : {}",cacheKey);
		}

		return "success";
	}
	
	/**
     * named parameter 형태의 SQL에 대한 바인딩 맵을 구성한다.
     * Build parameter bindings for named parameter SQL.
     */
    private Map<String,String> buildParamBindings(GlueGenericJdbcDao dao, String sqlDefName, String paramBindings){
    	// Set Parameters
		String sql = dao.getQueryManager().getQueryDefinition(sqlDefName).getQueryStatement();
		Set<String> paramNames = GlueNamedParameterUtils.parseSqlStatement(sql);
		if(paramNames==null || paramNames.size()<1) return null;
		
		Map<String,String> bindings = new HashMap<String,String>();
		for (Iterator<String> iterator = paramNames.iterator(); iterator.hasNext();) {
			String name = iterator.next();
			bindings.put(name, name);
		}
		
		if(paramBindings==null||paramBindings.trim().length()<1){
			return bindings;
		}

		StringTokenizer st = new StringTokenizer(paramBindings, "|");
		while(st.hasMoreElements()){
			String[] nvt = st.nextToken().split("=", 2);
			if(!paramNames.contains(nvt[0])) continue;
			
			String bindKey = (nvt.length<2 || nvt[1]==null) ? nvt[0] : nvt[1];
			bindings.put(nvt[0], bindKey);
		}
		
		return bindings;
    }
    
    /**
     * Builds the parameter map for a named query from the bound context values.
     */
    @SuppressWarnings("rawtypes")
	private GlueParameter<Map<String,Object>> buildNamedParams(Map<String,String> bindings, int rowIndex, Map data){
    	if(bindings==null || bindings.size()<1){
    		return null;
    	}
    	
    	Map<String,Object> ps = new HashMap<String,Object>();
    	for (Iterator<String> iterator = bindings.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			String bindKey = bindings.get(key);
			Object value = data.get(bindKey);
    		
    		if(value instanceof Object[]){
    			ps.put(key, ((Object[])value)[rowIndex]);
    		} else {
    			ps.put(key, value);
    		}
		}
    	 		
		return new GlueParameter<Map<String,Object>>(ps);
    }

    /**
     * Builds the positional parameter list from the "param0".."paramN" properties.
     */
    @SuppressWarnings("rawtypes")
	private GlueParameter<List<Object>> buildIndexedParams(int paramCount, int rowIndex, Map data){
    	if(paramCount==0){
    		return null;
    	}
    	
    	List<Object> ps = new ArrayList<Object>();
    	for(int i=0; i<paramCount; i++){
    		Object value = data.get(this.getProperty("param"+i));
    		
    		if(value==null){
    			ps.add(null);
    			continue;
    		}
    		
    		if(value instanceof String[]){
    			ps.add(((String[])value)[rowIndex]);
    		} else {
    			ps.add(value);
    		}
    	}

    	return (ps.size()>0) ? new GlueParameter<List<Object>>(ps) : null;
    }

}
