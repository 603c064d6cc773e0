/*
 * Defines db-insert-service in the SERVICE_* tables instead of a service file, then runs it
 * through the serviceDBLoader bean and checks preloading into the cache. defineServiceInTables
 * runs once before all tests, so both tests read the same rows. The first test changes the loader
 * of the shared serviceManager bean, and that change stays in place for any later run in the same
 * context.
 */
package com.bravatro.glueframework.biz.control;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueServiceDBLoaderTest {

    private static JdbcTemplate jdbc;

    @BeforeAll
    static void defineServiceInTables() {
        jdbc = flowTable();
        String svc = "db-insert-service";
        // The rows describe one service with a single activity, "save", of type GlueJdbcInsert,
        // run in transaction "tx", whose "success" result leads to "end".
        jdbc.update("INSERT INTO SERVICE_INFO VALUES (?, ?)", svc, "save");
        jdbc.update("INSERT INTO SERVICE_TX_MAPPING VALUES (?, ?, ?)", svc, "tx", "true");
        jdbc.update("INSERT INTO SERVICE_ACTIVITY_INFO VALUES (?, ?, ?)", svc, "save",
                "com.bravatro.glueframework.biz.activity.GlueJdbcInsert");
        jdbc.update("INSERT INTO SERVICE_ACTIVITY_FLOW VALUES (?, ?, ?, ?)", svc, "save", "success", "end");
        // Activity properties: the "dao" bean, SQL key flow.insert, and two parameters filled from
        // the ID and NAME context values, in that order.
        String[][] props = { { "dao", "dao" }, { "sql-key", "flow.insert" }, { "param-count", "2" },
                { "param0", "ID" }, { "param1", "NAME" } };
        for (String[] p : props) {
            jdbc.update("INSERT INTO SERVICE_ACTIVITY_PROPERTY VALUES (?, ?, ?, ?)", svc, "save", p[0], p[1]);
        }
    }

    private static <T> T bean(String id, Class<T> type) {
        return GlueStaticContext.getBeanFactory().getBeanObject(id, type);
    }

    @Test
    void serviceDefinedInTablesRuns() {
        // Pointing the shared serviceManager at serviceDBLoader is what lets run() find a service
        // that exists only in the tables.
        bean("serviceManager", GlueServiceManagerImpl.class).setServiceLoader(bean("serviceDBLoader", GlueCacheLoader.class));
        run("db-insert-service", "ID", 5, "NAME", "from tables");
        // The single insert writes one FLOW_ITEM row whose NAME is "from tables".
        assertEquals(List.of("from tables"), jdbc.queryForList("SELECT NAME FROM FLOW_ITEM", String.class));
    }

    @Test
    void preloadingCachesEveryServiceAndDropsTheNameList() throws Exception {
        GlueCacheManager cache = bean("cacheManager", GlueCacheManager.class);
        // A separate manager on the shared cacheManager; with preloading set, afterPropertiesSet
        // loads every service up front instead of on first use.
        GlueServiceManagerImpl manager = new GlueServiceManagerImpl(cache, bean("serviceDBLoader", GlueCacheLoader.class));
        manager.setPreloading(true);
        manager.afterPropertiesSet();
        // The service is cached in _service-region, and no entry keyed "_service-region" is left
        // in _default-region afterwards.
        assertTrue(cache.isPresent("db-insert-service", "_service-region"));
        assertFalse(cache.isPresent("_service-region", "_default-region"));
    }
}
