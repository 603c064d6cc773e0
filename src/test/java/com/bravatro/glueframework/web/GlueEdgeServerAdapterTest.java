/*
 * Posts ITRS text, newline-separated KEY=VALUE lines, to /edge and checks both outcomes. A
 * TRANSACTION_CODE that names a service is expected to answer 200 with succeeded in the body and
 * to write its row, which is read back from FLOW_ITEM through the JdbcTemplate that flowTable
 * returns. A code that names none is expected to answer 406.
 */
package com.bravatro.glueframework.web;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueTestServer;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueEdgeServerAdapterTest {

    @Test
    void itrsPropertiesRunTheServiceOrAnswer406() throws Exception {
        try (GlueTestServer server = new GlueTestServer()) {
            JdbcTemplate jdbc = flowTable();
            var ok = server.postForm("/edge", Map.of("ITRS", "TRANSACTION_CODE=flow-commit\nID=9\nNAME=edge\n"));
            assertEquals(200, ok.statusCode());
            assertTrue(ok.body().contains("succeeded"));
            assertEquals("edge", jdbc.queryForObject("SELECT NAME FROM FLOW_ITEM WHERE ID = 9", String.class));

            var failed = server.postForm("/edge", Map.of("ITRS", "TRANSACTION_CODE=no-such\n"));
            assertEquals(406, failed.statusCode());
        }
    }
}
