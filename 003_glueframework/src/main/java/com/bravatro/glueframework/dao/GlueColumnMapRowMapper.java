/*
 * Turns each JDBC column value into a plain Java value. Blob becomes its binary stream, Clob
 * becomes a String, and Oracle TIMESTAMP values become java.sql.Timestamp. Date-like values become
 * Timestamp or Date depending on the column class the metadata reports.
 */
package com.bravatro.glueframework.dao;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.ColumnMapRowMapper;

public class GlueColumnMapRowMapper extends ColumnMapRowMapper {
	
	@Override
	public Object getColumnValue(ResultSet rs, int index) throws SQLException {
		Object value = rs.getObject(index);
		String clazz = null;
		if(value!=null) clazz = value.getClass().getName();
		
		if ( value instanceof Blob ) {
			value = ((Blob)value).getBinaryStream();
		}else if ( value instanceof Clob ) {
			value = rs.getString(index);
		}else if (clazz!=null && ( "oracle.sql.TIMESTAMP".equals(clazz) || "oracle.sql.TIMESTAMPTZ".equals(clazz)  ) ) {
			value = rs.getTimestamp(index);
		}else if (clazz!=null && clazz.startsWith("oracle.sql.DATE")) {
			// For an oracle.sql.DATE value, a Timestamp is returned only when the metadata column
			// class is Timestamp; otherwise a Date is returned, which drops the time of day.
			String metaDataClassName = rs.getMetaData().getColumnClassName(index);
			if ( "java.sql.Timestamp".equals(metaDataClassName) || "oracle.sql.TIMESTAMP".equals(metaDataClassName) ) {
				value = rs.getTimestamp(index);
			} else {
				value = rs.getDate(index);
			}
		}else if ( value!=null && value instanceof Date ) {
			if ( "java.sql.Timestamp".equals(rs.getMetaData().getColumnClassName(index)) ) {
				value = rs.getTimestamp(index);
			}
		}
		
		return value;
	}
	
	
	
}
