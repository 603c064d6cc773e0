/*
 * Applies all row changes of one Nexacro DataSet in a single activity. The Converter splits the
 * DataSet into delete, insert and update lists, and each list runs against its own SQL key with
 * positional parameters. Deletes run first, then updates, then inserts, each only when both its
 * list and its *_bind property exist. The three counts are written to the context under result-key
 * as one text summary, and a missing DataSet raises GlueException.
 */
package com.bravatro.glueframework.biz.activity.nexacro17;

import com.nexacro17.xapi.data.DataSet;
import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.nexacro17.common.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlueNexacroSave extends GlueActivity<GlueContext> {
	@SuppressWarnings("unchecked")
	@Override
	public String runActivity(GlueContext ctx){
		
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao) getDao(getProperty("dao"));
		String update_sql = getProperty("update_sql");
		String insert_sql = getProperty("insert_sql");
		String delete_sql = getProperty("delete_sql");
		String update_bind = getProperty("update_bind");
		String insert_bind = getProperty("insert_bind");
		String delete_bind = getProperty("delete_bind");
		
		// Bind properties are comma-separated column names in ? order, so "NAME,ID" gives
		// ["NAME","ID"]. Spaces are not trimmed, so "NAME, ID" looks up the key " ID".
		String[] update_bindaarry = (update_bind!=null)?update_bind.split(","):null;
		String[] insert_bindaarry = (insert_bind!=null)?insert_bind.split(","):null;
		String[] delete_bindaarry = (delete_bind!=null)?delete_bind.split(","):null;
		// One audit attributes object comes from is-audit and is attached to update and insert
		// parameters; delete parameters get none.
		GlueAuditAttributes updateAudit = resolveAuditAttributes(ctx, getProperty("is-audit"));
		
		int update_cnt = 0;
		int insert_cnt = 0;
		int delete_cnt = 0;
		
		String dataset = getProperty("dataset");
		DataSet ds = (DataSet)ctx.get(dataset);
		if(ds!=null){
			// All three lists are built before any statement runs, so each is derived from the
			// DataSet as it was on entry.
			List<?> list_deleted = Converter.convertDataSetToDeleteList(ds);
			List<?> list_inserted = Converter.convertDataSetToInsertList(ds);
			List<?> list_updated = Converter.convertDataSetToUpdateList(ds);
			
			// Deleted
			if(list_deleted != null && delete_bindaarry != null){
				for(int i = 0 ; i < list_deleted.size() ; i++ ){
					Map<?, ?> deleted = (Map<?, ?>)list_deleted.get(i);
					GlueParameter<?> param = buildColumnParameter(delete_bindaarry, 0, deleted);
					delete_cnt += dao.delete(delete_sql, param);
				}
			}
			// Updated
			if(list_updated != null && update_bindaarry != null){
				for(int i= 0; i < list_updated.size(); i++){
					Map<?, ?> updated = (Map<?, ?>)list_updated.get(i);
					GlueParameter<?> param = buildColumnParameter(update_bindaarry, 0, updated);
					param.setAuditAttributes(updateAudit);
					update_cnt += dao.update(update_sql, param);
				}
			}
			if(list_inserted != null && insert_bindaarry != null){
				for(int i= 0; i < list_inserted.size(); i++){
					Map<?, ?> inserted = (Map<?, ?>)list_inserted.get(i);
					GlueParameter<?> param = buildColumnParameter(insert_bindaarry, 0, inserted);
					param.setAuditAttributes(updateAudit);
					insert_cnt += dao.insert(insert_sql, param);
				}
			}
			// Example: 2 inserts, 1 update and 0 deletes produce "inserted: 2 updated: 1 deleted:
			// 0".
			String result = "inserted: "+ insert_cnt + " updated: " + update_cnt + " deleted: " + delete_cnt;
			ctx.put(getProperty("result-key"), result);
		}else{
			throw new GlueException("The DataSet[" + dataset + "] is null");
		}
		return "success";
	}

	private GlueParameter<List<Object>> buildColumnParameter(String[] bindaarry, int dsRow, Map<?, ?> params) {
		if(bindaarry.length == 0) return null;
		
		List<Object> paramValue = new ArrayList<Object>();
		
		for (int i = 0; i < bindaarry.length; i++) {
			// A column absent from the row map binds as null; a String[] value contributes its
			// dsRow element, which runActivity always passes as 0.
			Object o = params.get(bindaarry[i]);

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
	 * Only a case-insensitive "true" consults the context, and missing attributes then throw
	 * GlueException.
	 */
	private GlueAuditAttributes resolveAuditAttributes(GlueContext ctx, String isAudited) {
		if (isAudited == null || !Boolean.valueOf(isAudited)) {
			return null;
		}
		if (ctx.getAuditAttributes() == null) {
			throw new GlueException(
					"no data. not defined 'audit.insert.key' and 'audit.update.key' in 'glue.properties'");
		}
		return ctx.getAuditAttributes();
	}

}
