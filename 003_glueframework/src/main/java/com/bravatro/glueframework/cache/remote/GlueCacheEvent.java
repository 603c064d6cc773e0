/*
 * Carries one cache-invalidation request: the region, the key and optionally the requestor, plus
 * an event type that every constructor sets to DELETE unless the int variant overrides it. Its
 * string constants name the HTTP parameters the clear servlet reads.
 */
package com.bravatro.glueframework.cache.remote;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 다른 J2EE Server의 cache 삭제를 위한 Request정보를 저장
 *
 */
public class GlueCacheEvent implements Serializable {
	private static final long serialVersionUID = 6152415941487530712L;

	/**
	 * Event type codes; GlueCacheEventProcessor removes the key whichever type is set.
	 */
	public static final int GET  = 0;

	public static final int PUT  = 1;

	public static final int DELETE  = 2;

	/**
	 * Request parameter names read by GlueCacheClearServlet.
	 */
	public static final String REGION_NAME = "__region_name__";

	public static final String CACHE_KEY = "__cache_key__";

	public static final String REQUESTOR = "__requestor__";

	private String  regionName;

	private String cacheKey;

	private String     requestor;

	private int        eventType;

	public GlueCacheEvent(final String cacahekey,final String regionname,final String Requestor) {
		this.regionName  = regionname;
		this.cacheKey    = cacahekey;
		this.requestor   = Requestor;
		this.eventType   = DELETE;
	}

	/**
	 * Leaves requestor null; the servlet's multi-key path and removeCachedObject build events this
	 * way.
	 */
	public GlueCacheEvent(final String cacahekey,final String regionname) {
		this.regionName  = regionname;
		this.cacheKey    = cacahekey;
		this.eventType   = DELETE;
	}

	public GlueCacheEvent(final String cacahekey,final String regionname,final int eventtype){
		// Chains to the two-argument constructor, then replaces its DELETE default with the given
		// type.
		this(cacahekey,regionname);
		this.eventType   = eventtype;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(final String regionName) {
		this.regionName = regionName;
	}
	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(final String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(final int eventType) {
		this.eventType = eventType;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(final String requestor) {
		this.requestor = requestor;
	}


	@Override
	public String toString() {
		// Reflection lists every field, so requestor prints as null for events built without it.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}

}
