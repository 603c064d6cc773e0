/*
 * Reads rows of one HBase column family into a list of string maps and stores the list in the
 * context. Rows are chosen in one of three ways: a Scan object taken from the context under
 * 'entity-id', an equality filter built from 'param-bindings', or a scan of the whole family when
 * neither property is set. The table name is resolved the same way as in the other activities: a
 * context value first, then the property text itself.
 */
package com.bravatro.glueframework.biz.activity.hbase;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.hbase.GlueHbaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.Filter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.SingleColumnValueFilter;
import org.apache.hadoop.hbase.util.Bytes;

public class GlueHbaseFind extends GlueActivity<GlueContext> {	
	@Override
	public String runActivity(GlueContext context) {		
		String resultKey = getProperty("result-key");
		List<Map<String, Object>> result=null;
		String daoRef = getProperty("dao");
		if (daoRef == null) throw new GlueException("check property 'dao'");
		GlueHbaseDao dao = (GlueHbaseDao) GlueStaticContext.getBeanFactory().getBeanObject(daoRef, GlueHbaseDao.class);
		String tablePropEntity = getProperty("table");
		if(tablePropEntity==null) throw new GlueException("check property 'table'");
		String tableId = (String) context.get(tablePropEntity);
		tableId = tableId==null ? tablePropEntity : tableId;
		String cf=getProperty("family");
		// The family is always set before dao.find is called, so the DAO's own configurable
		// default family never applies here.
		cf = cf==null ? "cfInfo" : cf;
		byte[] cf_bytes= Bytes.toBytes(cf);
		String filterProp = getProperty("entity-id");
		String paramBinding=getProperty("param-bindings");

		// The two selection modes exclude each other, so exactly one Scan source, or none, reaches
		// dao.find.
		if(filterProp!=null&&paramBinding!=null) throw new GlueException("DO NOT USE 'entity-id' and 'param-bindings' together.");
		
		if(filterProp!=null){
			Scan s=(Scan) context.get(filterProp);
			if(s==null) throw new GlueException("check property 'entity-id'");
			result = dao.find(tableId, cf, s);
		}
		if(paramBinding!=null){
			Scan s=new Scan();
			List<Filter> filters= new ArrayList<Filter>();
			// 'param-bindings' holds column=contextKey pairs separated by '|'. For example,
			// "name=userName|age=userAge" builds two filters: one compares column name with the
			// value at context key userName, the other compares age with userAge. Split limit 2
			// keeps any further '=' inside the context key.
			StringTokenizer st=new StringTokenizer(paramBinding,"|");
			while(st.hasMoreElements()){
				String[] tokens=st.nextToken().split("=",2);			
				filters.add(new SingleColumnValueFilter(cf_bytes, Bytes.toBytes(tokens[0]), CompareFilter.CompareOp.EQUAL, Bytes.toBytes((String) context.get(tokens[1]))));
			}
			// MUST_PASS_ONE joins the filters with OR, so a row matching any single binding is
			// returned.
			s.setFilter(new FilterList(FilterList.Operator.MUST_PASS_ONE, filters));
			result = dao.find(tableId,cf,s);
		}
		
		if(filterProp==null&&paramBinding==null)
			result = dao.find(tableId,cf);

		context.put(resultKey, result);
		return "success";
	}
}
