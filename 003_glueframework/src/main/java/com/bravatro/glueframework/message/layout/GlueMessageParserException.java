/*
 * Thrown when parsing hits short input, a bad number or date, or a wrapped failure.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;

public class GlueMessageParserException extends GlueException {

	private static final long serialVersionUID = 1L;

	public GlueMessageParserException(String s) {
		super(s);
	}

	public GlueMessageParserException(String s, Throwable ex) {
		super(s, ex);
	}
}
