/*
 * Writes one HBase row through GlueHbaseDao and puts the written map in the context. The row data
 * comes either from a map already in the context under 'entity-id' or from a map built from
 * 'param-bindings', and the two cannot be combined. Either way, the map must carry the row key
 * under the DAO's "ROW_ID" key, or the DAO rejects it.
 */
package com.bravatro.glueframework.biz.activity.hbase;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.hbase.GlueHbaseDao;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class GlueHbaseSave extends GlueActivity<GlueContext> {

	public String runActivity(GlueContext context) {
		String daoId = getProperty("dao");
		if (daoId == null)
			throw new GlueException("check property 'dao'");

		GlueHbaseDao dao = (GlueHbaseDao) GlueStaticContext.getBeanFactory().getBeanObject(daoId, GlueHbaseDao.class);

		String tablePropEntity = getProperty("table");
		if (tablePropEntity == null)
			throw new GlueException("check property 'table'");

		String tableId = (String) context.get(tablePropEntity);
		tableId = tableId == null ? tablePropEntity : tableId;
		String cf = getProperty("family");
		cf = cf == null ? "cfInfo" : cf;
		String resultKey = getProperty("result-key");
		if (resultKey == null)
			resultKey = tablePropEntity + "_result";

		String beanId = getProperty("entity-id");
		String paramBinding = getProperty("param-bindings");

		if (beanId != null && paramBinding != null)
			throw new GlueException("DO NOT USE 'entity-id' and 'param-bindings' together.");

		Map<String, Object> result = null;

		if (beanId != null) {
			Map<String, Object> inputdata = (Map<String, Object>) context.get(beanId);
			if (inputdata == null)
				throw new GlueException("check property 'entity-id'");
			result = dao.save(tableId, cf, inputdata);
		}

		if (paramBinding != null) {

			StringTokenizer st = new StringTokenizer(paramBinding, "|");
			Map<String, Object> param = new HashMap<String, Object>();
			while (st.hasMoreElements()) {
				// Each "column=contextKey" pair copies a context value into the map under the
				// column name. For example, "ROW_ID=id|name=userName" takes the row key from
				// context key id.
				String[] tokens = st.nextToken().split("=", 2);
				param.put(tokens[0], context.get(tokens[1]));
				System.out.println(tokens[0] + ":" + context.get(tokens[1]));
			}
			result = dao.save(tableId, cf, param);
		}

		context.put(resultKey, result);
		return "success";
	}

}
