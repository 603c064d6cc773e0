/*
 * Minimal direct sender that binds itself to a handler when its properties map is set. It logs
 * text it receives from that handler and ignores binary messages and commands.
 */
package com.bravatro.glueframework.websocket;

import com.bravatro.glueframework.context.GlueStaticContext;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueSimpleDirectSender implements GlueWebSocketDirectSender{
	GlueAbstractWebSocketHandler webSocketHandler;
	private Logger logger = LoggerFactory.getLogger(GlueSimpleDirectSender.class);
	private Map<String, String> propertiesMap;
	@Override
	public void setWebSocketHandler(GlueAbstractWebSocketHandler webSocketHandler) {
			this.webSocketHandler = webSocketHandler;
			logger.info("[handler]"+webSocketHandler.toString());
	}

	@Override
	public void receiveDirectMessage(String message) {
		logger.info("[RCV TXT from handler]"+message);
	}

	@Override
	public void receiveDirectMessage(byte[] message) {
		
	}

	public void setPropertiesMap(Map<String, String> map) {
		propertiesMap = map;
		// The map must contain "handlerId", the bean name of the GlueAbstractWebSocketHandler to
		// attach to.
		String handlerId =propertiesMap.get("handlerId");
		GlueAbstractWebSocketHandler h = (GlueAbstractWebSocketHandler) GlueStaticContext.getBeanFactory().getBeanObject(handlerId, GlueAbstractWebSocketHandler.class);
		this.setWebSocketHandler(h);
		// It registers under the handler's id, not under its own name, so two senders pointing at
		// the same handler replace each other in that handler's map.
		h.registerDirectSender(handlerId, this);
	
	}

	@Override
	public void receiveCommand(String message) {
	}

	@Override
	public GlueAbstractWebSocketHandler getHandler() {
		return webSocketHandler;
	}
}
