/*
 * Names the cache regions used across the framework; the Ehcache manager throws for any name not
 * configured as a cache.
 */
package com.bravatro.glueframework.cache;

public interface GlueCacheRegions {

    String DEFAULT_REGION = "_default-region";
    
    String SQL_REGION = "_sql-region";
    
    String MESSAGE_DEFINITION_REGION = "_message-definition-region";

    String SERVICE_REGION = "_service-region";

    String COLUMN_REGION = "_column-region";

    String USER_MESSAGE_CACHE_REGION = "_user-message-region";

}
