/*
 * Converts data between GlueRowSet results and Nexacro DataSets. convertGlueSetToDataSet creates a
 * DataSet named by key, adds each column with its SQL type mapped by
 * typeConvertGlueSetToNexacroform, then copies every row by column name. The convertDataSetTo*
 * methods flatten a DataSet into a list of maps, one per row, keyed by column name. The insert and
 * update variants keep only rows whose row type is 1 or 2, and the delete variant reads the
 * removed rows. typeConvertNexacroToGlueSet maps type codes in the other direction, but it is not
 * an exact inverse.
 */
package com.bravatro.glueframework.nexacro17.common;

import com.nexacro17.xapi.data.ColumnHeader;
import com.nexacro17.xapi.data.DataSet;
import com.bravatro.glueframework.dao.vo.GlueColumnDef;
import com.bravatro.glueframework.dao.vo.GlueRow;
import com.bravatro.glueframework.dao.vo.GlueRowSet;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Converter {
	private static GlueLog log = GlueLogFactory.getLogger(Converter.class);

	/**
	 * A null row set gives a null DataSet rather than an empty one.
	 */
	public static DataSet convertGlueSetToDataSet(String key, GlueRowSet grs) {
		if (grs == null) {
			return null;
		}

		DataSet ds = new DataSet(key);
		GlueColumnDef[] columns = grs.getColumnDefs();
		for (int i = 0; i < columns.length; i++) {
			ds.addColumn(columns[i].getName(),
					typeConvertGlueSetToNexacroform(columns[i].getType()));
		}

		GlueRow[] rows = grs.getAllRow();
		String name = null;
		int index = -1;

		for (int i = 0; i < rows.length; i++) {
			GlueRow row = rows[i];

			// newRow appends an empty row and returns its index, which the inner loop then fills.
			index = ds.newRow();

			for (int j = 0; j < columns.length; j++) {
				// Values are matched by name, so each column is filled from the row attribute with
				// the same name as its column definition.
				ds.set(index, columns[j].getName(),
						row.getAttribute(columns[j].getName()));
			}
		}

		return ds;
	}

	public static List<Map<String, Object>> convertDataSetToList(DataSet ds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		ColumnHeader column = null;
		// Each row becomes its own HashMap, so column order is not kept, and an empty DataSet
		// gives an empty list.
		for (int i = 0; i < ds.getRowCount(); i++) {
			map = new HashMap<String, Object>();
			for (int j = 0; j < ds.getColumnCount(); j++) {
				column = ds.getColumn(j);
				map.put(column.getName(), ds.getObject(i, column.getName()));
			}
			// Every row's values are written to the debug log.
			log.debug("Row: {}", map.toString());
			list.add(map);
		}
		return list;
	}

	public static List<Map<String, Object>> convertDataSetToInsertList(
			DataSet ds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		ColumnHeader column = null;
		for (int i = 0; i < ds.getRowCount(); i++) {
			// Rows of other types are skipped. For example, row types [1, 2, 1] yield maps for
			// rows 0 and 2 only.
			map = new HashMap<String, Object>();
			// row type 1: inserted row
			if (ds.getRowType(i) == 1) {
				for (int j = 0; j < ds.getColumnCount(); j++) {
					column = ds.getColumn(j);
					map.put(column.getName(), ds.getObject(i, column.getName()));
				}
				log.debug("Insert Row : {}", map.toString());
				list.add(map);
			}
		}
		return list;

	}

	public static List<Map<String, Object>> convertDataSetToUpdateList(
			DataSet ds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		ColumnHeader column = null;
		for (int i = 0; i < ds.getRowCount(); i++) {
			map = new HashMap<String, Object>();
			// row type 2: updated row
			if (ds.getRowType(i) == 2) {
				for (int j = 0; j < ds.getColumnCount(); j++) {
					column = ds.getColumn(j);
					map.put(column.getName(), ds.getObject(i, column.getName()));
				}
				log.debug("Update Row : {}", map.toString());
				list.add(map);
			}
		}
		return list;
	}

	public static List<Map<String, Object>> convertDataSetToDeleteList(
			DataSet ds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		ColumnHeader column = null;
		// Removed rows are kept apart from getRowCount's rows, so this loop counts and reads them
		// through getRemovedRowCount and getRemovedData.
		for (int i = 0; i < ds.getRemovedRowCount(); i++) {
			map = new HashMap<String, Object>();
			for (int j = 0; j < ds.getColumnCount(); j++) {
				column = ds.getColumn(j);
				map.put(column.getName(), ds.getRemovedData(i, column.getName()));
			}
			log.debug("Delete Row : {}", map.toString());
			list.add(map);
		}
		return list;
	}

	// maps a java.sql.Types code to a Nexacro data type code; -1 when unsupported
	public static int typeConvertGlueSetToNexacroform(int typeglueform) {
		int result = -1;
		switch (typeglueform) {
		case Types.BIT:
		case Types.TINYINT:
		case Types.INTEGER:
		case Types.SMALLINT:
			result = 3;
			break;
		case Types.BIGINT:
			result = 5;
			break;
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BLOB:
			result = 12;
			break;
		case Types.LONGVARCHAR:
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.CLOB:
			result = 2;
			break;
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			result = 7;
			break;
		case Types.REAL:
		case Types.DATALINK:
		case Types.OTHER:
		case Types.JAVA_OBJECT:
		case Types.DISTINCT:
		case Types.STRUCT:
		case Types.ARRAY:
		case Types.REF:
			// These types leave result at -1.
			break;
		case Types.BOOLEAN:
			result = 4;
			break;
		case Types.DATE:
			result = 9;
			break;
		case Types.TIME:
			result = 10;
			break;
		case Types.TIMESTAMP:
			result = 11;
			break;
		// A code not listed above, such as Types.NVARCHAR, becomes 2 rather than -1.
		default:
			result = 2;
			break;
		}
		return result;
	}

	// maps a Nexacro data type code to a java.sql.Types code; -1 when unsupported
	public static int typeConvertNexacroToGlueSet(int typeglueform) {
		int result = -1;
		switch (typeglueform) {
		case 2:
			result = Types.VARCHAR;
			break;
		case 3:
			result = Types.DECIMAL;
			break;
		case 4:
			result = Types.BOOLEAN;
			break;
		case 5:
		// Codes 5 through 8 all come back as NUMERIC.
		case 6:
		case 7:
		case 8:
			result = Types.NUMERIC;
			break;
		case 9:
			result = Types.DATE;
			break;
		case 10:
			result = Types.TIME;
			break;
		case 11:
			result = Types.TIMESTAMP;
			break;
		case 12:
			result = Types.BLOB;
			break;
		default:
			break;
		}
		return result;
	}

}
