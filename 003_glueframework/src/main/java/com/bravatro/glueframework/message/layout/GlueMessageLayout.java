/*
 * Contract for a layout: it formats a message into a string, parses a string into a message, and
 * loads a transaction code's definition.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageDefinition;

public interface GlueMessageLayout {

	public String makeMessageString(GlueMessageDefinition definition, GlueMessage message);

	public GlueMessage makeMessageParsing(GlueMessageDefinition definition, String message)
			throws GlueMessageParserException;

	public GlueMessageDefinition getAttributes(String tc) throws GlueMessageDefinitionException;
}
