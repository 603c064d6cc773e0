/*
 * Runs one positional select and stores its result in the context as a Nexacro DataSet. Parameter
 * values are read from the context itself, using the paramN properties as keys, and named queries
 * are refused with GlueException. The DAO's row set is converted by the Converter, which also
 * receives result-key as the DataSet name, and the converted object is stored under that same key.
 */
package com.bravatro.glueframework.biz.activity.nexacro17;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.manager.GlueQueryDefinition;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.dao.vo.GlueRowSet;
import com.bravatro.glueframework.nexacro17.common.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlueNexacroSearch extends GlueActivity<GlueContext> {

	@SuppressWarnings("unchecked")
	@Override
	public String runActivity(GlueContext ctx){
        GlueGenericJdbcDao dao = (GlueGenericJdbcDao) getDao(getProperty("dao"));
		String sql_key = getProperty("sql-key");
		String result_key = getProperty("result-key");
		String paramCount = getProperty("param-count");

        Map<String, String> keys = null;
        int intParamCount = 0;
        
        GlueQueryDefinition queryDefinition 
    		= dao.getQueryManager().getQueryDefinition(sql_key);
        if(queryDefinition!=null && queryDefinition.isNamedQuery())
        	throw new GlueException("Do not support query!");
        else
        	intParamCount= (paramCount==null) ? 0 : Integer.parseInt(paramCount);
		
		// The context itself serves as the value map: with param0=userId, the context value stored
		// under "userId" becomes the first ? value.
		GlueRowSet set = (GlueRowSet) dao.find(sql_key, buildPositionalParameter(intParamCount, 0, ctx));
		Object dataset = Converter.convertGlueSetToDataSet(getProperty("result-key"), set);
		
		ctx.put(result_key, dataset);
		
		return "success";
	}
	
	/**
	 * param0..paramN 프로퍼티가 가리키는 값을 ?바인딩 순서대로 담은 파라미터 생성
	 * @param paramCount
	 * @param dsRow
	 * @param params
	 * @return
	 */
	private GlueParameter<List<Object>> buildPositionalParameter(int paramCount, int dsRow, Map<?, ?> params) {
		if(paramCount==0) return null;
		
		List<Object> paramValue = new ArrayList<Object>();
		
		for (int i = 0; i < paramCount; i++) {
			Object o = params.get(getProperty("param"+i));
			
			if (o == null)
				paramValue.add(null);
			else if (o instanceof String[])
				paramValue.add(((String[]) o)[dsRow]);
			else
				paramValue.add(o);
		}

		return (paramValue.size() > 0) ? new GlueParameter<List<Object>>(paramValue) : null;
	}
}
