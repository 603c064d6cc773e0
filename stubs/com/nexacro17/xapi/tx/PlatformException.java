/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served: a failure to
 * read or write platform data.
 */
package com.nexacro17.xapi.tx;

public class PlatformException extends Exception {

	private static final long serialVersionUID = 1L;

	public PlatformException(String message, Throwable cause) {
		super(message, cause);
	}
}
