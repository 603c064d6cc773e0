package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.manager.GlueNamedParameterUtils;
import com.bravatro.glueframework.dao.manager.GlueQueryDefinition;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <pre>
 * GlueJdbcInsert is an Activity for JDBC Insert SQL execution.
 * Its return value(String) has fixed value with 'success'
 * 
 * 
 * <b>Descriptions</b>
 * 	When more than 1 data-set required, (i.e. Repeat same SQL)
 * 	You can use 'chk-name' or 'list-key' to make multi insert process.
 * 	but, do not use two option at once
 * 
 * <b>Requirements</b>
 * 	1. Bean-spring is required
 * 		ex.<property name="dao" value="genericJdbcDao ref" />
 * 	2. 'sql-key' is required
 * 	3. (not required) 'chk-name' or 'list-key' to multi insert
 * 	4. 'param-count' is required, when you designed SQL statement as parameter-expression
 * 	5. 'param{number}' is required, when you designed SQL statement as parameter-expression,
 * 		whose attribute is matched with 'param-count'
 *      6. 'param-bindings' to map SQL statement parameter as you want when SQL statement designed as parameter-name
 * 		ex) pname1=xxx|pname2=yyy|pname3=zzz
 * 
 * 	7. 'is-audit' if this property added, then automatically add audit insert or audit update data
 * 		this property value must be "true" (Boolean value)
 */
public class GlueJdbcInsert extends GlueActivity<GlueContext>{


	@Override
	public String runActivity(GlueContext context) {
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao) getDao(getProperty("dao"));
		
		// initialize parameter
		String k = getProperty("sql-key");
		String chkName = getProperty("chk-name");
		String listKey = getProperty("list-key");
		if(chkName != null && listKey != null) {
			throw new GlueException("DO NOT USE 'chk-name' and 'list-key' together.");
		}
		
		String param_count = getProperty("param-count");
		String paramBindings = getProperty("param-bindings"); // for NamedParameterStatement
		String resultKey = getProperty("result-key");
		
		
		GlueQueryDefinition qDef = dao.getQueryManager().getQueryDefinition(k);
		boolean isNamed = qDef!=null && qDef.isNamedQuery(); //  parameter-name or parameter-expression 여부 확인

		// Find audit
		String sAudit = getProperty("is-audit");
		GlueAuditAttributes auditAttr = resolveAuditAttributes(context, sAudit);
		
		int cntParam = 0;
		if(!isNamed && param_count != null) {
			cntParam = Integer.parseInt(param_count);	
		}
		Map<String, String> paramBindMap = null;
		if(isNamed)
			paramBindMap = buildParamBindings(dao, k, paramBindings);
		
		int insertCount = 0;
		
		if(chkName != null && context.get(chkName) != null) {
			String[] chkedValues = (String[]) context.get(chkName);
			int idx = 0;
			for(String chked : chkedValues) {
				idx = Integer.parseInt(chked);
				insertCount += dao.insert(k, (GlueParameter<?>) (isNamed ? buildNamedParams(paramBindMap, idx, context, auditAttr) 
										 : buildPositionalParams(cntParam, idx, context, auditAttr)));
			}
		} else if(listKey != null && context.get(listKey) != null) {
			List<Map<?, ?>> list = (List<Map<?, ?>>) context.get(listKey);
			if(list==null || list.size()==0) {
				throw new GlueException("list-key["+listKey+"] of ctx, List Data for insert has no Data.");
			}
			
			int len = list.size();
			for(int idx=0; idx<len; idx++) {
				insertCount += dao.insert(k, (GlueParameter<?>) (isNamed ? buildNamedParams(paramBindMap, 0, list.get(idx), auditAttr)
									 : buildPositionalParams(cntParam, 0, list.get(idx), auditAttr)));
			}			
		} else { // single insert
			insertCount += dao.insert(k, (GlueParameter<?>) (isNamed ? buildNamedParams(paramBindMap, 0, context, auditAttr)
									: buildPositionalParams(cntParam, 0, context, auditAttr)));
		}
		
		if(resultKey == null) {
			resultKey = k + "_insertCnt";
		}
		
