/*
 * Runs a MyBatis insert statement through the configured dao once per row and stores the summed
 * insert count in the context, optionally attaching audit attributes to each parameter. chk-name
 * repeats the insert for each index into array values held in the context, list-key repeats it for
 * each map in a List, and otherwise it runs once against the context. Audit attributes are
 * resolved once before any insert and shared by every parameter built. The dao then merges them
 * into the parameter object at insert time.
 */
package com.bravatro.glueframework.biz.activity.mybatis;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>
 * Title: GlueMybatisInsert
 * </p>
 * <p>
 * Description: Mybatis를 이용한 입력
 * </p>
 * <p>
 * Attributes
 * <ul>
 * <li>dao		: mybatis 설정시 설정된 dao</li>
 * <li>sql-key  	: 수행할 쿼리명</li>
 * <li>param-bindings	: sql parameter binding 지정 / key=value에 value는 context에서 참조할 key명, key는 sql parameter명</li>
 * <li>chk-name		: context에서 참조할 index 목록(String[])의 key명, 각 index의 값을 parameter로 조합하여 쿼리를 순서대로 수행</li>
 * <li>is-audit		: audit 정보 입력 유무 (optional)</li>
 * </ul>
 * </p>
 * 
 */
public class GlueMybatisInsert extends GlueActivity<GlueContext> {
	@Override
	public String runActivity(GlueContext context) {
		GlueGenericDao dao = getDao(this.getProperty("dao"));
		String sqlKey = this.getProperty("sql-key");
		String chkName = this.getProperty("chk-name");
		String listKey = this.getProperty("list-key");
		String isAudit = this.getProperty("is-audit");

		// The two repeat modes read parameters from different sources, so combining them is
		// refused before anything is inserted.
		if ((chkName != null) && (listKey != null)) {
			throw new GlueException("DO NOT USE 'chk-name' and 'list-key' together.");
		}

		String paramBindings = this.getProperty("param-bindings");
		String resultKey = this.getProperty("result-key");
		Map<String, String> bindings = null;

		if ((paramBindings != null) && (paramBindings.trim().length() > 0)) {
			bindings = parseBindings(paramBindings);
		}

		// Resolving here, before the loops, makes a missing audit configuration fail the whole
		// step before any row is written.
		GlueAuditAttributes auditAttr = resolveAuditAttributes(context, isAudit);

		int cnt = 0;

		// Entries go through Integer.parseInt, so a non-numeric entry throws; an empty array
		// inserts nothing and stores a count of 0.
		if ((chkName != null) && (context.get(chkName) != null)) {
			String[] chkValues = (String[]) context.get(chkName);
			int index = 0;
			for (String value : chkValues) {
				GlueParameter<Map<String, Object>> parameter = buildParameter(bindings, Integer.parseInt(value), context);
				// With no param-bindings the parameter is null, so the insert runs without a
				// parameter and without audit values even when is-audit is true.
				if (parameter != null) {
					parameter.setAuditAttributes(auditAttr);
				}
				cnt += dao.insert(sqlKey, parameter);
			}
		} else if ((listKey != null) && (context.get(listKey) != null)) {
			List<Map<?, ?>> paramList = (List<Map<?, ?>>) context.get(listKey);
			if ((paramList == null) || (paramList.size() == 0)) {
				throw new GlueException("list-key[" + listKey + "] of ctx, List Data for delete has no Data.");
			}
			// Bindings are resolved against each row map instead of the context, with array values
			// read at index 0.
			for (Map<?, ?> params : paramList) {
				GlueParameter<Map<String, Object>> parameter = buildParameter(bindings, 0, params);
				if (parameter != null) {
					parameter.setAuditAttributes(auditAttr);
				}
				cnt += dao.insert(sqlKey, parameter);
			}
		} else {
			GlueParameter<Map<String, Object>> parameter = buildParameter(bindings, 0, context);
			if (parameter != null) {
				parameter.setAuditAttributes(auditAttr);
			}
			cnt += dao.insert(sqlKey, parameter);
		}

		if (resultKey == null) {
			resultKey = sqlKey + "_insertCnt";
		}

		// The count goes under result-key or, by default, sql-key plus '_insertCnt', e.g.
		// 'order.add' gives 'order.add_insertCnt'.
		context.put(resultKey, Integer.valueOf(cnt));

		return "success";
	}

	/**
	 * Splits on '|' and then on the first '=' only, e.g. 'id=userId|name' maps id to context key
	 * userId and name to context key name.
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
	 * Returns null without bindings. An array value is narrowed to its element at chkIndex, e.g.
	 * names = {"a","b"} with chkIndex 0 binds "a"; an index past the end throws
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

	/**
	 * Only the text 'true' in any letter case turns auditing on; any other value or a missing
	 * property returns null. When it is on, the context must already hold audit attributes, or a
	 * GlueException stops the step.
	 */
	private GlueAuditAttributes resolveAuditAttributes(GlueContext context, String isAudit) {
		if (isAudit != null && Boolean.valueOf(isAudit)) {
			if (context.getAuditAttributes() == null) {
				throw new GlueException("no data. not defined 'audit.insert.key' and 'audit.update.key' in 'glue.properties'");
			}
			return context.getAuditAttributes();
		} else {
			return null;
		}
	}

}
