/*
 * Wraps a Spring HbaseTemplate to read, write and delete rows of a single column family. Each row
 * is a map from qualifier to string value, with the row key held under "ROW_ID". Reads go through
 * a RowMapper, and writes and deletes go through a TableCallback on the named table. A null family
 * falls back to the configurable default, which starts as "cfInfo".
 */
package com.bravatro.glueframework.dao.hbase;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.data.hadoop.hbase.HbaseTemplate;
import org.springframework.data.hadoop.hbase.RowMapper;
import org.springframework.data.hadoop.hbase.TableCallback;
import org.springframework.util.Assert;

public class GlueHbaseDao implements InitializingBean {
	private final GlueLog logger = GlueLogFactory.getLogger(this.getClass());
	private HbaseTemplate hbaseTemplate;
	private String default_cf="cfInfo"; //default 
	/**
	 * Map key for the row key: find adds it to every row, and save requires it.
	 */
	private String rowIdKey="ROW_ID";
	
	public void setHbaseTemplate(HbaseTemplate hbaseTemplate) {
		this.hbaseTemplate = hbaseTemplate;
	}

	public void setDefaultCf(String default_cf) {
		this.default_cf = default_cf;
	}

	public List<Map<String, Object>> find(String tableName){
		return find(tableName,null,null);
	}

	public List<Map<String, Object>> find(String tableName,String cfInfo){
		return find(tableName,cfInfo,null);
	}	
	
	@SuppressWarnings("deprecation")
	public List<Map<String, Object>> find(String tableName,String cfInfo, Scan s) {
		// A Scan supplied by the caller is changed in place by the addFamily call below.
		if(s==null)s=new Scan();

		if(cfInfo==null) cfInfo=default_cf;
		
		final byte[] family = Bytes.toBytes(cfInfo);
		
		s.addFamily(family);
		this.logger.debug("column family : " + cfInfo);
		
		return hbaseTemplate.find(tableName, s,
				new RowMapper<Map<String, Object>>() {
					public Map<String, Object> mapRow(Result result, int rowNum)
							throws Exception {
						Map<String, Object> map = new HashMap<String, Object>();
						// Qualifiers and values are decoded as strings. The row key is added after
						// the cells, so a stored column named ROW_ID is replaced by the actual row
						// key.
						for (Cell c : result.listCells()) {
							map.put(Bytes.toString(CellUtil.cloneQualifier(c)),Bytes.toString(result.getValue(family, CellUtil.cloneQualifier(c))));
						}
						map.put(GlueHbaseDao.this.rowIdKey, Bytes.toString(result.getRow()));
						return map;
					}
				});
	}
	
	public Map<String, Object> save(String tableName, final  Map<String, Object> map){
		return save(tableName,null,map);
	}

	public Map<String, Object> save(String tableName,String cfInfo, final Map<String, Object> map) {
		if(cfInfo==null) cfInfo=default_cf;
		
		this.logger.debug("column family : " + cfInfo);
		final byte[] familyBytes = Bytes.toBytes(cfInfo);
		return hbaseTemplate.execute(tableName, new TableCallback<Map<String, Object>>() {
			public Map<String, Object> doInTable(HTableInterface hti) throws Throwable {
				String rowId=(String)map.get(GlueHbaseDao.this.rowIdKey);
				// A missing or blank row key is rejected before any Put is built.
				if(rowId==null||rowId.trim().equals("")) throw new GlueException("ROW_ID IS NULL!!");
				Put p=new Put(Bytes.toBytes(rowId));
				// Every map entry becomes a column, including the ROW_ID entry, and each value is
				// cast to String, so all values must be strings.
				for(String k:map.keySet()){
					p.add(familyBytes, Bytes.toBytes(k), Bytes.toBytes((String)map.get(k)));
				}
				hti.put(p);
				// Returns the caller's own map, not anything read back from HBase.
				return map;
			}
		});	
	}


	public String delete(String tableName,final String rowKey){
		return hbaseTemplate.execute(tableName, new TableCallback<String>() {
			public String doInTable(HTableInterface hti)
					throws Throwable {
				// A null or blank key is rejected; otherwise a Delete with only a row key removes
				// the whole row across all families.
				if(rowKey==null||rowKey.trim().equals("")) throw new GlueException("ROW_ID IS NULL!!");				
				GlueHbaseDao.this.logger.debug("delete row key : " + rowKey);
				hti.delete(new Delete(Bytes.toBytes(rowKey)));
				return rowKey;
			}
			
		});
	}


	public void afterPropertiesSet() throws Exception {
		// Spring calls this after the setters run, so bean creation fails when no template was
		// injected.
		Assert.notNull(hbaseTemplate, "HbaseTemplate must be provided");
	}

}
