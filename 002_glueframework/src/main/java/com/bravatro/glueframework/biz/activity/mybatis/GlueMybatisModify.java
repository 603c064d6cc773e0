/*
 * Runs a MyBatis update statement through the configured dao once per row and stores the summed
 * updated-row count in the context, optionally carrying audit attributes on each parameter.
 * chk-name repeats the update for each index into array values held in the context, list-key
 * repeats it for each map in a List, and otherwise a single update runs against the context. The
 * audit attributes are looked up once and shared by every parameter, and the dao applies them when
 * the update runs.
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
 * Title: GlueMybatisModify
 * </p>
 * <p>
 * Description: Mybatis를 이용한 개별 데이타 수정
 * </p>
 * <p>
 * Attributes
 * <ul>
 * <li>dao		: mybatis 설정시 설정된 dao (필수)</li>
 * <li>sql-key  	: 수행할 쿼리명 (필수)</li>
 * <li>param-bindings	: sql parameter binding 지정 / key=value에 value는 context에서 참조할 key명, key는 sql parameter명</li>
 * <li>chk-name		: context에서 참조할 index 목록(String[])의 key명, 각 index의 값을 parameter로 조합하여 쿼리를 순서대로 수행 (optional)</li>
 * <li>list-key		: chk-name과 같으나 key가 object인경우 (optional)</li>
 * <li>result-key	: 결과수 담을 key (default : value(sql-key) + _updateCnt)</li>
 * <li>is-audit		: audit 정보 입력 유무 (optional)</li>
 * </ul>
 * </p>
 * <p>
 * 
 */
public class GlueMybatisModify extends GlueActivity<GlueContext> {

	public String runActivity(GlueContext context) {
		GlueGenericDao dao = getDao(this.getProperty("dao"));
		String sqlKey = this.getProperty("sql-key");
		String chkName = this.getProperty("chk-name");
		String listKey = this.getProperty("list-key");
		String isAudit = this.getProperty("is-audit");

		// Each repeat mode has its own parameter source, so setting both is refused before any
		// update.
		if ((chkName != null) && (listKey != null)) {
			throw new GlueException("DO NOT USE 'chk-name' and 'list-key' together.");
		}

		String paramBindings = this.getProperty("param-bindings");
		String resultKey = this.getProperty("result-key");
		Map<String, String> bindings = null;

		if ((paramBindings != null) && (paramBindings.trim().length() > 0)) {
			bindings = parseBindings(paramBindings);
		}

		// Looked up before the loops so a missing audit configuration aborts the step before any
		// row changes.
		GlueAuditAttributes auditAttr = resolveAuditAttributes(context, isAudit);

		int cnt = 0;

		// Every entry must parse as an int; a non-numeric entry throws NumberFormatException, and
		// an empty array runs no update and stores 0.
		if ((chkName != null) && (context.get(chkName) != null)) {
			String[] chkValues = (String[]) context.get(chkName);
			int index = 0;
			for (String value : chkValues) {
				GlueParameter<Map<String, Object>> parameter = buildParameter(bindings, Integer.parseInt(value), context);
				// A null parameter, produced when param-bindings is empty, skips the audit
				// attributes, so the update then runs without them.
				if (parameter != null) {
					parameter.setAuditAttributes(auditAttr);
				}
				cnt += dao.update(sqlKey, parameter);
			}
		} else if ((listKey != null) && (context.get(listKey) != null)) {
			List<Map<?, ?>> paramList = (List<Map<?, ?>>) context.get(listKey);
			if ((paramList == null) || (paramList.size() == 0)) {
				throw new GlueException("list-key[" + listKey + "] of ctx, List Data for delete has no Data.");
			}
			// Each row map is the lookup source for the bindings, so the same context key name is
			// read from every row in turn.
			for (Map<?, ?> params : paramList) {
				GlueParameter<Map<String, Object>> parameter = buildParameter(bindings, 0, params);
				if (parameter != null) {
					parameter.setAuditAttributes(auditAttr);
				}
				cnt += dao.update(sqlKey, parameter);
			}
		} else {
			GlueParameter<Map<String, Object>> parameter = buildParameter(bindings, 0, context);
			if (parameter != null) {
				parameter.setAuditAttributes(auditAttr);
			}
			cnt += dao.update(sqlKey, parameter);
		}

		if (resultKey == null) {
			resultKey = sqlKey + "_updateCnt";
		}

		// The count is stored under result-key or, by default, sql-key plus '_updateCnt', e.g.
		// 'user.edit' gives 'user.edit_updateCnt'.
		context.put(resultKey, Integer.valueOf(cnt));

		return "success";
	}

	/**
	 * Splits on '|' and then on the first '=' only, so 'id=userId|name' yields id→userId and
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
	 * Without bindings it returns null. An Object[] under a context key gives only its element at
	 * chkIndex, e.g. chkIndex 2 on {"x","y","z"} binds "z"; a shorter array throws
	 * ArrayIndexOutOfBoundsException, and an absent key binds null.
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
	 * Auditing is on only when is-audit equals 'true' ignoring case; then missing audit attributes
	 * in the context raise a GlueException, and otherwise null is returned.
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
