/*
 * STAND-IN: the SMS gateway client adapter. No SMS gateway can be reached from here, so this
 * adapter hands each text message on to the log and keeps it in a list that a caller can read;
 * it sends nothing anywhere. Configure a real gateway adapter (a GlueSmsManager) in its place.
 */
package com.bravatro.glueframework.message.sms;

import com.bravatro.glueframework.message.GlueTextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueSmsGatewayStub implements GlueSmsManager {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	private final List<GlueTextMessage> sent = Collections.synchronizedList(new ArrayList<GlueTextMessage>());

	@Override
	public int sendTextMessage(GlueTextMessage tm) {
		logger.info("SMS to {} ({}) from {}: {}", tm.getReceiver(), tm.getReceiverName(), tm.getSender(), tm.getTextMessage());
		sent.add(tm);
		return 1;
	}

	@Override
	public int sendTextMessage(List<GlueTextMessage> tm) {
		for (GlueTextMessage m : tm) {
			sendTextMessage(m);
		}
		return tm.size();
	}

	/** The messages handed on so far. */
	public List<GlueTextMessage> getSentMessages() {
		return sent;
	}
}
