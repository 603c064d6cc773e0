/*
 * A message as a String-keyed map, with a transaction code, its derived id, and typed setters that
 * convert text to numbers or dates.
 */
package com.bravatro.glueframework.message;

import java.util.Map;

public interface GlueMessage extends Map<String, Object> {
	public Object get(String key);

	public void setObject(String key, Object obj);

	public void setStringToNumber(String key, String str);

	public void setStringToDate(String key, String str);

	public String getTCID();

	public void setTCID(String tcid);

	public String getTC();

	public void setTC(String tc);

	public Map<String, Object> getAttributes();
}
