/*
 * Receives incoming data for a broker adapter and turns each delivery into a GlueContext of type
 * EAI_SERVER, which it hands to the business controller's doAction. A delivery is either a file
 * path or the message text itself. The service to run comes from the user parameters or is derived
 * from the first tcidLength characters of the file name or text.
 */
package com.bravatro.glueframework.ucube4;

import com.bravatro.eai.adapter.service.msgtype.api.IAPIReceiveListener;
import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueUCubeReceiverListnerImpl implements IAPIReceiveListener {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private Map<String, String> userParameters = new HashMap<String, String>();
	private int tcidLength = 8;

	public GlueUCubeReceiverListnerImpl() {
		String length = GlueStaticContext.getGlueProperty("ucube4.servicebroker.receiver.tcid.length");
		
		if (length != null && length.trim().length() > 0) {
			try {
				// The value is parsed untrimmed, so " 10" fails and the default 8 is kept.
				tcidLength = Integer.parseInt(length);
			} catch (NumberFormatException e) {
				// keep the default length
			}
		}
	}

	@Override
	public void receiveData(String adapterSystemName, String dataLocation) throws Exception {
		logger.info("received data : {} / [{}]", adapterSystemName, dataLocation);
		
		GlueContext context = new GlueDefaultContext(GlueContext.EventType.EAI_SERVER);
		// User parameters are copied first, so the fixed keys put below override any parameter
		// with the same name.
		context.putAll(userParameters);
		context.put("u-CUBE interface ID", adapterSystemName);
		
		File file = new File(dataLocation);
		logger.info("received data : {}", file.isFile());
		
		// A location that is not an existing regular file is treated as the message text itself.
		if (file.isFile()) {
			context.put("ReceiveTCType", "F");
			context.put("ReceiveTC", file);
		
			String filename = file.getName();
			if (!userParameters.containsKey("ServiceName")) {
				// Example: file "ABCD1234_01.dat" with length 8 gives "ABCD1234-service"; a name
				// "AB", shorter than the length, gives "AB-service".
				context.put("ServiceName", filename.substring(0, Math.min(tcidLength, filename.length())) + "-service");
			}
		} else {
			context.put("ReceiveTCType", "T");
			context.put("ReceiveTC", dataLocation);
			
			if (!userParameters.containsKey("ServiceName")) {
				context.put("ServiceName", dataLocation.substring(0, Math.min(tcidLength, dataLocation.length())) + "-service");
			}
		}

		GlueBizProvider.getController().doAction(context);
	}

	public void setUserParameter(String key, String value){
		userParameters.put(key, value);
	}
}
