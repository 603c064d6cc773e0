/*
 * Default definition for the Glue managers: REQUIRES_NEW propagation and a fixed name, so each
 * startTransaction suspends any Spring transaction already open on the thread and opens its own.
 * The copying constructor takes the other definition as given, without these defaults and without
 * logging.
 */
package com.bravatro.glueframework.transaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class GlueDefaultTransactionDefinition extends DefaultTransactionDefinition {
	private static final long serialVersionUID = 1793118308708315293L;

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

    public GlueDefaultTransactionDefinition() {
        super();
        setPropagationBehavior(PROPAGATION_REQUIRES_NEW);
		setName("glue-transaction-definition");

		logger.info("glue-transaction-definition is created : {}", this.toString());
    }

    public GlueDefaultTransactionDefinition(TransactionDefinition other) {
        super(other);
    }
}
