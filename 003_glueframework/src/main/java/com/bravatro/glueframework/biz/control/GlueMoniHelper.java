/*
 * Monitoring hooks that the controller calls around each doAction run and on failure.
 */
package com.bravatro.glueframework.biz.control;

public interface GlueMoniHelper {
	
	public Object startMonitoring(String transactionCode);
	public void endMonitoring(Object token);	
	public void glueExceptionTransfer(Throwable e);
}
