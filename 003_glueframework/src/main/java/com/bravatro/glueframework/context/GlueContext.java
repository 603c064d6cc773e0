/*
 * Defines the request context: a string-keyed map that also carries audit attributes, messages, an
 * exception, a multipart request and the type of event source. The overloads that take a
 * ContentType let a caller name where a value came from, using either the web or the portlet enum.
 * Each implementation decides how that source is honored.
 */
package com.bravatro.glueframework.context;

import com.bravatro.glueframework.dao.GlueAuditAttributeHolder;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.util.GlueHashMap;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.util.List;
import java.util.Map;

/**
 * Glue에서 공통으로 사용하는 객체를 보유하는 컨텍스트 인터페이스<br>
 * 컨텍스트 정보는 요청변수들인 Map형태로 일관되게 전달되며 감사컬럼값 정보를 가집니다.
 */
public interface GlueContext extends GlueAuditAttributeHolder, Map<String, Object>{

	/**
	 * 컨텍스트를 생성한 요청의 출처 유형.
	 */
    public enum EventType{
        DEFAULT,
        WEB_BROWSER,
        EAI_SERVER,
        EDGE_SERVER
	}

    /**
     * 컨텍스트 데이터의 출처를 구분하는 표식 인터페이스.
     */
    public interface ContentType{}

    public enum WebContentType implements ContentType{
        HTTP_REQUEST_PARAM, HTTP_REQUEST_ATTR,
        SESSION_ATTR, COOKIE, HTTP_HEADER,
        MULTIPART
    }

    public enum PortletContentType implements ContentType{
        PORTLET_REQUEST_PARAM_PRIVATE, PORTLET_REQUEST_PARAM_PUBLIC, PORTLET_REQUEST_ATTR,
        SESSION_ATTR_APPLICATION_SCOPE, SESSION_ATTR_PORTLET_SCOPE, COOKIE, HTTP_HEADER
    }

    /**
     * override 메소드를 재정의한다.
     */
    @Override
    Object get(Object key);

	/**
	 * Returns the values of one source as a map; GlueDefaultContext returns null for every source.
	 */
	GlueHashMap<String, Object> getDataAsMap(ContentType webRequest);

	/**
	 * Reads a value for one source; GlueDefaultContext ignores the source and reads the plain map.
	 */
	Object get(String key, ContentType dataType);

	<T> T getAndTryToCast(String key, Class<T> _class);

	<T> T getAndTryToCast(String key, Class<T> _class, ContentType dataType);

	Object put(String key, Object value, ContentType dataType);

	/**
	 * override 메소드를 재정의한다.
	 */
	@Override
	Object put(String key, Object value);

	void putAll(Map<? extends String, ? extends Object> map, ContentType dataType);

	/**
	 * override 메소드를 재정의한다.
	 */
	@Override
	void putAll(Map<? extends String, ? extends Object> map);

    /**
     * Set when the context is created; the interface has no setter for it.
     */
    EventType getEventSourceType();

    GlueMessage getMessage();

    void setMessage(GlueMessage message);

    List<GlueMessage> getMessages();

    void setMessages(List<GlueMessage> messages);

    void setMultiPartRequest(GlueMultipartRequest multipartRequest);

    GlueMultipartRequest getMultiPartRequest();

    /**
     * override 메소드를 재정의한다.
     */
    @Override
    Object remove(Object key);

    Throwable getException();

    void setException(Throwable pThrowable);
}
