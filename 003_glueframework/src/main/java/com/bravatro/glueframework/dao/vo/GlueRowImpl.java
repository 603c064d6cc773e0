/*
 * Stores a row in Spring's linked case-insensitive map, so attribute accessors and Map methods
 * share the same entries and keep insertion order.
 */
package com.bravatro.glueframework.dao.vo;

import java.io.Serializable;
import java.util.Map;

import org.springframework.util.LinkedCaseInsensitiveMap;

public class GlueRowImpl extends LinkedCaseInsensitiveMap<Object> implements GlueRow<String, Object>, Serializable, Cloneable {

	private static final long serialVersionUID = -3178862064380451097L;
	
	public GlueRowImpl() {}
	
	public GlueRowImpl(int size) {
		super(size);
	}
	
	/**
	 * Method 설명 : Map에서 입력받아 생성하는 생성자 
	 * @param map 초기 설정값
	 */
	public GlueRowImpl(Map<String, Object> map) {
		// Keys that differ only by case collapse into one entry, the later one copied winning.
		super.putAll(map);
	}

	@Override
	public Object getAttribute(String key) {
		return super.get(key);
	}
	
	@Override
	public void setAttribute(String key, Object value) {
		super.put(key, value);
	}

	@Override
	public Map<String, Object> getAttributes() {
		// Returns the row itself, not a copy, so edits to the result change the row.
		return this;
	}

	@Override
	public void setAttributes(Map<String, Object> map) {
		super.clear();
		super.putAll(map);
	}

}
