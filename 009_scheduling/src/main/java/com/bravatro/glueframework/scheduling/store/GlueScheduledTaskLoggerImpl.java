/*
 * Implements the task logger with debug messages only and writes nothing to a database; startTask
 * always returns null, so the key later passed to endTask is null.
 */
package com.bravatro.glueframework.scheduling.store;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueScheduledTaskLoggerImpl implements GlueScheduledTaskLogger {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public Object startTask(Object obj) {

        logger.debug("started task");
        return null;
    }
    
    @Override
    public void endTask(Object obj) {
    	logger.debug("ended task");
    }
    
    @Override
    public void endTask(Object obj, Throwable t) {
        logger.debug("ended task");
    }
}
