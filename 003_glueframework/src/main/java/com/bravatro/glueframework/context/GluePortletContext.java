/*
 * Holds the data of one portlet call in seven separate maps: private and public request
 * parameters, request attributes, application- and portlet-scoped session attributes, cookies and
 * headers. These sit on top of the parent context's own storage. Each scoped read or write picks
 * one map by switching on a PortletContentType. A null or non-portlet content type, or a portlet
 * constant outside the seven handled, goes to the parent instead. The portlet controllers fill
 * these maps from the request before a business action runs, and the unscoped get lets that action
 * read values without naming the scope.
 */
package com.bravatro.glueframework.context;

import com.bravatro.glueframework.util.GlueHashMap;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.util.Map;

public class GluePortletContext extends GlueDefaultContext {
	private static final long serialVersionUID = 1L;

	/**
	 * Each map is created once and is final. getDataAsMap and getSessionAttr hand out these same
	 * instances, so a write through a returned map changes this context.
	 */
	private final GlueHashMap<String, Object> privateRequestParameters = GlueHashMap.newGlueHashMap();
	private final GlueHashMap<String, Object> publicRequestParameters  = GlueHashMap.newGlueHashMap();
	private final GlueHashMap<String, Object> requestAttributes        = GlueHashMap.newGlueHashMap();
    private final GlueHashMap<String, Object> applicationSessionAttributes  = GlueHashMap.newGlueHashMap();
    private final GlueHashMap<String, Object> portletSessionAttributes = GlueHashMap.newGlueHashMap();
    private final GlueHashMap<String, Object> cookies = GlueHashMap.newGlueHashMap();
    private final GlueHashMap<String, Object> headers = GlueHashMap.newGlueHashMap();
	
	public GluePortletContext() {
		super(EventType.WEB_BROWSER);
	}
	
	@Override
	public Object get(Object key) {
	    // Lookup order is parent storage, then request attributes, then private parameters, then
	    // public parameters, and the first non-null value wins. For example, a key held both as a
	    // request attribute and as a private parameter yields the attribute. Session attributes,
	    // cookies and headers are never searched here, so they must be read with a content type.
	    Object obj = super.get(key);
	    if (obj == null) obj = requestAttributes.get(key);
	    if (obj == null) obj = privateRequestParameters.get(key);
	    if (obj == null) obj = publicRequestParameters.get(key);
	    return obj;
	}
	
	@Override
	public GlueHashMap<String, Object> getDataAsMap(ContentType ct) {
		// A non-portlet content type returns null here instead of asking the parent, so callers
		// must be ready for null.
		if (ct instanceof PortletContentType) {
			PortletContentType t = (PortletContentType) ct;
			switch (t) {
			case PORTLET_REQUEST_PARAM_PRIVATE:
				return privateRequestParameters;
			case PORTLET_REQUEST_PARAM_PUBLIC:
				return publicRequestParameters;
			case PORTLET_REQUEST_ATTR:
				return requestAttributes;
            case SESSION_ATTR_APPLICATION_SCOPE:
                return applicationSessionAttributes;
            case SESSION_ATTR_PORTLET_SCOPE:
                return portletSessionAttributes;
            case COOKIE:
                return cookies;
            case HTTP_HEADER:
                return headers;
			default:
				break;
			}
		}
		
		return null;
	}
	
