/*
 * Adds lazyCommit and lazyRollback for ending a transaction whose plain commit or rollback is
 * deferred.
 */
package com.bravatro.glueframework.transaction;

import com.bravatro.glueframework.GlueException;

public interface GlueLazyTransactionManager extends GlueTransactionManager {
	boolean lazyCommit() throws GlueException;
	boolean lazyRollback() throws GlueException;
}
