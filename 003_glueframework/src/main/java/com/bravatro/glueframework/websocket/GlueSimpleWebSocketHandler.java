/*
 * Echo-broadcast handler: every text or binary frame from any client, and every direct message, is
 * sent to all open sessions, including the client that sent it.
 */
package com.bravatro.glueframework.websocket;

import org.springframework.web.socket.BinaryMessage;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketMessage;
import org.springframework.web.socket.WebSocketSession;

public class GlueSimpleWebSocketHandler extends GlueAbstractWebSocketHandler {

	@Override 
	protected void handleTextMessage(WebSocketSession session, TextMessage message) throws Exception {
		logger.debug("[RCV][session]"+session.getId()+":"+session.getRemoteAddress()+"[Text]"+message.getPayload());
		sendMsgToAllSessions(session.getRemoteAddress().toString(), message);
	};

	@Override
	protected void handleBinaryMessage(WebSocketSession session, BinaryMessage message) throws Exception {
		logger.debug("[RCV][session]"+session.getRemoteAddress()+"[Binary length]"+message.getPayloadLength());
		sendMsgToAllSessions(session.getRemoteAddress().toString(), message);
	}
	
	public void sendMsgToAllSessions(String clientId,WebSocketMessage<?>message){
		// clientId is used only for logging and does not filter recipients.
		logger.debug("[SEND][client]"+clientId+message.getPayloadLength());
		for(WebSocketSession s:sessions){
			if(s.isOpen()){
				// Each send has its own try, so a failure on one session is logged and the
				// remaining sessions still get the message.
				try {
					s.sendMessage(message);
				} catch (Exception e) {
					logger.error("[FAILtoSEND]"+e.toString());
				}
			}
		}		

	}
	@Override
	public void handleDirectMessage(String clientId,WebSocketMessage<?>message) throws Exception{
		sendMsgToAllSessions(clientId, message);

	}
	
	@Override
	public void handleDirectMessage(String clientId,byte[]payload) throws Exception{
		logger.debug("[handleDirectMessage][client]"+clientId+payload);
		// TextMessage treats the bytes as UTF-8 text, so a binary direct payload goes out as a
		// text frame.
		sendMsgToAllSessions(clientId, new TextMessage(payload));

	}

}
