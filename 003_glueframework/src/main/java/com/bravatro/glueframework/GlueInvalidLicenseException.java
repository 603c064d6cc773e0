/*
 * Subtype of GlueException that takes only a message, so callers can catch it separately.
 */
package com.bravatro.glueframework;

public class GlueInvalidLicenseException extends GlueException {
    private static final long serialVersionUID = 1L;

    public GlueInvalidLicenseException(String msg) {
        super(msg);
    }
}
