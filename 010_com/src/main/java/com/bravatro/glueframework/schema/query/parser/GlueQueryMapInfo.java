/*
 * Holds one query map as a description plus queries keyed by id in a LinkedHashMap, so iteration
 * follows insertion order and adding an id that already exists replaces that entry in its original
 * position. getQueryMap returns the map itself, so callers can change its contents.
 */
package com.bravatro.glueframework.schema.query.parser;

import java.util.LinkedHashMap;
import java.util.Map;

public class GlueQueryMapInfo {
	
	private final String desc;
	private final Map<String, GlueQueryInfo> queryMap = new LinkedHashMap<String, GlueQueryInfo>();
	
	public GlueQueryMapInfo(String desc){
		this.desc = desc;
	}
	
	public void addQueryInfo(String id, String desc, String resultType, boolean isNamed, String sql){
		queryMap.put(id, new GlueQueryInfo(id, desc, resultType, isNamed, sql));
	}
	
	public String getDesc(){
		return desc;
	}
	
	public Map<String, GlueQueryInfo> getQueryMap(){
		return queryMap;
	}
	
	public class GlueQueryInfo {
		
		private final String id;
		private final String desc;
		private final String resultType;
		private final boolean isNamed;
		private String sql;
		
		private GlueQueryInfo(String id, String desc, String resultType, boolean isNamed, String sql){
			this.id = id;
			this.desc = desc;
			this.resultType = resultType;
			this.isNamed = isNamed;
			// Trimming removes the whitespace and line breaks around element text; when sql is
			// null the field stays null.
			if(sql != null){
				this.sql = sql.trim();
			}
		}
		
		public String getId(){
			return id;
		}
		
		public String getDesc(){
			return desc;
		}
		
		public String getResultType(){
			return resultType;
		}
		
		public boolean isNamed(){
			return isNamed;
		}
		
		public String getSql(){
			return sql;
		}
	}
}
