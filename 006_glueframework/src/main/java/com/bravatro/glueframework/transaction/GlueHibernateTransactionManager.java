/*
 * Wraps Spring's Hibernate transaction manager so callers can start, commit, roll back or swap a
 * transaction without holding the TransactionStatus themselves, because the status is kept in a
 * per-thread holder. startTransaction opens a transaction with the stored definition only when the
 * calling thread holds none. commit and rollback then use that status and clear the holder in a
 * finally block, so it is cleared whether they succeed, fail or find nothing. changeTransaction
 * replaces the thread's status and returns the previous one, which a caller can pass back in later
 * to restore it.
 */
package com.bravatro.glueframework.transaction;

import com.bravatro.glueframework.GlueException;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;

/**
 * 
 * @see HibernateTransactionManager
 *
 */
public class GlueHibernateTransactionManager extends HibernateTransactionManager implements GlueTransactionManager {

	private static final long serialVersionUID = -6492387472625996994L;

	private final Logger log = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Used by each later startTransaction; it is a GlueDefaultTransactionDefinition until
	 * setTransactionDefinition replaces it.
	 */
	private TransactionDefinition transactionDefinition;

	// TransactionStatus are saved in thread-local-storage
	private final ThreadLocal<TransactionStatus> transactionStatusHolder = new ThreadLocal<TransactionStatus>();

	public GlueHibernateTransactionManager() {
		super();
		this.transactionDefinition = new GlueDefaultTransactionDefinition();
	}

	/**
	 * @see HibernateTransactionManager
	 * @param  sessionFactory hibernate session factory
	 */
	public GlueHibernateTransactionManager(SessionFactory sessionFactory) {
		// this() runs first so the default definition is set before the session factory is
		// attached.
		this();
		super.setSessionFactory(sessionFactory);
	}

	/**
	 * transaction-status in ThreadLocal
	 * 
	 * @return TransactionStatus
	 */
	protected TransactionStatus currentStatus() {
		return this.transactionStatusHolder.get();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTransactionDefinition(TransactionDefinition definition) {
		// Only transactions started after this call use the new definition; a transaction the
		// thread already holds keeps its own.
		this.transactionDefinition = definition;
		log.info("[{}] transaction definition is re-configured -> {}", definition.getName(), definition.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startTransaction() throws GlueException {

		// A second start on the same thread is only logged, so the existing transaction keeps
		// running and no nested one is opened.
		if (this.currentStatus() == null) {
			TransactionStatus transaction = super.getTransaction(this.transactionDefinition);
			this.transactionStatusHolder.set(transaction);
			log.info("Transaction for Hibernate Start");
		} else {
			log.warn("------------------------------------------");
			log.warn("Already transaction was started!!");
			log.warn("Do not invoke 'startTransaction' twice!!");
			log.warn("------------------------------------------");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean commit() throws GlueException {
		try {
			TransactionStatus status = this.currentStatus();
			// Returns false instead of throwing when nothing was started on this thread, for
			// example a commit without a prior startTransaction.
			if (status == null) {
				log.warn("Transaction Status is empty. Commit operation is aborted");
				return false;
			}
			super.commit(status);
			log.info("Commit Complete");
		} catch (TransactionException e) {
			log.info("fail to Commit");
			throw new GlueException(e.getMessage(), e);
		} finally {
			// Clearing in finally means a failed commit leaves no stale status that would make the
			// next startTransaction on this thread do nothing.
			this.transactionStatusHolder.remove(); // remove before transaction-status
			log.info("Transaction Status is cleared");
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean rollback() throws GlueException {
		try {
			TransactionStatus status = this.currentStatus();
			if (status == null) {
				log.warn("Transaction Status is empty. Rollback operation is aborted");
				return false;
			}
			super.rollback(status);
			log.info("Rollback Complete");
		} catch (TransactionException e) {
			log.info("fail to Rollback");
			throw new GlueException(e.getMessage(), e);
		} finally {
			this.transactionStatusHolder.remove();
			log.info("Transaction Status is cleared");
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TransactionStatus changeTransaction(TransactionStatus changedStatus) throws GlueException {

		// Captured before the holder is cleared so it can be returned to the caller.
		TransactionStatus previousStatus = this.currentStatus();

		// remove ThreadLocal
		this.transactionStatusHolder.remove();

		try {
			// Clearing the holder above lets startTransaction see no status and open a new
			// transaction here; a non-null status is installed as given, and an unfinished
			// previous one is only logged.
			if (changedStatus == null) {
				// create new transaction 
				log.info("tring to create new Transaction");
				this.startTransaction();
			} else {

				if (previousStatus != null && !previousStatus.isCompleted()) {
					log.warn("previous transaction is not completed...");
				}

				this.transactionStatusHolder.set(changedStatus);
				log.info("TransactionStatus in ThreadLocal is changed: input transaction");
			}

			// May be null if the thread had no transaction; passing that null back in later starts
			// a new transaction rather than leaving the thread without one.
			return previousStatus;

		} catch (TransactionException e) {
			throw new GlueException(e.getMessage(), e);
		}
	}
}
