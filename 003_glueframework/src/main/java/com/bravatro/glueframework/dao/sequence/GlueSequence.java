/*
 * Contract for fetching the next value of a named database sequence as long, int or text.
 */
package com.bravatro.glueframework.dao.sequence;

public interface GlueSequence {

	long getNextLongValue(String sequenceName);

	int getNextIntValue(String sequenceName);

	String getNextStringValue(String sequenceName);

}
