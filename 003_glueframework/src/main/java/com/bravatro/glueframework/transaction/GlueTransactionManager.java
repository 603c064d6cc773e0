/*
 * Contract for a transaction driven through no-argument start, commit and rollback calls.
 * changeTransaction swaps the held TransactionStatus and returns the previous one, and a setter
 * provides the definition used at start.
 */
package com.bravatro.glueframework.transaction;

import com.bravatro.glueframework.GlueException;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public interface GlueTransactionManager {
    void startTransaction() throws GlueException;
    boolean commit() throws GlueException;
    boolean rollback() throws GlueException;
    TransactionStatus changeTransaction(TransactionStatus newStatus) throws GlueException;
    void setTransactionDefinition(TransactionDefinition transactionDefinition);
}
