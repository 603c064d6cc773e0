/*
 * Sends a text message straight to the WebSocket handler of the sender bean named by senderId. The
 * text is the wsmessage property if given, else the context value under msgkey (default key
 * "msgkey"), encoded with the encoding property or UTF-8.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.websocket.GlueAbstractWebSocketHandler;
import com.bravatro.glueframework.websocket.GlueWebSocketDirectSender;

public class GlueWSTextDirectSenderActivity extends GlueActivity<GlueContext> {

	private boolean throwOnError = true;
	
	@Override
	public String runActivity(GlueContext context) {
		String senderId = this.getProperty("senderId");
		
		GlueWebSocketDirectSender gsds = 
				GlueStaticContext.getBeanFactory().getBeanObject(senderId, GlueWebSocketDirectSender.class);
		GlueAbstractWebSocketHandler handler = gsds.getHandler();
		
		String wsMsg = this.getProperty("wsmessage");
		String skey = this.getProperty("msgkey");
		String enc = this.getProperty("encoding");
		String skiperr = this.getProperty("skipError");
		
		// With skipError set to yes or y, reportError returns "success" instead of throwing, both
		// for a missing message and for a failed send.
		if(skiperr!=null&&("yes".equalsIgnoreCase(skiperr)||"y".equalsIgnoreCase(skiperr))){
			throwOnError = false;
		}
		enc = (enc==null) ? "UTF-8" : enc;
		
		Object msg = wsMsg;
		if(msg==null){
			skey = (skey == null) ? "msgkey" : skey;
			msg = context.get(skey);
			if(msg==null){
				return reportError(skey+".message is null");
			}
		}
		
		try {
			logger.debug(gsds +"["+skey+"]"+msg);
			handler.handleDirectMessage(this.getName(), msg.toString().getBytes(enc));
		} catch(Exception e){
			reportError(e.getMessage());
		}

		return "success";
	}

	/**
	 * Throws a GlueException carrying msg unless errors are being skipped.
	 */
	private String reportError(String msg){
		if(throwOnError) throw new GlueException(msg);
		
		return "success";
	}

}
