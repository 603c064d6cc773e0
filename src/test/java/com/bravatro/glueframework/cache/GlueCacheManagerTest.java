/*
 * Checks that services and query definitions are loaded once and then served from the cache, for
 * both the cacheManager and jcsCacheManager beans. A second test checks that a search result
 * cached under a named key is reused even after the table changes.
 */
package com.bravatro.glueframework.cache;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bravatro.glueframework.biz.control.GlueService;
import com.bravatro.glueframework.biz.control.GlueServiceManagerImpl;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.manager.GlueQueryManagerImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueCacheManagerTest {

    private static <T> T bean(String id, Class<T> type) {
        return GlueStaticContext.getBeanFactory().getBeanObject(id, type);
    }

    @ParameterizedTest
    @ValueSource(strings = { "cacheManager", "jcsCacheManager" })
    void servicesAndQueriesAreLoadedOnceIntoTheCache(String cacheId) throws Exception {
        // The parameterized test runs once per bean id, with a fresh service manager and query
        // manager on that cache each time.
        GlueCacheManager cache = bean(cacheId, GlueCacheManager.class);
        GlueCacheLoader serviceLoader = bean("serviceLoader", GlueCacheLoader.class);
        GlueServiceManagerImpl services = new GlueServiceManagerImpl(cache, serviceLoader);
        // The second getService returns the same instance, and the cache holds that same instance
        // under the service name in _service-region.
        GlueService service = services.getService("flow-commit-service");
        assertSame(service, services.getService("flow-commit-service"));
        assertSame(service, cache.getCacheObject("flow-commit-service", "_service-region"));

        GlueQueryManagerImpl queries = new GlueQueryManagerImpl(cache, bean("queryLoader", GlueCacheLoader.class));
        // afterPropertiesSet runs before the lookup, and the definition is then found in
        // _sql-region under its id, flow.count.
        queries.afterPropertiesSet();
        assertEquals("flow.count", queries.getQueryDefinition("flow.count").getId());
        assertNotNull(cache.getCacheObject("flow.count", "_sql-region"));
    }

    @Test
    void searchCacheKeyInTheNamedCacheManager() {
        JdbcTemplate jdbc = flowTable();
        // The first run caches its result under flowCountJcs. The insert changes FLOW_ITEM, yet
        // the second run returns the very same object, and jcsCacheManager holds it under that
        // key.
        Object first = run("jdbc-search-jcs-service").get("found");
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one')");
        assertSame(first, run("jdbc-search-jcs-service").get("found"));
        assertSame(first, bean("jcsCacheManager", GlueCacheManager.class).getCacheObject("flowCountJcs"));
    }
}