	@Override
	public Object get(String k, ContentType ct) {
	    // Reads exactly one map, with no fallback between scopes: a key missing from the chosen
	    // map yields null even when another map holds it.
	    Object obj = null;
	    if (ct instanceof PortletContentType) {
	        PortletContentType t = (PortletContentType) ct;
	        switch (t) {
	        case PORTLET_REQUEST_PARAM_PRIVATE:
	            obj = this.privateRequestParameters.get(k);
	            break;
	        case PORTLET_REQUEST_PARAM_PUBLIC:
	            obj = this.publicRequestParameters.get(k);
	            break;
	        case PORTLET_REQUEST_ATTR:
	            obj = this.requestAttributes.get(k);
	            break;
	        case SESSION_ATTR_APPLICATION_SCOPE:
	            obj = this.applicationSessionAttributes.get(k);
	            break;
	        case SESSION_ATTR_PORTLET_SCOPE:
	            obj = this.portletSessionAttributes.get(k);
	            break;
	        case COOKIE:
	            obj = this.cookies.get(k);
	            break;
	        case HTTP_HEADER:
	            obj = this.headers.get(k);
	            break;
	        default:
	            // super.get bypasses the overridden get(Object) chain, so only the parent's own
	            // storage is consulted.
	            obj = super.get(k);
	            break;
	        }
	    } 
	    
	    else obj = super.get(k);
	    
	    return obj;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getAndTryToCast(String k, Class<T> clazz, ContentType ct) {
        // Uses the same dispatch as get(String, ContentType) but delegates each lookup to the
        // chosen map's getAndTryToCast. The cast to T is unchecked under erasure, so any type
        // mismatch shows up where the caller uses the value.
        Object obj = null;
        if (ct instanceof PortletContentType) {
            PortletContentType t = (PortletContentType) ct;
            switch (t) {
            case PORTLET_REQUEST_PARAM_PRIVATE:
                obj = privateRequestParameters.getAndTryToCast(k, clazz);
                break;
            case PORTLET_REQUEST_PARAM_PUBLIC:
                obj = publicRequestParameters.getAndTryToCast(k, clazz);
                break;
            case PORTLET_REQUEST_ATTR:
                obj = requestAttributes.getAndTryToCast(k, clazz);
                break;
            case SESSION_ATTR_APPLICATION_SCOPE:
                obj = applicationSessionAttributes.getAndTryToCast(k, clazz);
                break;
            case SESSION_ATTR_PORTLET_SCOPE:
                obj = portletSessionAttributes.getAndTryToCast(k, clazz);
                break;
            case COOKIE:
                obj = cookies.getAndTryToCast(k, clazz);
                break;
            case HTTP_HEADER:
                obj = headers.getAndTryToCast(k, clazz);
                break;
            default:
                obj = super.getAndTryToCast(k, clazz);
                break;
            }
        }
        
        else obj = super.getAndTryToCast(k, clazz);
        
        return (T) obj;
    }
	
	@Override
    public Object put(String k, Object v, ContentType ct) {
	    // Returns whatever the chosen map's put returns. Writing to one scope never touches
	    // another, so the same key can live in several maps, and get(Object) then resolves it by
	    // its fixed order.
	    Object obj = null;
	    if (ct instanceof PortletContentType) {
            PortletContentType t = (PortletContentType) ct;
            switch (t) {
            case PORTLET_REQUEST_PARAM_PRIVATE:
                obj = this.privateRequestParameters.put(k, v);
                break;
            case PORTLET_REQUEST_PARAM_PUBLIC:
                obj = this.publicRequestParameters.put(k, v);
                break;
            case PORTLET_REQUEST_ATTR:
                obj = this.requestAttributes.put(k, v);
                break;
            case SESSION_ATTR_APPLICATION_SCOPE:
                obj = this.applicationSessionAttributes.put(k, v);
                break;
            case SESSION_ATTR_PORTLET_SCOPE:
                obj = this.portletSessionAttributes.put(k, v);
                break;
            case COOKIE:
                obj = this.cookies.put(k, v);
                break;
            case HTTP_HEADER:
                obj = this.headers.put(k, v);
                break;
            default:
                obj = super.put(k, v);
                break;
            }
        } 
        
        else obj = super.put(k, v);
        
        return obj;
    }
	
	@Override
    public void putAll (Map<? extends String, ? extends Object> map, ContentType ct) {
	    // The controllers pass request parameter maps here, so parameters are stored as String[]
	    // values rather than single strings.
	    if (ct instanceof PortletContentType) {
            PortletContentType t = (PortletContentType) ct;
            switch (t) {
            case PORTLET_REQUEST_PARAM_PRIVATE:
                this.privateRequestParameters.putAll(map);
                break;
            case PORTLET_REQUEST_PARAM_PUBLIC:
                this.publicRequestParameters.putAll(map);
                break;
            case PORTLET_REQUEST_ATTR:
                this.requestAttributes.putAll(map);
                break;
            case SESSION_ATTR_APPLICATION_SCOPE:
                this.applicationSessionAttributes.putAll(map);
                break;
            case SESSION_ATTR_PORTLET_SCOPE:
                this.portletSessionAttributes.putAll(map);
                break;
            case COOKIE:
                this.cookies.putAll(map);
                break;
            case HTTP_HEADER:
                this.headers.putAll(map);
                break;
            default:
                super.putAll(map);
                break;
            }
        } 
        
        else super.putAll(map);
    }
	
	/**
	 * Ignores the given request; together with getMultiPartRequest, which returns null, a portlet
	 * context never holds a multipart request.
	 */
	@Override
	public void setMultiPartRequest(GlueMultipartRequest request) {
	}
	
	@Override
	public GlueMultipartRequest getMultiPartRequest() {
	    return null;
	}

	public Map<String, Object> getSessionAttr(PortletContentType pct) {
	    // Only the two session scopes are served and any other constant returns null. A null
	    // argument makes the enum switch throw NullPointerException.
	    switch (pct) {
        case SESSION_ATTR_APPLICATION_SCOPE:
            return applicationSessionAttributes;
        case SESSION_ATTR_PORTLET_SCOPE:
            return portletSessionAttributes;
        default:
            break;
	    }
	    return null;
	}

	@Override
    public String toString() {
	    // Prints the parent's text first, then each map in a fixed order with its label.
	    StringBuilder sb = new StringBuilder();
	    sb.append(super.toString()).append(", ");
	    sb.append("PrivateRequestParameter : ").append(this.privateRequestParameters).append(", ");
        sb.append("PublicRequestParameter : ").append(this.publicRequestParameters).append(", ");
        sb.append("RequestAttribute : ").append(this.requestAttributes).append(", ");
        sb.append("ApplicationSessionAttribute : ").append(this.applicationSessionAttributes).append(", ");
        sb.append("PortletSessionAttribute : ").append(this.portletSessionAttributes).append(", ");
        sb.append("Cookie : ").append(this.cookies).append(", ");
        sb.append("Header : ").append(this.headers);
        return sb.toString();
    }
}
