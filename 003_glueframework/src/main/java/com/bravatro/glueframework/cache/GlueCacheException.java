/*
 * Signals cache failures, such as a region name with no configured cache in the Ehcache manager;
 * both constructors delegate to GlueException.
 */
package com.bravatro.glueframework.cache;

import com.bravatro.glueframework.GlueException;

public class GlueCacheException extends GlueException {

    private static final long serialVersionUID = 1L;

    public GlueCacheException(String msg) {
        super(msg);
    }

    public GlueCacheException(String msg, Throwable ex) {
        super(msg, ex);
    }

}
