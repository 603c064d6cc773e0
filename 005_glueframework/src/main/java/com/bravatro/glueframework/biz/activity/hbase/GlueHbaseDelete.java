/*
 * Deletes one HBase row through a GlueHbaseDao bean, then stores the deleted row key in the
 * context. The row key is read from the context, and the table name may be too.
 */
package com.bravatro.glueframework.biz.activity.hbase;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.hbase.GlueHbaseDao;

public class GlueHbaseDelete extends GlueActivity<GlueContext> {	

	@Override
	public String runActivity(GlueContext context) {		
		String daoId = getProperty("dao");
		if (daoId == null) throw new GlueException("check property 'dao'");
		GlueHbaseDao dao = (GlueHbaseDao) GlueStaticContext.getBeanFactory().getBeanObject(daoId, GlueHbaseDao.class);
		String rowIdKey = getProperty("row-id");
		if(rowIdKey==null) throw new GlueException("check property 'row-id'");
		String tableId = getProperty("table");
		if(tableId==null) throw new GlueException("check property 'table'");
		String resultKey=getProperty("result-key");
		// Without 'result-key', the result goes under the table property plus "_result": for
		// example, table "user" gives "user_result".
		if(resultKey==null)
			resultKey=tableId+"_result";
		
		String rowId = (String) context.get(rowIdKey);
		String tableName = (String) context.get(tableId);
		// The 'table' property is first tried as a context key; if nothing is stored there, the
		// property value itself is the table name.
		tableName = tableName==null ? tableId : tableName;
		context.put(resultKey, dao.delete(tableName, rowId));		
		return "success";
	}

}
