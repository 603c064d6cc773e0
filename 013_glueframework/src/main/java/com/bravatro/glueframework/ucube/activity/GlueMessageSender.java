/*
 * Runs as a workflow activity that sends data held in the GlueContext through a GlueUCubeManager
 * bean. Its properties name the manager bean (sender), the interface id, the interface type (tc or
 * file, default tc) and the context key that holds the payload. The payload's runtime type picks
 * the call: a String is one message or file path, a List is a batch, and a Map is a set of lists
 * sent one list at a time. Every result passes through checkSent, so any negative code aborts the
 * activity; "success" is returned only when nothing failed.
 */
package com.bravatro.glueframework.ucube.activity;

import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.layout.GlueMessageSenderException;
import com.bravatro.glueframework.ucube4.GlueUCubeManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GlueMessageSender extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {
		String sender = getProperty("sender");
		String interfaceId = getProperty("interface-id");
		String interfaceType = getProperty("interface-type") == null
				? "tc"
				: getProperty("interface-type");
		String messageKey = getProperty("message");

		// The bean is looked up by the sender property's name on every run, not cached.
		GlueUCubeManager ucubeManager = (GlueUCubeManager) GlueStaticContext.getBeanFactory().getBeanObject(sender, GlueUCubeManager.class);

		logger.info("{} {}", interfaceType, messageKey);
		
		if ("tc".equalsIgnoreCase(interfaceType)) {
			Object message = context.get(messageKey);
			
			if (message instanceof String) {
				logger.trace("{} {}", interfaceId, message);
				checkSent(ucubeManager.sendMessage("", interfaceId, (String) message));

			} else if (message instanceof List) {
				logger.trace("{} {}", interfaceId, message);
				checkSent(ucubeManager.sendMessages("", interfaceId, (List<String>) message));

			} else if (message instanceof Map) {
				// Each key's list is a separate sendMessages call, so a failure in a later group
				// throws after earlier groups were already sent.
				for (String key : ((Map<String, List<String>>) message).keySet()) {
					logger.trace("{} {}", interfaceId, ((Map<String, List<String>>) message).get(key));
					checkSent(ucubeManager.sendMessages("", interfaceId, ((Map<String, List<String>>) message).get(key)));
				}
			} else {
				// A missing context value is null, fails every instanceof test and lands here.
				throw new GlueMessageSenderException("not supported :" + message);
			}
		} else if ("file".equalsIgnoreCase(interfaceType)) {
			Object filePath = context.get(messageKey);
			
			if (filePath instanceof String) {
				logger.trace("{} {}", interfaceId, filePath);
				checkSent(ucubeManager.sendFile("", interfaceId, (String) filePath));

			} else if (filePath instanceof List) {
				// Files in a list are sent with one call each, and the first negative result stops
				// the remaining files.
				for (String filename: ((List<String>) filePath)) {
					logger.trace("{} {}", interfaceId, filename);
					checkSent(ucubeManager.sendFile("", interfaceId, filename));
				}
			} else if (filePath instanceof Map) {
				for (Iterator<String> it = ((Map<String, List<String>>) filePath).keySet().iterator(); it.hasNext(); ) {
					for (String filename: ((Map<String, List<String>>) filePath).get(it.next())) {
						logger.trace("{} {}", interfaceId, filename);
						checkSent(ucubeManager.sendFile("", interfaceId, filename));
					}
				}
			} else {
				throw new GlueMessageSenderException("not supported :" + filePath);
			}
		} else {
			throw new GlueMessageSenderException("not supported interface-type :" + interfaceType);
		}

		return "success";
	}

	/**
	 * Varargs lets the same check take a single int or the int[] from sendMessages; an empty array
	 * passes.
	 */
	private void checkSent(int... results) {
		for (int result : results) {
			if (result < 0) {
				throw new GlueMessageSenderException("fail to send : " + result);
			}
		}
	}
}
