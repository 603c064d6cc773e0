package com.bravatro.glueframework.cache.remote;

import com.bravatro.glueframework.cache.GlueCacheException;

/**
 * Glue 캐시 관련 기능 수행시 발생하는 예외 클래스.
 */
public class GlueRemoteCacheException extends GlueCacheException {
	private static final long serialVersionUID = 1L;

	public GlueRemoteCacheException(String msg) {
		super(msg);
	}

	public GlueRemoteCacheException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
