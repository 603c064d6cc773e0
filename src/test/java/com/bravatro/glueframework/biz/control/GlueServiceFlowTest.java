/*
 * Runs flow-* services and checks transitions, failure handling, transaction outcomes, sub-service
 * transactions, context clearing and error cases. table() fetches the FLOW_ITEM JdbcTemplate
 * before each test, and the row assertions expect the table to start each test empty. rows()
 * counts FLOW_ITEM rows for the error test.
 */
package com.bravatro.glueframework.biz.control;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueServiceFlowTest {

    private JdbcTemplate jdbc;

    @BeforeEach
    void table() {
        jdbc = flowTable();
    }

    private int rows() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM FLOW_ITEM", Integer.class);
    }

    @Test
    void routerFollowsTheTransitionWhoseKeyIsInTheContext() {
        // With neither key present the router takes "plain", and with save=1 it takes "saved".
        // Having both save and delete present is an error.
        assertEquals("plain", run("flow-router-service").get("forwardname"));
        assertEquals("saved", run("flow-router-service", "save", "1").get("forwardname"));
        assertThrows(GlueException.class, () -> run("flow-router-service", "save", "1", "delete", "1"));
    }

    @Test
    void failureTransitionTakesOverAfterAnException() {
        // The run returns its context instead of throwing: the exception is recorded there, and
        // forwardname shows the failure transition ended at "recovered".
        GlueContext context = run("flow-failure-service");
        assertEquals("recovered", context.get("forwardname"));
        assertTrue(context.getException() != null);
    }

    @Test
    void transactionCommitsOrRollsBackAsTheServiceFileSays() {
        // The three runs insert IDs 1, 2 and 3, but only the committing service keeps its row. The
        // nocommit run discards "dropped", and the rollback run fails and discards "failed".
        run("flow-commit-service", "ID", 1, "NAME", "kept");
        run("flow-nocommit-service", "ID", 2, "NAME", "dropped");
        assertThrows(GlueException.class, () -> run("flow-rollback-service", "ID", 3, "NAME", "failed"));
        assertEquals(List.of("kept"), jdbc.queryForList("SELECT NAME FROM FLOW_ITEM", String.class));
    }

    @Test
    void subServiceWithANewTransactionKeepsItsRowWhenTheCallerFails() {
        // Both callers fail after their sub-service inserts. The sub-service that uses its own
        // transaction keeps "own", while the one that joins the caller's transaction loses
        // "joined".
        assertThrows(GlueException.class, () -> run("flow-sub-true-service", "ID", 1, "NAME", "own"));
        assertThrows(GlueException.class, () -> run("flow-sub-false-service", "ID", 2, "NAME", "joined"));
        assertEquals(List.of("own"), jdbc.queryForList("SELECT NAME FROM FLOW_ITEM", String.class));
    }

    @Test
    void contextClearEmptiesAndRemovesTheListedKeys() {
        // A mutable ArrayList is needed because the clear step empties the passed list in place,
        // which the next assertion checks.
        List<String> rows = new ArrayList<>(List.of("a", "b"));
        GlueContext context = run("flow-clear-service", "rows", rows, "note", "x", "kept", "y");
        assertTrue(rows.isEmpty());
        // "rows" and "note" are removed from the context, while "kept" is left untouched.
        assertFalse(context.containsKey("rows") || context.containsKey("note"));
        assertEquals("y", context.get("kept"));
    }

    @Test
    void resultWithoutATransitionAndAMissingSqlKeyFail() {
        // A result with no matching transition and an activity without a SQL key both fail, and
        // neither leaves a row.
        assertThrows(GlueException.class, () -> run("flow-notransition-service"));
        assertThrows(GlueException.class, () -> run("flow-nosqlkey-service"));
        assertEquals(0, rows());
    }

    @Test
    void serviceFileInASubfolderOfTheRootRuns() {
        // Service files are found in folders below the service root too.
        assertEquals("subfolder", run("flow-subfolder-service").get("forwardname"));
    }

    @Test
    void unknownServiceFails() {
        assertThrows(GlueException.class, () -> run("no-such-service"));
    }
}
