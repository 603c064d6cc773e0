/*
 * Runs another service by name from within the current one, either in the calling thread through
 * the sub-controller or in a separate thread that gets a copy of the context. The new-transaction
 * and new-thread-join properties exclude each other. The first decides whether a failing
 * sub-service ends in a "failure" transition or propagates. The second starts a GlueUserThread
 * and, when it reads "true", waits for it to finish.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueWebContext;

import org.slf4j.MDC;
import org.slf4j.MarkerFactory;

public class GlueSubService extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {
		String targetSvc = this.getProperty("service-name");
		String isNewTransaction = this.getProperty("new-transaction");
		String newThreadJoin = this.getProperty("new-thread-join");
		
		if(isNewTransaction!=null && newThreadJoin!=null) throw new GlueException("DO NOT USE 'new-transaction' and 'new-thread' together.");
		
		boolean newTrans = Boolean.valueOf(isNewTransaction);
		boolean newThread = Boolean.valueOf(newThreadJoin);
		
		// if new thread is defined, activity creates GlueUserThread instance and start it
		if(newThreadJoin!=null){
			GlueUserThread ut = new GlueUserThread();
			ut.setContext(context, targetSvc);
			ut.start();
			
			if(newThread){
				try {
					ut.join();	// join
				} catch (InterruptedException e) {
					logger.error("InterruptedException", e);
					// Restoring the interrupt flag lets callers further up see the interruption
					// after the exception is thrown.
					Thread.currentThread().interrupt();
					throw new GlueException("Sub Service thread join was interrupted.");
				}
			}
		} else {
			if((newTrans)&&(!this.getTransition().containsKey("failure")))
				logger.warn("this activity needs both 'success' and 'failure' transitions because its 'new-transaction' property is true");
			
			try{
				// ServiceName in the shared context is overwritten with the target, and this
				// method does not put the caller's value back.
				context.put("ServiceName", targetSvc);
				MDC.put("Sub-ServiceName", targetSvc);
				// start target service
				GlueBizProvider.getController().doSubController(context, newTrans);
			}catch(GlueException ge){
				if(newTrans){
					// transaction fail
					logger.error(MarkerFactory.getMarker("FATAL"), "Sub Service["+getName()+"] Transaction is Fail!", ge);
					context.setException(ge);
					return "failure";
				}else throw ge;	// without a new transaction the exception is passed on to the parent activity
			}finally{
				MDC.remove("Sub-ServiceName");
			}
		}

		return "success";
	}

	/**
	 * Thread class for this activity
	 */
	protected class GlueUserThread extends Thread{
		
		GlueContext threadContext = null;
		
		/**
		 * Builds the thread's own context. Web-browser events backed by a GlueWebContext get the
		 * five web scopes copied into a new GlueWebContext, and other events start from a
		 * GlueDefaultContext. Audit attributes and every top-level entry are then copied, and
		 * ServiceName is set to the target.
		 */
		public void setContext(GlueContext sc, String targetSvc){
			// copy GlueContext to each thread context
			if(GlueContext.EventType.WEB_BROWSER == sc.getEventSourceType()){
				if(sc instanceof GlueWebContext){
					threadContext = new GlueWebContext();
					
					threadContext.putAll(sc.getDataAsMap(GlueContext.WebContentType.HTTP_REQUEST_PARAM), GlueContext.WebContentType.HTTP_REQUEST_PARAM);
					threadContext.putAll(sc.getDataAsMap(GlueContext.WebContentType.HTTP_REQUEST_ATTR), GlueContext.WebContentType.HTTP_REQUEST_ATTR);
					threadContext.putAll(sc.getDataAsMap(GlueContext.WebContentType.HTTP_HEADER), GlueContext.WebContentType.HTTP_HEADER);
					threadContext.putAll(sc.getDataAsMap(GlueContext.WebContentType.COOKIE), GlueContext.WebContentType.COOKIE);
					threadContext.putAll(sc.getDataAsMap(GlueContext.WebContentType.SESSION_ATTR), GlueContext.WebContentType.SESSION_ATTR);
				}
			}else{
				threadContext = new GlueDefaultContext();
			}
			
			threadContext.setAuditAttributes(sc.getAuditAttributes());
			
			for(String key : sc.keySet()){
				threadContext.put(key, sc.get(key));
			}
			
			threadContext.put("ServiceName", targetSvc);
		}
		
		@Override
		public void run() {
			MDC.put("ServiceName", (String)threadContext.get("ServiceName"));
			GlueBizProvider.getController().doAction(threadContext);
			MDC.remove("ServiceName");
		}
		
	}

}
