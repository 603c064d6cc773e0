/*
 * Asks a remote scheduler server to run a job as one step of a business flow. It reads the sender
 * bean id from its properties. The request id, job name and server address come from the user
 * context, under keys named by properties. It builds a GlueJobDefinition with optional parameters
 * and sends it to the server address plus "/glue-scheduler". The server's reply is stored back in
 * the context.
 */
package com.bravatro.glueframework.scheduling.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.scheduling.GlueSchedulerConstants;
import com.bravatro.glueframework.scheduling.remote.GlueJobDefinition;
import com.bravatro.glueframework.scheduling.remote.GlueJobEventSender;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class GlueJobCall extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext userContext) {
		// The "sender" property names a GlueJobEventSender bean; without it the activity stops at
		// once.
		String id = getProperty("sender");
		if (id == null) {
			throw new GlueException("check applicationContext.xml.");
		}
		GlueJobEventSender jobEventSender = GlueStaticContext.getBeanFactory().getBeanObject(id, GlueJobEventSender.class);
		
		String jobName = null;
		String requestId = null;
		String serverAddress = null;
		
		//job-log-no
		Object job = userContext.get(getProperty("job-log-no"));
		// A missing request id becomes "-1", so the definition still passes the receiver's
		// non-null check on request id.
		if (job == null) {
			requestId = "-1";
		} else if (job instanceof String[]) {
			requestId = ((String[])job)[0];
		} else {
			requestId = (String)job;
		}
		
		//job-name
		Object objectJobName = userContext.get(getProperty("job-name"));
		if (objectJobName instanceof String[]) {
			jobName = ((String[])objectJobName)[0];
		} else {
			jobName = (String)objectJobName;
		}
		
		//server-address
		Object objectserverAddress = userContext.get(getProperty("server-address"));
		if (objectserverAddress instanceof String[]) {
			serverAddress = ((String[])objectserverAddress)[0];
		} else {
			serverAddress = (String)objectserverAddress;
		}
		
		super.logger.info("scheduler server - [http://{}/glue-scheduler]", serverAddress);
		
		// build job definition
		GlueJobDefinition definition = new GlueJobDefinition(requestId, jobName);
		if(super.getProperty("job-params") != null) {
			definition.setParameters(buildJobParams(userContext, super.getProperty("job-params")));
		}
		super.logger.debug("{}", definition);
		
		// send job event to target scheduler server
		String result = jobEventSender.sendJobEvent(definition, serverAddress + "/glue-scheduler");
		
		//result-key
		String str = getProperty("result-key");
		// Without a result-key property the reply goes under the job name plus "_result", e.g.
		// dailyJob becomes dailyJob_result.
		if (str == null) {
			str = jobName + "_result";
		}
		userContext.put(str, result);
		
		return "success";
	}
	
	// build JobParams from "key=contextKey|key=contextKey" property
	private Map<String, Object> buildJobParams(GlueContext userContext, String property) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Because keys already present are skipped, a pair naming this key cannot replace
		// "Anonymous", and for a repeated key the first pair wins.
		params.put(GlueSchedulerConstants.USER_ID, "Anonymous");
		StringTokenizer tokenizer = new StringTokenizer(property, "|");
		while(tokenizer.hasMoreElements()) {
			String jobParam = tokenizer.nextToken();
			// Splits at the first "=" only, so "a=b=c" maps job parameter a to context key "b=c".
			String keyValue[] = jobParam.split("=", 2);
			if(!params.containsKey(keyValue[0])) {
				Object object = userContext.get(keyValue[1]);
				if (object instanceof Object[]) {
					// Values become strings through concatenation, so a context key that is absent
					// yields the text "null"; for an array only the first element is used.
					params.put(keyValue[0], "" + ((Object[])object)[0]);
				} else {
					params.put(keyValue[0], "" + object);
				}
			}			
		}
		return params;
	}
	
}
