/*
 * Holds one parsed message as a map from attribute id to value, with typed setters and getters
 * layered over the map. setStringToNumber turns the text into a BigDecimal before storing it, and
 * setStringToDate turns it into a Date through GlueMessageUtil. The typed getters cast the stored
 * value back. Each value setter logs the key and the incoming value at debug level, which is the
 * raw string for the converting setters. setTC keeps the full transaction code and also derives
 * TCID from it.
 */
package com.bravatro.glueframework.message;

import com.bravatro.glueframework.message.layout.GlueMessageUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueMESMessageImpl extends HashMap<String, Object> implements GlueMessage {

	private static final long serialVersionUID = 1L;
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	protected String tcid = null;
	protected String tc = null;
	@SuppressWarnings("unused")
	protected String reserved = null;

	public Object get(String key) {
		return super.get(key);
	}

	public void setObject(String key, Object obj) {
		super.put(key, obj);
		logDebug(key, obj);
	}

	public void setStringToNumber(String key, String str) {
		// Non-numeric text throws NumberFormatException, so the key is only stored when parsing
		// succeeds.
		super.put(key, new BigDecimal(str));
		logDebug(key, str);
	}

	public void setStringToDate(String key, String str) {
		super.put(key, GlueMessageUtil.convertStringToDate(str));
		logDebug(key, str);
	}

	public String getTCID() {
		return tcid;
	}

	public void setTCID(String tcid) {
		this.tcid = tcid;
	}

	public String getTC() {
		return tc;
	}

	public void setTC(String tc) {
		this.tc = tc;
		// A non-empty tc needs at least 8 characters, because TCID is its first 8. For example,
		// "ABCDEFGH1234" gives TCID "ABCDEFGH". A null or empty tc leaves TCID unchanged.
		if (tc != null && !tc.equals(""))
			setTCID(tc.substring(0, 8));
	}

	public Map<String, Object> getAttributes() {
		// Returns a read-only view backed by this map, so later puts show through the view.
		return Collections.unmodifiableMap(this);
	}

	public String getString(String key) {
		return (String)super.get(key);
	}

	public void setString(String key, String value) {
		super.put(key, value);
		logDebug(key, value);
	}

	public Number getNumber(String key) {
		// Casts to BigDecimal, so a different Number type stored through setObject fails with
		// ClassCastException.
		return (BigDecimal)super.get(key);
	}

	public Date getDate(String key) {
		return (Date)super.get(key);
	}

	public void logDebug(Object key, Object value) {
		logger.debug("{} : [{}]", key, value);
	}
}
