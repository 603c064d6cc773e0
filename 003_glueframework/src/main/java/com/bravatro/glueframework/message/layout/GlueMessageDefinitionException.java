/*
 * Thrown when loading a layout definition fails, or when the query returns no rows for a
 * transaction code.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;

public class GlueMessageDefinitionException extends GlueException {

	private static final long serialVersionUID = 1L;

	public GlueMessageDefinitionException(String s) {
		super(s);
	}

	public GlueMessageDefinitionException(String s, Throwable ex) {
		super(s, ex);
	}
}
