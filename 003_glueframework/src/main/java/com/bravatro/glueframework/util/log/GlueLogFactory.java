package com.bravatro.glueframework.util.log;

import org.slf4j.LoggerFactory;

/**
 * 클래스별 GlueLog 를 만든다.
 */
public final class GlueLogFactory {

	private GlueLogFactory() {
	}

	public static GlueLog getLogger(Class<?> clazz) {
		return new GlueLog(LoggerFactory.getLogger(clazz));
	}
}
