/*
 * Runs a named service as a chain of activities inside the transaction managers that the service
 * declares. doAction takes the service name from the context and applies the license mode rules.
 * It then opens monitoring and audit attributes, starts every transaction, and follows each
 * handler's returned activity name until END, committing or rolling back each manager.
 * doSubController runs a service inside a running one, and only with useNewTransaction does it
 * swap in fresh transactions and afterwards restore the caller's.
 */
package com.bravatro.glueframework.biz.control;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.GlueInvalidLicenseException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.transaction.GlueTransactionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.transaction.TransactionStatus;

/**
 * 프레임워크 서비스 실행 클래스.
 * context의 ServiceName으로 서비스를 찾아 서비스(Activity)를 차례로 실행한다.
 * 생성된 GlueContext를 통하여 값을 담아 주거나 이전 value값을 이용하여여 서비스간 연속적인 업무 진행을 한다.
 *
 */
	public final class GlueBizControllerImpl implements GlueBizController {
	
	private static GlueBizController instance = null;
	/**
	 * Counts doAction runs in EDUCATION mode for the whole class, not per instance or per thread.
	 * Nothing in this class resets it.
	 */
	private static int educationRuns = 0;
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private final GlueServiceManager serviceManager;
	/**
	 * Stays null when no bean named moniHelper exists, and every monitoring call below is guarded
	 * by a null check.
	 */
	private GlueMoniHelper moniHelper = null;

	private GlueBizControllerImpl() {
		super();
		
		this.serviceManager = (GlueServiceManager)GlueStaticContext.getBeanFactory().getBeanObject(
				GlueBizControlConstants.DEFAULT_SERVICE_MANAGER_ID, // beanName
				GlueServiceManager.class);
		
		if(GlueStaticContext.getBeanFactory().containsBean("moniHelper")) {
			this.moniHelper = (GlueMoniHelper)GlueStaticContext.getBeanFactory().getBeanObject(
					"moniHelper", // beanName
					GlueMoniHelper.class);
		}
	}

	public static GlueBizController getController() {
		if(instance == null) {
			instance = new GlueBizControllerImpl();
		}
		return instance;
	}

	/**
	 * transactionList에 등록된 순서대로 transaction을 시작한다. 
	 * @param transactionList
	 */
	private void startTransactions(List<String> transactionList) {
		for(String key : transactionList) {
			GlueTransactionManager transactionManager = GlueStaticContext.getBeanFactory().getBeanObject(key, GlueTransactionManager.class);
			if(transactionManager != null) {
				transactionManager.startTransaction();
				logger.debug("Start TX : {}", key);
			}
		}
	}
	
	/**
	 * transactionList에 등록된 순서대로 transaction을 전환하고, 
	 * 전환 시 반환된 TransactionStatus를 모아 돌려준다. 
	 * @param transactionList
	 */
	private Map<String, TransactionStatus> beginTransactions(List<String> transactionList) {
		// Only managers whose changeTransaction call returns a status are recorded, so
		// restoreTransactions later touches only those.
		Map<String, TransactionStatus> transactionStatusMap = new HashMap<String, TransactionStatus>();
		
		for(String key : transactionList) {
			GlueTransactionManager transactionManager = GlueStaticContext.getBeanFactory().getBeanObject(key, GlueTransactionManager.class);
			if(transactionManager != null) {
				TransactionStatus transactionStatus = transactionManager.changeTransaction(null);
				if(transactionStatus != null) {
					transactionStatusMap.put(key, transactionStatus);
				}
				logger.debug("Start TX : {}", key);
			}
		}
		
		return transactionStatusMap;
	}

	/**
	 * 저장해 둔 TransactionStatus로 transaction을 되돌린다. 
	 * @param transactionStatusMap
	 */
	private void restoreTransactions(Map<String, TransactionStatus> transactionStatusMap) {
		
		// Null arrives when beginTransactions failed before returning its map, and then nothing is
		// restored.
		if(transactionStatusMap != null) {
			for(Iterator<Entry<String, TransactionStatus>> iter = transactionStatusMap.entrySet().iterator();iter.hasNext();) {
				Entry<String, TransactionStatus> entry = iter.next();
				
				String key = entry.getKey();
				GlueTransactionManager transactionManager = GlueStaticContext.getBeanFactory().getBeanObject(key, GlueTransactionManager.class);
				if(transactionManager != null) {
					transactionManager.changeTransaction(entry.getValue());
				}
			}
		}
	}
	
	/**
	 * transactionMap으로 부터 transaction을 종료한다.
	 * 이때 등록된 순서와 반대로 Transaction을 종료한다.
	 * @param transactions
	 * @param transactionList
	 */
	private void commitTransactions(Map<String, Boolean> transactions, List<String> transactionList) {
		// Walks the list backwards, so managers close in reverse of start order: with [A, B], i=2
		// handles B and i=1 handles A. The list was filled from a HashMap key set, so that start
		// order is the map's iteration order.
		for(int i=transactionList.size(); i>0; i--) {
			String key = transactionList.get(i-1);
			GlueTransactionManager transactionManager = GlueStaticContext.getBeanFactory().getBeanObject(key, GlueTransactionManager.class);
			if(transactionManager != null) {
				// The list's keys came from this same map, so the lookup finds an entry. A true
				// flag commits, and a false flag rolls back even after a successful run.
				if(transactions.get(key)) {
					if(transactionManager.commit()) {
						if(logger.isDebugEnabled())
							logger.debug("Commit TX : {}", key);
					}
				} else {
					if(transactionManager.rollback()) {
						if(logger.isDebugEnabled())
							logger.debug("Rollback TX : {}", key);
					}
				}
			}
		}
	}
	
	private void rollbackTransactions(List<String> transactionList) {
		for(int i=transactionList.size(); i>0; i--) {
			String key = transactionList.get(i-1);
			GlueTransactionManager transactionManager = GlueStaticContext.getBeanFactory().getBeanObject(key, GlueTransactionManager.class);
			if(transactionManager != null) {
				// Each rollback is guarded on its own, so a failing manager is logged and the
				// remaining managers still roll back.
				try {
					if(transactionManager.rollback()) {
						if(logger.isDebugEnabled())
							logger.debug("Rollback TX : {}", key);
					}
				} catch (Throwable e) {
					logger.error("Rollback TX : {}", key);
					logger.error("Rollback Transaction Error", e);
				}
			}
		}
	}

	/* 
	 * 실제 트랜젝션을 수행하는 do 구문이다.
	 */
	public GlueContext doAction(GlueContext context) {
		if(logger.isTraceEnabled()) logger.trace(context.toString());
		
		String serviceName = (String)context.get(GlueBizControlConstants.SERVICE_NAME);
		if(serviceName == null) {
			throw new GlueException("ServiceName doesn't exist");
		}
		
		// licence 체크 하는 부분
		switch(GlueStaticContext.getLicenseMode()) {
			// Runs are counted before the limit is tested. With educationRuns at 49, the call logs
			// 50, proceeds, and raises the counter to 50. The next call finds 50 >= 50 and throws
			// GlueInvalidLicenseException, so 50 runs succeed.
			case EDUCATION:
				logger.warn("running in EDUCATION MODE : {}", educationRuns+1);
				if(educationRuns >= 50) {
					for(int i=0;i<10;i++) {
						logger.error("it exceeds run limit in EDUCATION mode!!");
						System.out.println("it exceeds run limit in EDUCATION mode!!");
					}
					throw new GlueInvalidLicenseException("it exceeds run limit!!");
				} else {
					educationRuns++;
				}
				break;
			case PRODUCT:
			case DEVELOPMENT:
				// A failed license check does not stop the run. It only delays this call by ten
				// seconds, and an interrupt during the wait is ignored.
				if(!GlueStaticContext.checkLicense()) {
					logger.error("Please check your license file!! : Glue Service is delayed by 10 seconds!!");
					try {
						Thread.sleep(10 * 1000);
					} catch (InterruptedException e) {
						//do nothing....
					}
				}
				break;
		}
		// 모니터 링 초기화
		long start = System.currentTimeMillis();
		Object token = null;
		if(this.moniHelper != null)
			token = this.moniHelper.startMonitoring(serviceName);
		logger.info("ServiceName:[{}] StartTime[{}]", serviceName, new Date(start));
		
		// Audit attributes are created only when auditing is on and the context has none, so
		// attributes already set by the caller are kept.
		if(GlueStaticContext.isAudit() && context.getAuditAttributes() == null) {
			context.setAuditAttributes(new GlueAuditAttributes(context));
		}

		List<String> transactionList = new ArrayList<String>();
		try {
			GlueService service = serviceManager.getService(serviceName);
			Map<String, Boolean> transactionMap = service.getTransactionManagers();
			for(String key : transactionMap.keySet()) {
				transactionList.add(key);
			}
			
			startTransactions(transactionList);
			
			context.put(serviceName, service);
			
			// Handlers are found by name. A name with no handler gives null, and the next
			// runActivity call then fails with a NullPointerException that the catch block turns
			// into a GlueException after rollback.
			GlueService.GlueActivityHandler handler = service.getActivityHandler(service.getInitialActivity());
			
			while(true) {
				// Rewritten before every activity because doSubController reads this key for the
				// sub-service name and writes its own name there. An activity that calls it would
				// otherwise leave that other name behind.
				context.put(GlueBizControlConstants.SERVICE_NAME, serviceName);
				String result = handler.runActivity(context);				
				// A handler returns the target of the chosen transition, or END when the activity
				// gave null. Any other value names the next activity.
				if(GlueBizControlConstants.END.equals(result)) break;
				handler = service.getActivityHandler(result);
			}
			commitTransactions(transactionMap, transactionList);
		} catch(Throwable e) {
			//reverse transactions
			if(context.getException() == null)
				context.setException(e);
			
			// The context keeps the first exception, which the failing activity handler may
			// already have stored. Every listed manager is then rolled back in reverse order.
			rollbackTransactions(transactionList);
			long end = System.currentTimeMillis();
			// exception 모니터 링 연동
			if(this.moniHelper != null)
				this.moniHelper.glueExceptionTransfer(e);
			logger.error(MarkerFactory.getMarker("FATAL"), "Error! ServiceName:["+serviceName+"] EndTime["+new Date(end)+"] RunTime:["+(end-start)+"]");
			// A GlueException passes through unchanged, while any other Throwable, Errors
			// included, is wrapped with its message.
			if(e instanceof GlueException) {
				throw (GlueException)e;
			} else {
				throw new GlueException(e.getMessage(), e);	
			}
		} finally {
			if(this.moniHelper != null)
				this.moniHelper.endMonitoring(token);
		}
		long end = System.currentTimeMillis();
		logger.info("ServiceName:[{}] EndTime[{}] RunTime:[{}]", serviceName, new Date(end), (end-start));
		
		return context;
	}

	/*
	 * 내부적으로 Activity route 를 수행하는 구문.
	 */
	public GlueContext doSubController(GlueContext context, boolean useNewTransaction) {
		Map<String, TransactionStatus> parentTransactions = null;
		
		long start = 0L;
		
		String serviceName = (String)context.get(GlueBizControlConstants.SERVICE_NAME);
		start = System.currentTimeMillis();
		logger.info("SubServiceName:[{}] StartTime[{}]",serviceName, new Date(start));

		List<String> transactionList = new ArrayList<String>();
		try {
			// Unlike doAction, a missing name is thrown inside the try block, so it comes out
			// wrapped in a GlueException.
			if(serviceName == null) {
				throw new Exception("ServiceName isn't exist");
			}
			
			GlueService service = serviceManager.getService(serviceName);
			Map<String, Boolean> transactionMap = service.getTransactionManagers();
			for(String key : transactionMap.keySet()) {
				transactionList.add(key);
			}
			
			// Without useNewTransaction, or when the service lists no managers, the sub-service
			// runs inside the caller's transactions. Nothing here then commits, rolls back or
			// restores them, and the service's commit flags are ignored.
			if(useNewTransaction && transactionList.size() > 0) {
				parentTransactions = beginTransactions(transactionList);
			}
			
			context.put(serviceName, service);
			
			GlueService.GlueActivityHandler handler = service.getActivityHandler(service.getInitialActivity());
			
			while(true) {
				context.put(GlueBizControlConstants.SERVICE_NAME, serviceName);
				String result = handler.runActivity(context);
				if(GlueBizControlConstants.END.equals(result)) break;
				handler = service.getActivityHandler(result);
			}
			if(useNewTransaction && transactionList.size() > 0) {
				commitTransactions(transactionMap, transactionList);
			}
		} catch(Throwable e) {
			if(useNewTransaction && transactionList.size() > 0) {
				rollbackTransactions(transactionList);
			}
			
			long end = System.currentTimeMillis();
			logger.error(MarkerFactory.getMarker("FATAL"), "Error! SubServiceName:["+serviceName+"] EndTime["+new Date(end)+"] RunTime:["+(end-start)+"]", e);
			// Every failure, even a GlueException, is wrapped again. This method neither stores
			// the exception in the context nor notifies the monitor.
			throw new GlueException(e.getMessage(), e);
		} finally {
			if(useNewTransaction && transactionList.size() > 0) {
				restoreTransactions(parentTransactions);
			}			
		}
		
		long end = System.currentTimeMillis();
		logger.info("SubServiceName:[{}] EndTime[{}] RunTime:[{}]", serviceName, new Date(end), (end-start));
		
		return context;
	}
}