		context.put(resultKey, insertCount);		
		return "success";
	}
	
	/**
	 * Parameter Binding을 위한 Map 생성 <br>
	 * 정의된 SQL Key의 원래 Parameter명과 화면에서 전송되어오는 Parameter명과의 매핑을 위해 사용
	 * @param dao GlueGenericJdbcDao
	 * @param queryKey Query Key입력
	 * @param paramBindings paramName1=param1|paramName2=param2... 형식으로 기입
	 * @return Map<ParamName, Key>
	 */
	private Map<String, String> buildParamBindings(GlueGenericJdbcDao dao, String queryKey, String paramBindings) {
		GlueQueryDefinition queryDef = dao.getQueryManager().getQueryDefinition(queryKey);
		Set<String> paramDefs = GlueNamedParameterUtils.parseSqlStatement(queryDef.getQueryStatement());
		if(paramDefs !=null && paramDefs.size() >= 1) {
			Map<String, String> map = new HashMap<String, String>();
			for(String p : paramDefs) {
				map.put(p, p);
			}
			
			if(paramBindings != null && paramBindings.trim().length() >= 1) { 
				StringTokenizer st = new StringTokenizer(paramBindings, "|");
				while(st.hasMoreElements()) {
					String[] keyv = st.nextToken().split("=", 2);
					if(paramDefs.contains(keyv[0])){
						// without '=', the parameter keeps its own name
						map.put(keyv[0], keyv.length < 2 ? keyv[0] : keyv[1]);
					}
				}
			}
			
			return map;
		}
		else {
			return null; // Positional Statement
		}
	}
	
	/**
	 * Parameter Name 방식의 Parameter를 GlueParameter 객체의 형식으로 생성 <br>
	 * Parameter Map과 ParameterBindings에 기입되어 있는 파라미터를 해당 위치에서 찾아
	 * Parameter Name 방식에 전달할 수 있는 Map by GlueParameter로 생성하여 반환함.
	 * 
	 * @param paramBindings Parameter Binding 관계가 설정된 Map
	 * @param idx 배열 값인 경우 사용할 Index
	 * @param source Parameter 값을 가져올 Map 객체
	 * @param auditAttr Context에서 가져온 Audit Insert Update 정보
	 * @return GlueParameter
	 */
	private GlueParameter<Map<String, Object>> buildNamedParams(Map<String, String> paramBindings, int idx, Map<?, ?> source,
			GlueAuditAttributes auditAttr) {
		if(paramBindings==null || paramBindings.size() < 1 ) {
			if(auditAttr == null) {
				return null;
			} else {
				return new GlueParameter<Map<String,Object>>(new HashMap<String, Object>(), auditAttr);
			}
		}
		
		Object o = null;
		Map<String, Object> m = new HashMap<String, Object>();
		for(String pk : paramBindings.keySet()) {
			o = source.get(paramBindings.get(pk));
			if(o instanceof Object[]) { // 각 데이터 할당(Param단위)
				m.put(pk, ((Object[])o)[idx]);
			} else {
				m.put(pk, o);
			}
		}
		
		return new GlueParameter<Map<String,Object>>(m, auditAttr);
	}
	
	/**
	 * <pre>
	 * Positional Parameter 경우 Parameter를 생성하여 반환한다.
	 * 'param{number}' 속성에 지정된 Key의 값을 순서대로 List 형태로 담아 return한다.
	 * </pre>
	 * @param cntParam 현재 사용된 Parameter의 갯수
	 * @param idx Row Number (Data가 여러개 전송된 경우를 고려, MutiData값의 현재 Row)
	 * @param source MultiData의 Param Name(key)에 해당하는 Value 값이 저장된 Map객체
	 * @param auditAttr Context에서 가져온 AuditAttribute
	 * @return GlueParameter
	 */
	private GlueParameter<List<Object>> buildPositionalParams(int cntParam, int idx, Map<?, ?> source, 
			GlueAuditAttributes auditAttr) {
		
		if(cntParam == 0) { // param 자체가 정의되지 않은 쿼리의 경우
			if(auditAttr == null) {
				return null;
			} else {
				return new GlueParameter<List<Object>>(new ArrayList<Object>(), auditAttr);
			}
		}
		
		Object o = null;
		List<Object> list = new ArrayList<Object>();
		for(int i=0; i<cntParam; i++) {
			o = source.get(getProperty("param" + i));
			if(o == null) {
				list.add(null);
			} else if(o instanceof String[]) {
				list.add(((String[]) o)[idx]);
			} else {
				list.add(o);
			}
		}
		if(list.size() > 0) {
			return new GlueParameter<List<Object>>(list, auditAttr);
		} else {
			return null;
		}
	}
	
	private GlueAuditAttributes resolveAuditAttributes(GlueContext context, String sAudit) {
		if(sAudit != null && Boolean.valueOf(sAudit)) {
			if(context.getAuditAttributes() == null) {
				throw new GlueException("no data. not defined 'audit.insert.key' and 'audit.update.key' in 'glue.properties'");
			}
			
			return context.getAuditAttributes();
		}
		
		return null;
	}

}
