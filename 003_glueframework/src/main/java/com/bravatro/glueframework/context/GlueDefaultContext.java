/*
 * Implements the context as a single hash map. Every ContentType overload ignores the source and
 * delegates to the plain map method, so a key put under one source reads back under any other.
 * Messages live in a list created on first use, the event source type is fixed by the constructor,
 * and the multipart accessors hold nothing.
 */
package com.bravatro.glueframework.context;

import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.util.GlueHashMap;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Glue에서 공통으로 사용하는 요청정보를 보유하는 컨텍스트 객체<br>
 * 감사컬럼값 정보도 컨텍스트 정보에 포함하고 있음.
 */
public class GlueDefaultContext extends GlueHashMap<String, Object> implements GlueContext {
	private static final long serialVersionUID = 1L;
	private GlueAuditAttributes auditAttributes = null;
	private Throwable exception = null;
	/**
	 * Null until setMessage or setMessages is called; getMessage handles both a null list and an
	 * empty one.
	 */
	private List<GlueMessage> messages = null;
	private EventType eventSourceType = EventType.DEFAULT;

    public GlueDefaultContext() {};

    public GlueDefaultContext(EventType type) {
        this.eventSourceType = type;
	}

    @Override
    public EventType getEventSourceType() {
        return this.eventSourceType;
    }

    @Override
    public Object put(String key, Object value, ContentType dataType) {
        return super.put(key, value);
    }

    /**
     * No per-source view is kept, so the result is null for every argument.
     */
    @Override
    public GlueHashMap<String, Object> getDataAsMap(ContentType webRequest) {
        return null;
    }

    @Override
    public Object get(String key, ContentType dataType) {
        return super.get(key);
    }

    @Override
    public <T> T getAndTryToCast(String key, Class<T> _class, ContentType dataType) {
        return super.getAndTryToCast(key, _class);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> map, ContentType dataType) {
        super.putAll(map);
    }

    /**
     * Glue 서비스 요청 정보 중 감사값 객체를 반환한다.
     */
    public GlueAuditAttributes getAuditAttributes() {
        return auditAttributes;
    }

    /**
     * Glue 서비스 요청 정보 중 감사값 객체를 지정한다.
     */
    public void setAuditAttributes(GlueAuditAttributes auditAttributes) {
        this.auditAttributes = auditAttributes;
    }

    @Override
    public GlueMessage getMessage() {
        // Returns the most recently set message, because setMessage inserts at the front.
        return this.messages != null && !this.messages.isEmpty() ? this.messages.get(0) : null;
    }

    @Override
    public void setMessage(GlueMessage message) {
        if (this.messages == null) {
            this.messages = new ArrayList<GlueMessage>();
        }
        // Prepends: setMessage(A) followed by setMessage(B) gives [B, A], and getMessage then
        // returns B.
        this.messages.add(0, message);
    }

    @Override
    public List<GlueMessage> getMessages() {
        return this.messages;
    }

    @Override
    public void setMessages(List<GlueMessage> messages) {
        // Stores the given list itself, so later changes the caller makes to it show through
        // getMessages and getMessage.
        this.messages = messages;
    }

    @Override
    public Throwable getException() {
        return this.exception;
    }

    @Override
    public void setException(Throwable pThrowable) {
        this.exception = pThrowable;
    }

    @Override
    public void setMultiPartRequest(GlueMultipartRequest multipartRequest) {
    }

    @Override
    public GlueMultipartRequest getMultiPartRequest() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The output looks like "Type : {WEB_BROWSER}, Root : " followed by the map's own string
        // form.
        builder.append("Type : {").append(this.eventSourceType).append("}, ");
        builder.append("Root : ").append(super.toString());
        return builder.toString();
    }
}
