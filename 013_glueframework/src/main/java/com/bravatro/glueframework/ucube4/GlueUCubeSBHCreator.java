/*
 * Holds one static service-broker handler behind an initialized flag. getInstance returns the
 * handler only after initialize has succeeded and before stop is called, and null otherwise.
 */
package com.bravatro.glueframework.ucube4;

import com.bravatro.eai.adapter.handler.EAIServiceBrokerHandler;
import com.bravatro.eai.adapter.handler.IEAIServiceBrokerHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueUCubeSBHCreator {
	private static final Logger logger = LoggerFactory.getLogger(GlueUCubeSBHCreator.class);
	private static final IEAIServiceBrokerHandler handler = new EAIServiceBrokerHandler();
	private static boolean initialized = false;

	private GlueUCubeSBHCreator() {}

	public static IEAIServiceBrokerHandler getInstance() {
		if (! initialized) {
			return null;
		}
		return handler;
	}
	
	public static void initialize(String propertyFileName) {
		try {
			// The handler's own boolean result sets the flag; an exception leaves it false.
			initialized = handler.initialize(propertyFileName);
		} catch (Exception e) {
			logger.error("not initialized - EAIServiceBrokerHandler", e);
			initialized = false;
		}
	}
	
	public static void stop() {
		// stopHandler runs only on an initialized handler, and the flag is cleared either way, so
		// later getInstance calls return null.
		if (initialized)
			handler.stopHandler();
		initialized = false;
	}

}
