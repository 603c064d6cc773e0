/*
 * Holds one service definition in memory: a name, an initial value, activities keyed by name with
 * their own transitions and properties, and a map from transaction id to a boolean. Add an
 * activity with addActivityInfo first, because putActivityTransition and putActivityProperty only
 * reach activities that already exist. The getters hand back the live maps, so callers can change
 * this object's state through them.
 */
package com.bravatro.glueframework.schema.service.parser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GlueServiceInfo {
	private final String name;
	private final String initial;
	/**
	 * Keeps insertion order, so makeXml writes activities in the order they were added; re-adding
	 * a name keeps that name's original position.
	 */
	private final Map<String,GlueActivityInfo> activityInfoMap = new LinkedHashMap<String,GlueActivityInfo>();
	private final Map<String,Boolean> transactionMap = new LinkedHashMap<String,Boolean>();
	
	public class GlueActivityInfo {
		private final String name;
		private final String clazz;
		/**
		 * A plain HashMap, so transitions come back in no fixed order when iterated.
		 */
		private final Map<String,String> transitionMap = new HashMap<String,String>();
		private final Map<String,String> propertyMap = new LinkedHashMap<String,String>();
		
		public GlueActivityInfo(String name,String clazz) {
			this.name = name;
			this.clazz = clazz;
		}
		
		public void putTransition(String key,String value) {
			this.transitionMap.put(key,value);
		}
		
		public void putProperty(String key,String value) {
			this.propertyMap.put(key,value);
		}

		public String getName() {
			return name;
		}

		public String getClazz() {
			return clazz;
		}

		public Map<String,String> getTransitionMap() {
			return transitionMap;
		}
		
		public Map<String,String> getPropertyMap() {
			return propertyMap;
		}
	}
	
	public GlueServiceInfo(String name,String initial) {
		this.name = name;
		this.initial = initial;
	}
	
	public void putTransaction(String key,boolean value) {
		this.transactionMap.put(key,value);
	}
	
	public void addActivityInfo(String name,String clazz) {
		// Re-adding an existing name replaces that activity, discarding its transitions and
		// properties.
		this.activityInfoMap.put(name,new GlueActivityInfo(name,clazz));
	}
	
	public void putActivityTransition(String target,String key,String value) {
		// A target name with no added activity is dropped without any error.
		if(this.activityInfoMap.containsKey(target)) {
			this.activityInfoMap.get(target).putTransition(key,value);
		}
	}
	
	public void putActivityProperty(String target,String key,String value) {
		if(this.activityInfoMap.containsKey(target)) {
			this.activityInfoMap.get(target).putProperty(key,value);
		}
	}

	public String getName() {
		return name;
	}

	public String getInitial() {
		return initial;
	}
	
	/**
	 * Returns the backing map itself, not a copy.
	 */
	public Map<String,GlueActivityInfo> getActivityInfoMap() {
		return this.activityInfoMap;
	}
	
	public Map<String,Boolean> getTransactionMap() {
		return this.transactionMap;
	}
}
