/*
 * A HashMap with a static factory and a typed lookup.
 */
package com.bravatro.glueframework.util;

import java.util.HashMap;

public class GlueHashMap <K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = -4454681383892901334L;

	public static <K, V> GlueHashMap<K, V> newGlueHashMap(){
		return new GlueHashMap<K, V>();
	}

	/**
	 * Returns null both for a missing key and for a value of another type: Integer 5 asked for as
	 * Number gives 5, as String gives null.
	 */
	public <T extends V> T getAndTryToCast(K key, Class<T> tClass) {
		V result = super.get(key);
		if(result != null && tClass.isAssignableFrom(result.getClass())) {
			return (T) result;
		}

		return null;
	}
}
