/*
 * Carries one job request between the activity, the sender, the HTTP receiver and the scheduler:
 * request id, job name, optional trigger name, parameter map and client ip. All fields are
 * mutable, and the parameter map is stored as given.
 */
package com.bravatro.glueframework.scheduling.remote;

import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GlueJobDefinition {
	private String requestId; // Request ID
	private String jobName; // Job Name
	private String triggerName; // Trigger Name
	/**
	 * May be null; the firer then triggers the job with no extra data.
	 */
	private Map<String, Object> parameters; // JobDataMap name-data set
	private String clientIp;

	public GlueJobDefinition(String requestId, String jobName) {
		this.requestId = requestId;
		this.jobName = jobName;
	}

	public GlueJobDefinition(String requestId, String jobName, String triggerName) {
		this(requestId, jobName);
		this.triggerName = triggerName;
	}

	public GlueJobDefinition(String requestId, String jobName, String triggerName, Map<String, Object> parameters) {
		this(requestId, jobName, triggerName);
		this.parameters = parameters;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	
	/**
	 * Valid only when job name and request id are both non-null; empty strings still pass.
	 */
	public boolean isValid() {
		boolean res = true;
		if( (this.getJobName() == null) || (this.getRequestId() == null) ) {
			res = false;
		}
		return res;
	}

	@Override
	public String toString() {
		// Reflection lists every field, parameters included; this text appears in logs and in the
		// invalid-definition message.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}
	
}
