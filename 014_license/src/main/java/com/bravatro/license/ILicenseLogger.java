/*
 * Logging sink receiving license messages at debug, info and error levels.
 */
package com.bravatro.license;

public interface ILicenseLogger {
	public void debug(String message);

	public void info(String message);

	public void error(String message);

	public void error(String message, Throwable t);
}
