package com.bravatro.glueframework.scheduling;

import com.bravatro.glueframework.GlueException;

/**
 * The Class GlueSchedulerException.
 *
 */
public class GlueSchedulerException extends GlueException {	
	
	private static final long serialVersionUID = -3649759252838174854L;

	/**
	 * Instantiates a new glue scheduler exception.
	 *
	 * @param message the message
	 */
	public GlueSchedulerException(String message) {
		super(message);
	}
	
	/**
	 * Instantiates a new glue scheduler exception.
	 *
	 * @param message the message
	 * @param t the throwable
	 */
	public GlueSchedulerException(String message, Throwable t) {
		super(message, t);
	}

}
