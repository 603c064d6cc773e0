/*
 * Updates rows from a Nexacro DataSet held in the context by running one mapped SQL statement per
 * row through dao.update. runActivity reads its properties, resolves audit attributes from
 * is-audit, and decides from the query definition whether rows bind by placeholder name or by ?
 * position. For each row it builds a parameter with buildNamedParameter, using the map from
 * parseBindings, or with buildPositionalParameter. It attaches the audit attributes and sums the
 * update counts into the context under result-key, or under the sql-key plus "_updateCnt".
 */
package com.bravatro.glueframework.biz.activity.nexacro17;

import com.nexacro17.xapi.data.DataSet;
import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.manager.GlueNamedParameterUtils;
import com.bravatro.glueframework.dao.manager.GlueQueryDefinition;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.nexacro17.common.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class GlueNexacroModify extends GlueActivity<GlueContext> {

	@SuppressWarnings("unchecked")
	@Override
	public String runActivity(GlueContext ctx){
        GlueGenericJdbcDao dao = (GlueGenericJdbcDao) getDao(getProperty("dao"));
        String sqlMapId = getProperty("sql-key");
        String dataSet = getProperty("dataset");
        String dataSetType = getProperty("dataset-type");
        String paramCnt = getProperty("param-count");
        String paramBinding = getProperty("param-bindings");
        String resultKey = getProperty("result-key");
        String auditYn = getProperty("is-audit"); // true이면 audit 속성 적용
        
        GlueQueryDefinition queryDefinition 
        	= dao.getQueryManager().getQueryDefinition(sqlMapId);
        // A sql-key missing from the query manager is handled as a positional query.
        boolean isNamedQuery = (queryDefinition!=null && queryDefinition.isNamedQuery()) ? true : false;
		// Resolving before the loop means a true is-audit without context attributes throws before
		// any row is updated.
		GlueAuditAttributes updateAudit = resolveAuditAttributes(ctx, auditYn);
        
        // 폼 매개변수 처리
        int paramCount = 0; // 0 또는 ?바인딩개수 
        Map<String, String> bindKeys = null; // :키 => 맵키 매핑정보 리스트
        // Exactly one of bindKeys and paramCount is filled; an unset param-count leaves paramCount
        // at 0, so positional rows bind no values.
        if(isNamedQuery == true) 
        	bindKeys = parseBindings(dao, sqlMapId, paramBinding);
        else if(isNamedQuery == false && paramCnt!=null)
        	paramCount = Integer.parseInt(paramCnt);
		
		int cnt = 0;
		
		if(dataSet!=null && ctx.get(dataSet)!=null) {// Dataset List
			Object dataListInCtx = null;
			List<?> dataList;
			// "U" selects the Converter's update-list conversion; every other value uses the plain
			// list conversion of all rows.
			if("U".equals(dataSetType)) {
				dataList = (List<?>) (dataListInCtx = Converter.convertDataSetToUpdateList((DataSet) ctx.get(dataSet)));
			} else {
				dataList = (List<?>) (dataListInCtx = Converter.convertDataSetToList((DataSet) ctx.get(dataSet)));
			}
			
			// Empty input is logged as an error but not thrown, so 0 is stored as the count.
			if (dataList == null || dataList.size() == 0) { // Datalist 유효성검사
				String err = "Dataset["+ dataSet + "] of ctx, List Data for update has no Data.";
				super.logger.error(err);
			} 

			int iterCount = dataList.size(); // List개수 만큼 반복 수행
			for (int i = 0; i < iterCount; i++) { // List
				// Each element is a single row's map, so index 0 picks the first element of any
				// array-valued column.
				GlueParameter<?> param = (isNamedQuery==true) ? buildNamedParameter(bindKeys, 0, (Map<?, ?>) dataList.get(i)) :
					buildPositionalParameter(paramCount, 0, (Map<?, ?>)dataList.get(i));
				
				// audit 속성을 파라미터에 설정
				if (param != null)
					param.setAuditAttributes(updateAudit);
				
				// update returns the affected-row count, which accumulates across rows; a
				// statement matching no row adds 0.
				cnt += dao.update(sqlMapId, param);
				param = null;
			}
			dataList = null;
			dataListInCtx = null;
		} else {
			super.logger.error("ctx.get(dataset) = null");
		}
		
		// Example: sql-key "user.modify" without result-key stores the total under
		// "user.modify_updateCnt".
		if (resultKey == null) {
			resultKey = sqlMapId + "_updateCnt";
		}
		ctx.put(resultKey, cnt);
		
		return "success";
	}
	
	/**
	 * param-bindings의 값(key=value 형태 파싱결과) 중 쿼리텍스트의 :키값과 일치하는 키맵 파싱결과 리턴
	 * 
	 * @param dao
	 * @param sqlMapId
	 * @param paramBinding
	 * @return
	 */
	private Map<String, String> parseBindings(GlueGenericJdbcDao dao, String sqlMapId, String paramBinding) {
		// The definition is re-fetched unchecked, relying on runActivity calling this only for a
		// known named query.
		Set<String> parsedStatements = GlueNamedParameterUtils.parseSqlStatement(dao
				.getQueryManager().getQueryDefinition(sqlMapId).getQueryStatement());
		
		if (parsedStatements != null && parsedStatements.size() >= 1) {
			Map<String, String> keys = new HashMap<String, String>();
			// param-binding에 설정되어 있지 않으면 :키 참조 자체 지정
			for (String bindKey : parsedStatements) {
				// Default mapping: a placeholder reads the row column of its own name.
				keys.put(bindKey, bindKey);
			}

			if (paramBinding != null && paramBinding.trim().length() >= 1) { // param-binding 현재 세팅된 :키 참조값만 매칭
				// param-bindings entries are separated by '|' and written placeholder=column.
				// "id=USER_ID|name" maps id to USER_ID, a bare "name" maps to itself, and entries
				// naming no placeholder are dropped.
				StringTokenizer token = new StringTokenizer(paramBinding, "|");
				while (token.hasMoreElements()) {
					String[] kvpair = token.nextToken().split("=", 2);
					if (parsedStatements.contains(kvpair[0]) == true) {
						keys.put(kvpair[0], (kvpair.length < 2) ? kvpair[0] : kvpair[1]);
					}
				}
				token = null;
			}
			parsedStatements = null;
			return keys;
		} else
			return null;
	}
	
	/**
	 * Named Parameter 생성
	 * 
	 * @param paramBinding
	 * @param dsRow
	 * @param params
	 * @return
	 */
	@SuppressWarnings({ "unlikely-arg-type" })
	private GlueParameter<Map<String, Object>> buildNamedParameter(Map<String, String> paramBinding, int dsRow,
			Map<?, ?> params) {
		if (paramBinding == null || paramBinding.size() < 1)
			return null;

		Map<String, Object> paramValue = new HashMap<String, Object>();

		for (String bindKey : paramBinding.keySet()) {
			// Lookup uses the mapped column name, while the result is keyed by placeholder name; a
			// column missing from the row binds null.
			Object o = params.get(paramBinding.get(bindKey));
			
			if(o instanceof Object[])
				paramValue.put(bindKey, ((Object[]) o)[dsRow]);
			else 
				paramValue.put(bindKey, o);
		}

		return new GlueParameter<Map<String, Object>>(paramValue);
	}
	
	// param0..paramN 프로퍼티가 가리키는 값을 ?바인딩 순서대로 담은 파라미터 생성
	private GlueParameter<List<Object>> buildPositionalParameter(int paramCount, int dsRow, Map<?, ?> params) {
		// No ? count configured means no parameter object at all.
		if(paramCount==0) return null;
		
		List<Object> paramValue = new ArrayList<Object>();
		
		for (int i = 0; i < paramCount; i++) {
			// Values are taken in paramN order so list index i fills the i-th ?; with param0=NAME
			// and param1=ID the row {ID=3, NAME="Lee"} becomes ["Lee", 3].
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
	
	/**
	 * is-audit 값이 true이면 ctx의 audit 속성을 리턴, 설정되어 있지 않으면 예외 발생
	 * 
	 * @param ctx
	 * @param isAudited
	 * @return
	 */
	private GlueAuditAttributes resolveAuditAttributes(GlueContext ctx, String isAudited) {
		// Only a case-insensitive "true" enables auditing; any other text or null returns null and
		// rows get no audit attributes.
		if (isAudited == null || !Boolean.valueOf(isAudited)) {
			return null;
		}
		// A requested audit without context attributes is a configuration error raised as
		// GlueException.
		if (ctx.getAuditAttributes() == null) {
			throw new GlueException(
					"no data. not defined 'audit.insert.key' and 'audit.update.key' in 'glue.properties'");
		}
		return ctx.getAuditAttributes();
	}
		
}
