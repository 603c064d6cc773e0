/*
 * GlueException subtype for message-creation errors, carrying a message and optionally a cause.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;

public class GlueMessageCreatorException extends GlueException {

	private static final long serialVersionUID = 1L;

	public GlueMessageCreatorException(String s) {
		super(s);
	}

	public GlueMessageCreatorException(String s, Throwable ex) {
		super(s, ex);
	}
}
