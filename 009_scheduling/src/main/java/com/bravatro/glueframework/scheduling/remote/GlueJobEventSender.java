/*
 * Contract for sending a job request to a given or configured URL.
 */
package com.bravatro.glueframework.scheduling.remote;

public interface GlueJobEventSender {
	public String sendJobEvent(GlueJobDefinition definition, String targetUrl);
	
	public String sendJobEvent(GlueJobDefinition definition);
}
