/*
 * A Map row type that adds attribute-style accessors for one key or for the whole map.
 */
package com.bravatro.glueframework.dao.vo;

import java.util.Map;

public interface GlueRow<K, V> extends Map<K, V> {
	public abstract Object getAttribute(K key);
	public abstract void setAttribute(K key, V value);
	public abstract Map<K, V> getAttributes();
	public abstract void setAttributes(Map<K, V> attributes);
	
}
