/*
 * Contract for looking up one query definition by id and reloading all definitions.
 */
package com.bravatro.glueframework.dao.manager;

public interface GlueQueryManager {

	GlueQueryDefinition getQueryDefinition(String queryId);
	
	void reloadAllQueryDefinitions();

}
