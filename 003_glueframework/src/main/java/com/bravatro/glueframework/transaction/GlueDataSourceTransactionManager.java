/*
 * Extends Spring's DataSourceTransactionManager so callers can drive a transaction through
 * no-argument start, commit and rollback calls. The TransactionStatus is kept in a ThreadLocal, so
 * one manager instance can serve many threads, each holding one status at a time. startTransaction
 * must run before commit or rollback. Both of those clear the thread's status on every path, so
 * the next start begins fresh. changeTransaction swaps the held status, and afterPropertiesSet
 * supplies a default definition when none was injected.
 */
package com.bravatro.glueframework.transaction;

import com.bravatro.glueframework.GlueException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;

public class GlueDataSourceTransactionManager extends DataSourceTransactionManager implements GlueTransactionManager {
	private static final long serialVersionUID = 6430886423996455800L;

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Shared by all threads and read at each startTransaction, so a change affects only
	 * transactions started afterwards.
	 */
	private TransactionDefinition transactionDefinition = null;
	/**
	 * Holds the status of the transaction this manager started on the current thread; null means
	 * none is open.
	 */
	private final ThreadLocal<TransactionStatus> transactionStatusHolder = new ThreadLocal<>();

    private TransactionStatus currentTransactionStatus() {
    	return transactionStatusHolder.get();
    }

	public void setTransactionDefinition(TransactionDefinition transactionDefinition) {
		this.transactionDefinition = transactionDefinition;
		logger.info("[{}] transaction definition is re-configured -> {}", transactionDefinition.getName(), transactionDefinition.toString());
	}

	@Override
	public void startTransaction() throws GlueException {
		if(currentTransactionStatus() == null) {
			TransactionStatus status = getTransaction(transactionDefinition);
			transactionStatusHolder.set(status);
			logger.info("Transaction Start");
		} else {
			logger.warn("------------------------------------------");
			logger.warn("Already transaction was started!!");
			logger.warn("Do not invoke 'startTransaction' twice!!");
			logger.warn("------------------------------------------");
		}
	}

	@Override
	public boolean commit() throws GlueException {
		try {
			TransactionStatus status = currentTransactionStatus();
			if(status == null) {
				logger.warn("Transaction Status is empty. Commit operation is aborted");
				return false;
			}

			super.commit(status);
			logger.info("Commit Complete");
			return true;
		} catch (TransactionException e) {
			logger.info("fail to Commit");
			throw new GlueException(e.getMessage(), e);
		} finally {
			transactionStatusHolder.remove();
			logger.info("Transaction Status is cleared");
		}
	}

	@Override
	public boolean rollback() throws GlueException {
		try {
			TransactionStatus status = currentTransactionStatus();
			if(status == null) {
				logger.warn("Transaction Status is empty. Rollback operation is aborted");
				return false;
			}

			super.rollback(status);
			logger.info("Rollback Complete");
			return true;
		} catch (TransactionException e) {
			logger.info("fail to Rollback");
			throw new GlueException(e.getMessage(), e);
		} finally {
			transactionStatusHolder.remove();
			logger.info("Transaction Status is cleared");
		}
	}

	@Override
	public TransactionStatus changeTransaction(TransactionStatus status) throws GlueException {
		TransactionStatus oldStatus = currentTransactionStatus();
		transactionStatusHolder.remove();
		try {
			if (status == null) {
				logger.info("creating new Transaction");
				startTransaction();
			} else {
				if(oldStatus != null && !oldStatus.isCompleted()) {
					logger.warn("previous transaction is not completed...");
				}

				transactionStatusHolder.set(status);
				logger.info("TransactionStatus in ThreadLocal is changed: input transaction");
			}

			return oldStatus;
		} catch (TransactionException e) {
			throw new GlueException(e.getMessage(), e);
		}
	}

	@Override
	public void afterPropertiesSet() {
		if(transactionDefinition == null) {
			transactionDefinition = new GlueDefaultTransactionDefinition();
		}
		super.afterPropertiesSet();
	}
}
