/*
 * Contract for handling one job request, returning result text or throwing.
 */
package com.bravatro.glueframework.scheduling.remote;

import com.bravatro.glueframework.scheduling.GlueSchedulerException;

public interface GlueJobEventReceiver {
	public String receiveJobEvent(GlueJobDefinition definition) throws GlueSchedulerException;
}
