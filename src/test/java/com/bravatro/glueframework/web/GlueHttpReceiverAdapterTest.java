/*
 * Sends form fields ifd, timestamp, sequence and message to /receiver and checks the status the
 * receiver answers: 900 when the transaction code carried in the message runs its service and
 * writes its row to SAMPLE_MSG, and 700 when the code names no service.
 */
package com.bravatro.glueframework.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravatro.glueframework.GlueTestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class GlueHttpReceiverAdapterTest {

    /**
     * The field is static, so JUnit registers the extension at class level and both tests share
     * one server.
     */
    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();

    @Test
    void messageRunsItsServiceAndWritesTheRow() throws Exception {
        var response = server.postForm("/receiver",
                Map.of("ifd", "IF1", "timestamp", "20261218", "sequence", "77", "message", "SAMPLE01hello"));

        assertEquals(900, response.statusCode());
        // This opens a separate connection to the same in-memory H2 database, so the row must be
        // there under sequence 77, which is compared as text.
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:glue", "sa", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT MESSAGE FROM SAMPLE_MSG WHERE SEQ = '77'")) {
            rs.next();
            assertEquals("SAMPLE01hello", rs.getString(1));
        }
    }

    @Test
    void unknownTransactionCodeAnswersFailure() throws Exception {
        var response = server.postForm("/receiver",
                Map.of("ifd", "IF1", "timestamp", "20261218", "sequence", "78", "message", "NOSUCH01hello"));

        assertEquals(700, response.statusCode());
    }
}
