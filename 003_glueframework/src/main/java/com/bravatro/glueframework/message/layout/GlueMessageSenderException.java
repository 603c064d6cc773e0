/*
 * GlueException subtype for message-sending errors, carrying a message and optionally a cause.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;

public class GlueMessageSenderException extends GlueException {

	private static final long serialVersionUID = 1L;

	public GlueMessageSenderException(String s) {
		super(s);
	}

	public GlueMessageSenderException(String s, Throwable ex) {
		super(s, ex);
	}
}
