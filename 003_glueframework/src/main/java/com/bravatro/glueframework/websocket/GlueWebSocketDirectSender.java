/*
 * The handler pushes messages to a server-side component through receiveDirectMessage, and
 * setWebSocketHandler and getHandler hold the link back to that handler.
 */
package com.bravatro.glueframework.websocket;

public interface GlueWebSocketDirectSender {
	public void setWebSocketHandler(GlueAbstractWebSocketHandler webSocketHandler);
	public void receiveDirectMessage(String message);
	public void receiveDirectMessage(byte[] message);
	public void receiveCommand(String message);
	public GlueAbstractWebSocketHandler getHandler();
}
