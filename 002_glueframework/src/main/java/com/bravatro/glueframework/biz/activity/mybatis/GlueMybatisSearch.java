/*
 * Runs a MyBatis select through the configured dao and stores the returned row list in the
 * context. When param-bindings is set, parseBindings maps parameter names to context keys and
 * buildParameter builds one parameter map from the context; otherwise the query runs with no
 * parameter.
 */
package com.bravatro.glueframework.biz.activity.mybatis;

import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>
 * Title: GlueMybatisSearch
 * </p>
 * <p>
 * Description: Mybatis를 이용한 조회
 * </p>
 * <p>
 * Attributes
 * <ul>
 * <li>dao		: mybatis 설정시 설정된 dao</li>
 * <li>sql-key  	: 수행할 쿼리명</li>
 * <li>param-bindings	: sql parameter binding 지정 / key=value에 value는 context에서 참조할 key명, key는 sql parameter명</li>
 * <li>result-key	: 검색결과 담을 context key (default : value(sql-key) + _resultList)</li>
 * </ul>
 * </p>
 * <p>
 * 
 */
public class GlueMybatisSearch extends GlueActivity<GlueContext> {
	@Override
	public String runActivity(GlueContext context) {
		GlueGenericDao dao = getDao(this.getProperty("dao"));
		String sqlKey = this.getProperty("sql-key");
		String paramBindings = this.getProperty("param-bindings");
		String resultKey = this.getProperty("result-key");

		List<Map<String, Object>> resultList = null;

		// A blank or whitespace-only param-bindings takes the parameterless branch.
		if ((paramBindings != null) && (paramBindings.trim().length() > 0)) {
			resultList = (List) dao.find(sqlKey, buildParameter(parseBindings(paramBindings), context));
		} else {
			resultList = (List) dao.find(sqlKey);
		}

		if (resultKey == null) {
			resultKey = sqlKey + "_resultList";
		}

		// The list goes under result-key or, by default, sql-key plus '_resultList', e.g.
		// 'user.list' gives 'user.list_resultList'.
		context.put(resultKey, resultList);

		return "success";
	}

	/**
	 * Splits on '|' and then on the first '=' only, e.g. 'id=userId|name' gives id→userId and
	 * name→name.
	 */
	private Map<String, String> parseBindings(String paramBindings) {
		Map<String, String> bindings = new HashMap<String, String>();

		StringTokenizer st = new StringTokenizer(paramBindings, "|");
		while (st.hasMoreElements()) {
			String[] binding = ((String) st.nextToken()).split("=", 2);
			bindings.put(binding[0], binding.length > 1 && binding[1].length() > 0 ? binding[1] : binding[0]);
		}

		return bindings;
	}

	/**
	 * Only one query runs, so an array value in the context always contributes its first element,
	 * e.g. names = {"a","b"} binds "a"; an empty array throws ArrayIndexOutOfBoundsException.
	 */
	private GlueParameter<Map<String, Object>> buildParameter(Map<String, String> bindings, Map<?, ?> context) {
		if ((bindings == null) || (bindings.size() < 1)) {
			return null;
		}

		Map<String, Object> params = new HashMap<String, Object>();

		for (String key : bindings.keySet()) {
			Object contextValue = context.get(bindings.get(key));
			if (contextValue instanceof Object[]) {
				params.put(key, ((Object[]) contextValue)[0]);
			} else {
				params.put(key, contextValue);
			}
		}

		return new GlueParameter<Map<String, Object>>(params);
	}
}
