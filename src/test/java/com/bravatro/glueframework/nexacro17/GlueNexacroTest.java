/*
 * Posts platform XML to /run.nx and checks three things. The adaptor, the named service and
 * nexacroView turn dataset rows into table changes and query results into datasets. Input the
 * adaptor cannot read, or an unknown service, answers with ErrorCode -1. Each test starts from the
 * FLOW_ITEM rows one and two that rows() writes.
 */
package com.bravatro.glueframework.nexacro17;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueTestServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.jdbc.core.JdbcTemplate;

/** Platform data (the X-API stand-in's XML) through GlueNexacroAdaptor, the services and nexacroView. */
class GlueNexacroTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();
    private JdbcTemplate jdbc;



    @BeforeEach
    void rows() {
        // The first test calls rows() again partway through, so both save services see the same
        // starting rows.
        jdbc = flowTable();
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one'), (2, 'two')");
    }

    /**
     * The query carries ServiceName, forwardname and result-keys. These pick the service, the view
     * and which results go into the response. The body is sent as text/xml in UTF-8.
     */
    private static HttpResponse<String> post(String query, String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url("/run.nx?" + query)))
                .header("Content-Type", "text/xml").POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /**
     * The dataset holds one row of each state: insert 3, update 2, delete 1, and a normal row 9
     * that must leave the table alone. columnType is the type of the ID column, so a type the
     * adaptor cannot read makes the whole request fail.
     */
    private static String changes(String columnType) {
        return "<Root><Dataset id=\"ds_items\"><ColumnInfo><Column id=\"ID\" type=\"" + columnType + "\"/><Column id=\"NAME\" type=\"2\"/></ColumnInfo><Rows>"
                + "<Row type=\"insert\"><Col id=\"ID\">3</Col><Col id=\"NAME\">three</Col></Row>"
                + "<Row type=\"update\"><Col id=\"ID\">2</Col><Col id=\"NAME\">TWO</Col></Row>"
                + "<Row type=\"delete\"><Col id=\"ID\">1</Col><Col id=\"NAME\">one</Col></Row>"
                + "<Row type=\"normal\"><Col id=\"ID\">9</Col><Col id=\"NAME\">untouched</Col></Row>"
                + "</Rows></Dataset></Root>";
    }

    /**
     * Ordering by ID makes the list comparable: after the changes, ID 2 (TWO) comes before ID 3
     * (three).
     */
    private List<String> names() {
        return jdbc.queryForList("SELECT NAME FROM FLOW_ITEM ORDER BY ID", String.class);
    }

    @Test
    void insertedUpdatedAndDeletedRowsChangeTheTable() throws Exception {
        var saved = post("ServiceName=nx-save-service&forwardname=nexacroView&result-keys=saved", changes("3"));
        assertTrue(saved.body().contains("<Parameter id=\"saved\">inserted: 1 updated: 1 deleted: 1</Parameter>"), saved.body());
        assertTrue(saved.body().contains("<Parameter id=\"ErrorCode\">0</Parameter>"), saved.body());
        // Row 1 is gone and row 9 was never written, so only two names remain.
        assertEquals(List.of("TWO", "three"), names());

        // The table is reset to one and two so that nx-ium-service is checked against the same
        // start, with the same expected outcome.
        rows();
        post("ServiceName=nx-ium-service&forwardname=nexacroView&result-keys=inserted", changes("3"));
        assertEquals(List.of("TWO", "three"), names());
    }

    @Test
    void searchReturnsTheRowsAsADataset() throws Exception {
        String body = post("ServiceName=nx-search-service&forwardname=nexacroView&result-keys=ds_items", "<Root/>").body();
        assertTrue(body.contains("<Dataset id=\"ds_items\">"), body);
        assertTrue(body.contains("<Row><Col id=\"ID\">1</Col><Col id=\"NAME\">one</Col></Row>"), body);
    }

    @Test
    void unreadableDataGetsTheAdaptorsErrorResponseAndNoServiceRuns() throws Exception {
        // Column type "number" is refused before any service runs, so the answer is ErrorCode -1
        // and the table is unchanged.
        var refused = post("ServiceName=nx-save-service&forwardname=nexacroView&result-keys=saved", changes("number"));
        assertTrue(refused.body().contains("<Parameter id=\"ErrorCode\">-1</Parameter>"), refused.body());
        assertEquals(List.of("one", "two"), names());

        var failed = post("ServiceName=no-such-service&forwardname=nexacroView&result-keys=saved", "<Root/>");
        assertTrue(failed.body().contains("<Parameter id=\"ErrorCode\">-1</Parameter>"), failed.body());

        // Without ServiceName the request fails with HTTP 500 rather than an error response.
        var noService = post("forwardname=nexacroView", "<Root/>");
        assertEquals(500, noService.statusCode());
    }
}
