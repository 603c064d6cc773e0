/*
 * Sends messages and files through the shared service-broker handler held by GlueUCubeSBHCreator,
 * as a Spring bean. afterPropertiesSet initializes that handler from propertyFileName and tries to
 * start each configured broker. If any broker fails and period is non-zero, a ServiceBrokerChecker
 * is scheduled on the single-thread executor and keeps retrying until all brokers report started.
 * Each send method fetches the handler again and uses isAvailable to confirm that it exists and
 * the named broker is running, returning -1 otherwise. destroy stops the retry executor before
 * stopping the handler.
 */
package com.bravatro.glueframework.ucube4;

import com.bravatro.eai.adapter.handler.IEAIServiceBrokerHandler;
import com.bravatro.glueframework.GlueException;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.PriorityOrdered;

public class GlueUCubeManagerImpl implements GlueUCubeManager, DisposableBean, InitializingBean, PriorityOrdered {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Created with the bean, so it exists even when no retry is ever scheduled; the checker shuts
	 * it down itself once all brokers run.
	 */
	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private String propertyFileName = null;
	private List<String> serviceBrokerNames = null;
	/**
	 * Retry interval in milliseconds; 0, the default, disables retrying.
	 */
	private int period = 0;
	
	public void setPropertyFileName(String propertyFileName) {
		this.propertyFileName = propertyFileName;
	}

	public void setServiceBrokerNames(List<String> serviceBrokerNames) {
		this.serviceBrokerNames = serviceBrokerNames;
	}
	
	public void setPeriod(int period) {
		this.period = period;
	}

	@Override
	public void destroy() throws Exception {
		executor.shutdownNow();
		GlueUCubeSBHCreator.stop();
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if (propertyFileName == null)
			throw new GlueException("Plz specify 'propertyFileName' in applicationContext.xml");

		GlueUCubeSBHCreator.initialize(propertyFileName);

		// getInstance returns null when initialization failed; in that case the bean only logs,
		// and every send returns -1.
		IEAIServiceBrokerHandler handler = GlueUCubeSBHCreator.getInstance();
		
		if (handler != null) {
			try {
				boolean allStarted = true;
				for (String serviceBrokerName: serviceBrokerNames) {
					logger.info("try starting ServiceBroker=[{}]", serviceBrokerName);
					
					try {
						// &= keeps allStarted false once any broker reports false. An exception
						// also counts as a failure but does not end the loop, so the remaining
						// brokers are still tried.
						allStarted &= handler.startServiceBroker(serviceBrokerName);
					} catch (Exception e) {
						allStarted = false;
						logger.error("Failed to start ServiceBroker=[{}]", serviceBrokerName, e);
					}
				}
				// Example: brokers [A, B] with B failing and period 5000 schedule the checker to
				// run first after 1000 ms, then every 5000 ms.
				if (!allStarted && this.period != 0) {
					final ServiceBrokerChecker checker = new ServiceBrokerChecker(serviceBrokerNames);
					executor.scheduleAtFixedRate(checker, 1000, this.period, TimeUnit.MILLISECONDS);
				}
			} catch (Exception e) {
				logger.error("Failed to start ServiceBroker", e);
			}
		} else {
			logger.debug("created useless bean : {}", this.getClass());
		}
	}

	/**
	 * Non-static inner class, so run can shut down the enclosing bean's executor.
	 */
	class ServiceBrokerChecker implements Runnable {
		private List<String> serviceBrokerNames = null;
		private final Logger logger = LoggerFactory.getLogger(this.getClass());

		ServiceBrokerChecker(List<String> serviceBrokerNames) {
			this.serviceBrokerNames = serviceBrokerNames;
		}

		public void run() {
			IEAIServiceBrokerHandler handler = GlueUCubeSBHCreator.getInstance();

			// A scheduleAtFixedRate task that throws is never run again, so errors are caught and
			// logged here and the next tick retries.
			try {
				int startedCount = 0;
				for (String serviceBrokerName: serviceBrokerNames) {
					if (!handler.isStartServiceBroker(serviceBrokerName)) {
						logger.info("retry starting ServiceBroker=[{}]", serviceBrokerName);
	
						// The start result is ignored; a broker counts as started only once
						// isStartServiceBroker confirms it on a later run.
						handler.startServiceBroker(serviceBrokerName);
					} else {
						startedCount++;
					}
				}
				// Example: with three brokers, a run that finds two started retries the third and
				// continues; the next run that finds all three started stops the executor.
				if (serviceBrokerNames.size() == startedCount) {
					executor.shutdown();
				}
			} catch (Exception e) {
				logger.error("Failed to start ServiceBroker", e);
			}
		}
	}

	@Override
	public int getOrder() {
		return Integer.MIN_VALUE;
	}
	
	private boolean isAvailable(IEAIServiceBrokerHandler handler, String sbname) {
		if (handler == null) {
			logger.warn("not initialized - EAIServiceBrokerHandler");
			return false;
		}
		if (!handler.isStartServiceBroker(sbname)) {
			logger.warn("not started ServiceBroker - {}", sbname);
			return false;
		}
		return true;
	}

	@Override
	public int sendMessage(String sbname, String interfaceName, String message) {
		int sendCount = -1;
		IEAIServiceBrokerHandler handler = GlueUCubeSBHCreator.getInstance();

		if (isAvailable(handler, sbname)) {
			try {
				// Passes false and makes no commit call, while sendMessages passes true and
				// commits after the whole batch.
				sendCount = handler.sendMessage(sbname, interfaceName, message, false);
			} catch (Exception e) {
				throw new GlueException("fail to send message", e);
			}
		}
		return sendCount;
	}

	@Override
	public int[] sendMessages(String sbname, String interfaceName, List<String> messages) {
		// Every slot starts at -1, so an unavailable broker yields one -1 per message.
		int[] sendCount = new int[messages.size()];
		for (int i = 0; i < sendCount.length; i++) {
			sendCount[i] = -1;
		}
		IEAIServiceBrokerHandler handler = GlueUCubeSBHCreator.getInstance();

		if (isAvailable(handler, sbname)) {
			try {
				int i = 0;
				for (String message: messages) {
					sendCount[i] = handler.sendMessage(sbname, interfaceName, message, true);
					i++;
				}
				// Commit happens once, after all messages. If any send or the commit throws, the
				// broker is rolled back and the error is rethrown as GlueException.
				handler.commit(sbname);
			} catch (Exception e) {
				handler.rollback(sbname);
				throw new GlueException("fail to send message", e);
			}
		}
		return sendCount;
	}

	@Override
	public int sendFile(String sbname, String interfaceName, String filename) {
		IEAIServiceBrokerHandler handler = GlueUCubeSBHCreator.getInstance();

		if (isAvailable(handler, sbname)) {
			try {
				return handler.sendFile(sbname, interfaceName, filename);
			} catch (Exception e) {
				throw new GlueException("fail to send file", e);
			}
		}
		return -1;
	}
}
