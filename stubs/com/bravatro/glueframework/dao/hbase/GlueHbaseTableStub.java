/*
 * STAND-IN: an HBase table. No HBase server runs here; HbaseTemplate is handed these in-memory
 * tables through GlueHbaseTableFactoryStub (its tableFactory). Rows live in sorted maps
 * (row -> family -> qualifier -> value) in this JVM only. Only what HbaseTemplate and GlueHbaseDao
 * call is served: put, get, delete, getScanner (column families and the scan's filter), close and
 * the auto-flush calls (every put is applied at once);
 * any other table operation throws UnsupportedOperationException.
 */
package com.bravatro.glueframework.dao.hbase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.AbstractClientScanner;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.Filter;
import org.apache.hadoop.hbase.util.Bytes;

public final class GlueHbaseTableStub {

	/** table name -> rows */
	private static final Map<String, NavigableMap<byte[], NavigableMap<byte[], NavigableMap<byte[], byte[]>>>> TABLES =
			new ConcurrentHashMap<>();

	private final String name;
	private final NavigableMap<byte[], NavigableMap<byte[], NavigableMap<byte[], byte[]>>> rows;

	private GlueHbaseTableStub(String name) {
		this.name = name;
		this.rows = TABLES.computeIfAbsent(name, n -> new TreeMap<>(Bytes.BYTES_COMPARATOR));
	}

	/** The table of that name, as an HTableInterface. */
	public static HTableInterface table(String name) {
		GlueHbaseTableStub table = new GlueHbaseTableStub(name);
		return (HTableInterface) Proxy.newProxyInstance(GlueHbaseTableStub.class.getClassLoader(),
				new Class<?>[] { HTableInterface.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "put":
							if (args[0] instanceof Put) {
								table.put((Put) args[0]);
							} else {
								for (Object p : (List<?>) args[0]) {
									table.put((Put) p);
								}
							}
							return null;
						case "get":
							return table.get((Get) args[0]);
						case "delete":
							table.delete((Delete) args[0]);
							return null;
						case "getScanner":
							return table.scan((Scan) args[0]);
						case "getTableName":
							return method.getReturnType() == TableName.class ? TableName.valueOf(table.name) : Bytes.toBytes(table.name);
						case "isAutoFlush":
							return true;
						case "close":
						case "flushCommits":
						case "setAutoFlush":
						case "setAutoFlushTo":
							return null;
						case "toString":
							return "in-memory HBase table " + table.name;
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						default:
							throw new UnsupportedOperationException(method.getName() + " is not served by the in-memory table stand-in");
					}
				});
	}

	private synchronized void put(Put put) {
		NavigableMap<byte[], NavigableMap<byte[], byte[]>> families =
				rows.computeIfAbsent(put.getRow(), r -> new TreeMap<>(Bytes.BYTES_COMPARATOR));
		for (List<Cell> cells : put.getFamilyCellMap().values()) {
			for (Cell c : cells) {
				families.computeIfAbsent(CellUtil.cloneFamily(c), f -> new TreeMap<>(Bytes.BYTES_COMPARATOR))
						.put(CellUtil.cloneQualifier(c), CellUtil.cloneValue(c));
			}
		}
	}

	/**
	 * When the Delete names columns, this drops the whole family of each, whereas HBase deletes
	 * only the named columns. A Delete with no family removes the row, as it does in HBase.
	 */
	private synchronized void delete(Delete delete) {
		if (delete.getFamilyCellMap().isEmpty()) {
			rows.remove(delete.getRow());
		} else {
			NavigableMap<byte[], NavigableMap<byte[], byte[]>> families = rows.get(delete.getRow());
			if (families != null) {
				for (byte[] family : delete.getFamilyCellMap().keySet()) {
					families.remove(family);
				}
			}
		}
	}

	/**
	 * Only the Get's families are honoured: every column of an asked family comes back even if the
	 * Get names qualifiers. Any filter or time range on the Get is ignored, unlike HBase.
	 */
	private synchronized Result get(Get get) {
		NavigableMap<byte[], NavigableMap<byte[], byte[]>> families = rows.get(get.getRow());
		return families == null ? Result.create(new ArrayList<Cell>()) : Result.create(cells(get.getRow(), families, get.getFamilyMap()));
	}

	/** The row's cells, in HBase order, of the asked families (all when none is asked). */
	private static List<Cell> cells(byte[] row, NavigableMap<byte[], NavigableMap<byte[], byte[]>> families,
			Map<byte[], NavigableSet<byte[]>> asked) {
		List<Cell> cells = new ArrayList<>();
		for (Map.Entry<byte[], NavigableMap<byte[], byte[]>> family : families.entrySet()) {
			if (asked.isEmpty() || asked.containsKey(family.getKey())) {
				for (Map.Entry<byte[], byte[]> column : family.getValue().entrySet()) {
					cells.add(new KeyValue(row, family.getKey(), column.getKey(), column.getValue()));
				}
			}
		}
		return cells;
	}

	/**
	 * Every row is visited, ignoring the Scan's start and stop rows and its qualifiers, which
	 * HBase uses to bound the scan.
	 */
	private synchronized AbstractClientScanner scan(Scan scan) throws java.io.IOException {
		List<Result> results = new ArrayList<>();
		Filter filter = scan.getFilter();
		for (Map.Entry<byte[], NavigableMap<byte[], NavigableMap<byte[], byte[]>>> row : rows.entrySet()) {
			List<Cell> cells = cells(row.getKey(), row.getValue(), scan.getFamilyMap());
			if (filter != null) {
				filter.reset();
				if (filter.filterRowKey(row.getKey(), 0, row.getKey().length)) {
					continue;
				}
				List<Cell> kept = new ArrayList<>();
				for (Cell c : cells) {
					Filter.ReturnCode code = filter.filterKeyValue(c);
					if (code == Filter.ReturnCode.INCLUDE || code == Filter.ReturnCode.INCLUDE_AND_NEXT_COL) {
						kept.add(c);
					} else if (code == Filter.ReturnCode.NEXT_ROW) {
						break;
					}
				}
				filter.filterRowCells(kept);
				if (filter.filterRow()) {
					continue;
				}
				cells = kept;
			}
			if (!cells.isEmpty()) {
				results.add(Result.create(cells));
			}
		}
		Iterator<Result> it = results.iterator();
		return new AbstractClientScanner() {
			@Override
			public Result next() {
				return it.hasNext() ? it.next() : null;
			}

			@Override
			public void close() {
			}

			@Override
			public boolean renewLease() {
				return true;
			}
		};
	}
}
