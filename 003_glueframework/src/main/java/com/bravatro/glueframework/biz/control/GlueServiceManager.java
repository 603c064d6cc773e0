/*
 * Contract for fetching one service definition by name and for loading every known service.
 */
package com.bravatro.glueframework.biz.control;

public interface GlueServiceManager {
	
	public GlueService getService(String serviceName);
	
	public void loadAllService();
}
