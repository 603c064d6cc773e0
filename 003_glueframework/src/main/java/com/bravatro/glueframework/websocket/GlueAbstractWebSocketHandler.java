/*
 * Base WebSocket handler that tracks open sessions and a named set of direct senders, so
 * server-side components can exchange messages with connected clients. Spring calls
 * afterPropertiesSet after the directSenderOnStartup property is applied; it then looks up each
 * listed sender bean, registers it and gives it a back-reference to this handler. Subclasses
 * decide how incoming frames and direct messages are delivered, and both handleDirectMessage
 * methods do nothing here.
 */
package com.bravatro.glueframework.websocket;

import com.bravatro.glueframework.context.GlueStaticContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.AbstractWebSocketHandler;

public class GlueAbstractWebSocketHandler extends AbstractWebSocketHandler implements DisposableBean,InitializingBean{
	Logger logger = LoggerFactory.getLogger(GlueAbstractWebSocketHandler.class);
	/**
	 * Backed by ConcurrentHashMap so connection callbacks can add and remove sessions while
	 * another thread iterates to broadcast.
	 */
	Set<WebSocketSession> sessions = Collections.newSetFromMap(new ConcurrentHashMap<WebSocketSession,Boolean>()); 
	Map<String,GlueWebSocketDirectSender> directSenders = new HashMap<String,GlueWebSocketDirectSender>(); //이름별 DirectSender
	/**
	 * Holds comma-separated bean names, which are not trimmed, so "a, b" looks up " b".
	 */
	String directSenderOnStartup; 
	
	public void handleDirectMessage(String clientId,WebSocketMessage<?>message) throws Exception{
		
	}
	
	public void handleDirectMessage(String clientId,byte[]payload) throws Exception{
	
	}
	/**
	 * One try surrounds the whole loop, so an exception from one sender stops delivery to every
	 * sender after it.
	 */
	public void sendMsgToAllDirectSenders(String message){ //handle message to all of the DirectSender
		
		try {
			for (String senderName:directSenders.keySet()){
				GlueWebSocketDirectSender sender = directSenders.get(senderName);
				sender.receiveDirectMessage(message);
				logger.debug("[SEND][DirectSender]"+senderName+":"+message);
			}
		} catch (Exception e) {
			logger.error("[FAILtoSEND]"+e.toString());
		}
		
	}

	@Override
	public void afterConnectionClosed(WebSocketSession session, CloseStatus status)
			throws Exception {
		
		super.afterConnectionClosed(session, status);
		
		// Removing closed sessions keeps later broadcasts from iterating over finished
		// connections.
		sessions.remove(session);
		
		logger.info("[close][session]"+session.getId()+":"+session.getRemoteAddress());
		
	}

	@Override
	public void afterConnectionEstablished(WebSocketSession session)
			throws Exception {
		
		super.afterConnectionEstablished(session);
		
		sessions.add(session);
		
		logger.info("[open][session]"+session.getRemoteAddress());

	}

	@Override
	public void handleTransportError(WebSocketSession session, Throwable exception) throws Exception {
		
	 logger.error("[ERROR]"+exception.toString());
		
	}

	@Override
	public boolean supportsPartialMessages() {
	
		return super.supportsPartialMessages();
	}
	

	public void destroy() throws Exception {
		
		
		
	}

	public void afterPropertiesSet() throws Exception {
	
			logger.info("GlueAbstractWebSocketHandler CREATED");
			initDirectSenders();
	}
	private void initDirectSenders() {
		
	if (directSenderOnStartup!=null){
		String[]senderNames = directSenderOnStartup.split(",");
		for(String senderName:senderNames){
			// The sender bean is looked up by name and type and is registered under that same bean
			// name.
			GlueWebSocketDirectSender des = (GlueWebSocketDirectSender) GlueStaticContext.getBeanFactory().getBeanObject(senderName,GlueWebSocketDirectSender.class);
			registerDirectSender(senderName,des);
			des.setWebSocketHandler(this);
			
		}
	}
		
	}
	public void setDirectSenderOnStartup(String directSenderOnStartup) {
		this.directSenderOnStartup = directSenderOnStartup;
	}

	public void registerDirectSender(String name,GlueWebSocketDirectSender sender){
		// Registering a name that already exists replaces the earlier sender.
		directSenders.put(name, sender);
		logger.info("[ADD DirectSender]"+name);
	}
	public void unregisterDirectSender(String name){
		directSenders.remove(name);
		logger.info("[DEL DirectSender]"+name);
	}
}
