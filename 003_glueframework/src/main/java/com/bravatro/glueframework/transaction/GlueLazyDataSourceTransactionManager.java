/*
 * Defers the end of a transaction. Plain commit and rollback do nothing and return false.
 * startTransaction registers this manager in the thread's GlueLazyTransactionManagerHolder list,
 * so later code can end it through lazyCommit or lazyRollback, which run the parent's real commit
 * and rollback. changeTransaction always throws.
 */
package com.bravatro.glueframework.transaction;

import com.bravatro.glueframework.GlueException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.TransactionStatus;

public class GlueLazyDataSourceTransactionManager extends GlueDataSourceTransactionManager implements GlueLazyTransactionManager {
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	public GlueLazyDataSourceTransactionManager() {
		super();
	}

	@Override
	public boolean lazyCommit() throws GlueException {
		return super.commit();
	}

	@Override
	public boolean lazyRollback() throws GlueException {
		return super.rollback();
	}

	@Override
	public void startTransaction() throws GlueException {
		super.startTransaction();
		GlueLazyTransactionManagerHolder.register(this);
		if(logger.isDebugEnabled()) {
			logger.debug("registering GlueLazyTransactionManager - {}", this);
		}
	}

	@Override
	public boolean commit() throws GlueException {
		if(logger.isDebugEnabled()) {
			logger.debug("pausing commit operation");
		}
		return false;
	}

	@Override
	public boolean rollback() throws GlueException {
		if(logger.isDebugEnabled()) {
			logger.debug("pausing rollback operation");
		}
		return false;
	}

	@Override
	public TransactionStatus changeTransaction(TransactionStatus status) throws GlueException {
		throw new GlueException("not supported..");
	}
}
