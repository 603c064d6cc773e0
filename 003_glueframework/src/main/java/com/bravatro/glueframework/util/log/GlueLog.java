package com.bravatro.glueframework.util.log;

import org.slf4j.Logger;

/**
 * glueframework 로그. 메시지의 {} 자리에 인자를 채워 slf4j 로 남긴다.
 */
public class GlueLog {

	private final Logger logger;

	GlueLog(Logger logger) {
		this.logger = logger;
	}

	public void trace(String message, Object... args) {
		logger.trace(message, args);
	}

	public void debug(String message, Object... args) {
		logger.debug(message, args);
	}

	public void info(String message, Object... args) {
		logger.info(message, args);
	}

	public void warn(String message, Object... args) {
		logger.warn(message, args);
	}

	public void error(String message, Object... args) {
		logger.error(message, args);
	}
}
