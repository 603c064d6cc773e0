/*
 * Keeps the data of one web request in five maps, one per scope: request parameters, request
 * attributes, session attributes, cookies and headers. Calls that carry a WebContentType read or
 * write only that scope's map, and calls with any other content type fall through to the parent's
 * own store. The plain get(Object) first checks the parent store and then falls back to the
 * request scopes. A multipart request can be attached and read back, and toString prints every
 * scope, showing String[] parameter values as lists.
 */
package com.bravatro.glueframework.context;

import com.bravatro.glueframework.util.GlueHashMap;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GlueWebContext extends GlueDefaultContext{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each of these maps is created with the object and never reassigned, so the routing methods
	 * below can call them without a null check.
	 */
	private final GlueHashMap<String,Object> requestParams = GlueHashMap.newGlueHashMap();
	private final GlueHashMap<String,Object> requestAttrs = GlueHashMap.newGlueHashMap();
	private final GlueHashMap<String,Object> sessionAttrs = GlueHashMap.newGlueHashMap();
	private final GlueHashMap<String,Object> cookies = GlueHashMap.newGlueHashMap();
	private final GlueHashMap<String,Object> headers = GlueHashMap.newGlueHashMap();
	
	
	/**
	 * Stays null until setMultiPartRequest is called; this class never creates one itself.
	 */
	private GlueMultipartRequest multiPartRequest = null;
	
	public GlueWebContext() {
		super(EventType.WEB_BROWSER);
	}
	
	
	/**
	 * Lookup order is the parent store, then request attributes, then request parameters. For
	 * example, if "id" is a parameter "7" and also an attribute "9", the result is "9". Session,
	 * cookie and header values are never reached this way.
	 */
	@Override
	public Object get(Object key) {
		Object result = super.get(key);
		if(result==null) {
			if(this.requestAttrs!=null) {
				result = this.requestAttrs.get(key);
				if (result==null&&this.requestParams!=null) {
					result = this.requestParams.get(key);
				}
			}
		}
		return result;
	}

	

	/**
	 * Returns the scope's own map, not a copy, so writes through it are seen by get and toString.
	 * It returns null for a type that is not a WebContentType, or for any constant that has no
	 * case here.
	 */
	@Override
	public GlueHashMap<String, Object> getDataAsMap(ContentType type) {
		if( type instanceof WebContentType ) {
			switch( (WebContentType) type) {
			case HTTP_REQUEST_PARAM : return requestParams;
			case HTTP_REQUEST_ATTR : return requestAttrs;
			case SESSION_ATTR : return sessionAttrs;
			case COOKIE : return cookies;
			case HTTP_HEADER : return headers;
			}
		}
		return null;
	}


	@Override
	public Object get(String key, ContentType type) {
		Object result = null;
		if( type instanceof WebContentType ) {
			switch( (WebContentType) type) {
			case HTTP_REQUEST_PARAM : return requestParams.get(key);
			case HTTP_REQUEST_ATTR : return requestAttrs.get(key);
			case SESSION_ATTR : return sessionAttrs.get(key);
			case COOKIE : return cookies.get(key);
			case HTTP_HEADER : return headers.get(key);
			// A WebContentType constant without a map of its own reads from the parent store, just
			// as a non-web type does.
			default : result = super.get(key);
			}
		}else {
			result = super.get(key);
		}
		return result;
	}

	/**
	 * Routes the same way as get(String, ContentType), but delegates to getAndTryToCast on the
	 * chosen map or on the parent.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getAndTryToCast(String key, Class<T> type, ContentType contentType) {
		Object result = null;
		if( contentType instanceof WebContentType ) {
			switch( (WebContentType) contentType) {
			case HTTP_REQUEST_PARAM : return requestParams.getAndTryToCast(key, type);
			case HTTP_REQUEST_ATTR : return requestAttrs.getAndTryToCast(key, type);
			case SESSION_ATTR : return sessionAttrs.getAndTryToCast(key, type);
			case COOKIE : return cookies.getAndTryToCast(key, type);
			case HTTP_HEADER : return headers.getAndTryToCast(key, type);
			default : result = super.getAndTryToCast(key, type);
			}
		}else {
			result = super.getAndTryToCast(key, type);
		}
		return (T)result;
	}


	
	/**
	 * Web scopes return the selected map's put result directly. The default branch and non-web
	 * types store the value in the parent instead.
	 */
	@Override
	public Object put(String key, Object value, ContentType type) {
		Object result = null;
		if( type instanceof WebContentType ) {
			switch( (WebContentType) type) {
			case HTTP_REQUEST_PARAM : return requestParams.put(key,value);
			case HTTP_REQUEST_ATTR : return requestAttrs.put(key,value);
			case SESSION_ATTR : return sessionAttrs.put(key,value);
			case COOKIE : return cookies.put(key,value);
			case HTTP_HEADER : return headers.put(key,value);
			default : result = super.put(key,value);
			}
		}else {
			result = super.put(key,value);
		}
		return result;
	}


	/**
	 * Copies every entry of t into exactly one target: the chosen scope's map, or the parent
	 * store.
	 */
	@Override
	public void putAll(Map<? extends String, ? extends Object> t, ContentType type) {
		if( type instanceof WebContentType ) {
			switch( (WebContentType) type) {
			case HTTP_REQUEST_PARAM : requestParams.putAll(t);break;
			case HTTP_REQUEST_ATTR : requestAttrs.putAll(t);break;
			case SESSION_ATTR : sessionAttrs.putAll(t);break;
			case COOKIE : cookies.putAll(t);break;
			case HTTP_HEADER : headers.putAll(t);break;
			default : super.putAll(t);
			}
		}else {
			super.putAll(t);
		}
		
	}

	@Override
	public void setMultiPartRequest(GlueMultipartRequest multiPartRequest) {
		this.multiPartRequest = multiPartRequest;
	}

	@Override
	public GlueMultipartRequest getMultiPartRequest() {
		return this.multiPartRequest;
	}
	
	/**
	 * Hands out the session map itself, so callers that change it change this context's session
	 * scope.
	 */
	public Map<String,Object> getSessionAttr() {
		return this.sessionAttrs;
	}
	
	
	
	/**
	 * Starts with the parent's text and then lists the five scopes in a fixed order. Request
	 * parameters go through a helper because their values may be arrays.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		
		builder
			.append(super.toString())
			.append(", ")
			.append("RequestParameter").append(" : ").append(requestParamsToString()).append(", ")
			.append("RequestAttribute").append(" : ").append(requestAttrs).append(", ")
			.append("SessionAttribute").append(" : ").append(sessionAttrs).append(", ")
			.append("Cookie").append(" : ").append(cookies).append(", ")
			.append("Header").append(" : ").append(headers)
			;
		return builder.toString();
	}
	
	/**
	 * Writes each entry as ", key=value" and then drops the leading ", ". For example,
	 * a=String[]{"x","y"} and b=1 become {a=[x, y], b=1}. With no parameters the result is {}.
	 */
	private String requestParamsToString() {
		final StringBuffer _str = new StringBuffer();
		if(this.requestParams!=null && this.requestParams.size()>0 ) {
			Iterator<String> _iter = this.requestParams.keySet().iterator();
			String _key = null;
			Object _value = null;
			while(_iter.hasNext()) {
				_key = _iter.next();
				_value = this.requestParams.get(_key);
				// Printing an array directly would give only its type and hash, so its elements
				// are copied into a List, which prints them.
				if(_value instanceof String[]) {
					List<String> _list = new ArrayList<String>();
					for(String str : (String[])_value ) {
						_list.add(str);
					}
					_str.append(", ").append(_key).append("=").append(_list);
				}else {
					_str.append(", ").append(_key).append("=").append(_value);
				}
			}
		}
		return (_str.length()>2) ? "{"+_str.substring(2)+"}" : "{}";
	}
	
	
	
}
