/*
 * STAND-IN: the table factory of an HBase client. HbaseTemplate asks it for its tables, and it
 * hands out the in-memory tables of GlueHbaseTableStub; no HBase server is contacted.
 */
package com.bravatro.glueframework.dao.hbase;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.HTableInterfaceFactory;
import org.apache.hadoop.hbase.util.Bytes;

public class GlueHbaseTableFactoryStub implements HTableInterfaceFactory {

	@Override
	public HTableInterface createHTableInterface(Configuration config, byte[] tableName) {
		return GlueHbaseTableStub.table(Bytes.toString(tableName));
	}

	@Override
	public void releaseHTableInterface(HTableInterface table) {
	}
}
