/*
 * Runs one MyBatis delete statement per row through the configured dao and stores the total
 * affected-row count in the context. The step's properties choose one of three modes: chk-name
 * repeats the delete once per index in a String[] held in the context, list-key repeats it once
 * per map in a List, and otherwise it runs once against the context itself. parseBindings turns
 * param-bindings into a map from parameter name to context key, and buildParameter resolves that
 * map against the chosen source.
 */
package com.bravatro.glueframework.biz.activity.mybatis;

import com.bravatro.glueframework.GlueException;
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
 * Title: GlueMybatisDelete
 * </p>
 * <p>
 * Description: Mybatis를 이용한 고유 조건 지정 삭제
 * </p>
 * <p>
 * Attributes
 * <ul>
 * <li>dao		: mybatis 설정시 설정된 dao (필수)</li>
 * <li>sql-key  	: 수행할 쿼리명 (필수)</li>
 * <li>param-bindings	: sql parameter binding 지정 / key=value에 value는 context에서 참조할 key명, key는 sql parameter명</li>
 * <li>chk-name		: context에서 참조할 index 목록(String[])의 key명, 각 index의 값을 parameter로 조합하여 쿼리를 순서대로 수행 (optional)</li>
 * </ul>
 * </p>
 * <p>
 * 
 */
public class GlueMybatisDelete extends GlueActivity<GlueContext> {

	public String runActivity(GlueContext context) {
		GlueGenericDao dao = getDao(this.getProperty("dao"));
		String sqlKey = this.getProperty("sql-key");
		String chkName = this.getProperty("chk-name");
		String listKey = this.getProperty("list-key");

		// The two repeat modes draw parameters from different sources, so setting both is rejected
		// before any statement runs.
		if ((chkName != null) && (listKey != null)) {
			throw new GlueException("DO NOT USE 'chk-name' and 'list-key' together.");
		}

		String paramBindings = this.getProperty("param-bindings");
		String resultKey = this.getProperty("result-key");
		Map<String, String> bindings = null;

		if ((paramBindings != null) && (paramBindings.trim().length() > 0)) {
			bindings = parseBindings(paramBindings);
		}

		int cnt = 0;

		// Each entry is parsed as an int index, so a non-numeric entry throws
		// NumberFormatException; an empty array runs no delete and leaves the count at 0.
		if ((chkName != null) && (context.get(chkName) != null)) {
			String[] chkValues = (String[]) context.get(chkName);
			int index = 0;
			for (String value : chkValues) {
				cnt += dao.delete(sqlKey, buildParameter(bindings, Integer.parseInt(value), context));
			}
		} else if ((listKey != null) && (context.get(listKey) != null)) {
			List<Map<?, ?>> paramList = (List<Map<?, ?>>) context.get(listKey);
			if ((paramList == null) || (paramList.size() == 0)) {
				throw new GlueException("list-key[" + listKey + "] of ctx, List Data for delete has no Data.");
			}
			// Each row map replaces the context as the lookup source, so binding values come from
			// the row, and array values in it are read at index 0.
			for (Map<?, ?> params : paramList) {
				cnt += dao.delete(sqlKey, buildParameter(bindings, 0, params));
			}
		} else {
			cnt += dao.delete(sqlKey, buildParameter(bindings, 0, context));
		}
		if (resultKey == null) {
			resultKey = sqlKey + "_deleteCnt";
		}

		// The count goes under result-key or, by default, sql-key plus '_deleteCnt', e.g. sql-key
		// 'user.remove' gives 'user.remove_deleteCnt'.
		context.put(resultKey, Integer.valueOf(cnt));

		return "success";
	}

	/**
	 * Splits on '|' and then on the first '=' only, e.g. 'id=userId|name' gives id→userId and
	 * name→name, so a bare name is looked up under itself.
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
	 * Returns null when there are no bindings, which makes the dao run the statement without a
	 * parameter. An array value under a context key is reduced to its element at chkIndex, e.g.
	 * ids = {"7","9"} with chkIndex 1 binds "9"; an index past the end throws
	 * ArrayIndexOutOfBoundsException, and a missing key binds null.
	 */
	private GlueParameter<Map<String, Object>> buildParameter(Map<String, String> bindings, int chkIndex, Map<?, ?> context) {
		if ((bindings == null) || (bindings.size() < 1)) {
			return null;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		for (String key : bindings.keySet()) {

			Object contextValue = context.get(bindings.get(key));
			if (contextValue instanceof Object[]) {
				params.put(key, ((Object[]) contextValue)[chkIndex]);
			} else {
				params.put(key, contextValue);
			}
		}
		return new GlueParameter<Map<String, Object>>(params);
	}

}
