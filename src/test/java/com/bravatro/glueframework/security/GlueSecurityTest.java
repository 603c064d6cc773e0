/*
 * Checks URL, service and view rules kept in the SEC_* tables, which the application reads again
 * on each /security-reload call. Rows written in start() stay for the whole class. Access is
 * judged by HTTP status: 401 for missing or wrong credentials, 403 for a known user without the
 * needed role.
 */
package com.bravatro.glueframework.security;

import static com.bravatro.glueframework.GlueTestSupport.jdbc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueTestServer;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.security.authority.GlueViewAuthorityManager;
import com.bravatro.glueframework.security.vo.GlueRole;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.jdbc.core.JdbcTemplate;

/** Spring Security of the start over HTTP (Basic); users, roles and resources in the SEC_* tables. */
class GlueSecurityTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();
    private static JdbcTemplate jdbc;

    @BeforeAll
    static void start() throws Exception {
        jdbc = jdbc();
        // {noop} is Spring Security's prefix for a password stored as plain text, so both users
        // log in with pw.
        jdbc.update("INSERT INTO SEC_USER (USER_ID, PASSWORD) VALUES ('alice', '{noop}pw'), ('bob', '{noop}pw')");
        jdbc.update("INSERT INTO SEC_USER_ROLE VALUES ('alice', 'ROLE_USER'), ('bob', 'ROLE_GUEST')");
        // /secure* and flow-clear-service are open only to ROLE_USER, which means alice; bob holds
        // only ROLE_GUEST.
        jdbc.update("INSERT INTO SEC_RESOURCE VALUES ('ROLE_USER', 'URL', '/secure*'), ('ROLE_USER', 'SERVICE', 'flow-clear-service')");
        // New rows take effect only after a reload, which is done once per resource type.
        assertTrue(reload("URL").contains("Success!"));
        assertTrue(reload("SERVICE").contains("Success!"));
    }


    /**
     * Returns the answer body: "Success!" for a known type and "Check type!" for any other.
     */
    private static String reload(String type) throws Exception {
        return new String(server.get("/security-reload?ReloadType=" + type).body(), StandardCharsets.UTF_8);
    }

    /**
     * With a null user no Authorization header is sent, which gives the anonymous case.
     */
    private static int status(String path, String user, String password) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url(path)));
        if (user != null) {
            request.header("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
        // Only the status matters, so the body is discarded.
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    @Test
    void userWithTheRoleReachesTheUrlAndRunsTheService() throws Exception {
        assertEquals(200, status("/secure.do?forwardname=index", "alice", "pw"));
        assertEquals(200, status("/run.json?ServiceName=flow-clear-service&result-keys=ServiceName", "alice", "pw"));
    }

    @Test
    void userWithoutTheRoleOrWithAWrongPasswordIsRefused() throws Exception {
        assertEquals(403, status("/secure.do?forwardname=index", "bob", "pw"));
        assertEquals(403, status("/run.json?ServiceName=flow-clear-service&result-keys=ServiceName", "bob", "pw"));
        assertEquals(401, status("/secure.do?forwardname=index", "alice", "wrong"));
        assertEquals(401, status("/secure.do?forwardname=index", null, null));
    }

    @Test
    void grantAddedToTheTablesWorksAfterAReload() throws Exception {
        jdbc.update("INSERT INTO SEC_RESOURCE VALUES ('ROLE_GUEST', 'URL', '/guest*')");
        jdbc.update("INSERT INTO SEC_USER_ROLE VALUES ('bob', 'ROLE_VIEWER')");
        // /guest.do has no rule loaded yet, so anonymous access passes until the URL rules are
        // reloaded.
        assertEquals(200, status("/guest.do?forwardname=index", null, null));
        assertTrue(reload("URL").contains("Success!"));
        // After the reload, /guest* needs ROLE_GUEST: anonymous access gets 401 and bob gets 200.
        assertEquals(401, status("/guest.do?forwardname=index", null, null));
        assertEquals(200, status("/guest.do?forwardname=index", "bob", "pw"));
        assertTrue(reload("VIEW").contains("Success!"));
        assertTrue(reload("OTHER").contains("Check type!"));
    }

    @Test
    void reloadAnswersJsonpWithTheCallback() throws Exception {
        assertEquals("f({\"JsonResult\":\"Success!\"})", reload("URL&callback=f"));
    }

    @Test
    void removingTheLastRuleAndReloadingLiftsIt() throws Exception {
        // With no SERVICE row left and the rules reloaded, bob runs flow-clear-service even though
        // he lacks ROLE_USER.
        jdbc.update("DELETE FROM SEC_RESOURCE WHERE RESOURCE_TYPE = 'SERVICE'");
        assertTrue(reload("SERVICE").contains("Success!"));
        assertEquals(200, status("/run.json?ServiceName=flow-clear-service&result-keys=ServiceName", "bob", "pw"));
        // The rule is put back and reloaded so the service is restricted again, as start() left
        // it.
        jdbc.update("INSERT INTO SEC_RESOURCE VALUES ('ROLE_USER', 'SERVICE', 'flow-clear-service')");
        assertTrue(reload("SERVICE").contains("Success!"));

        GlueRole user = new GlueRole();
        user.setRoleId("ROLE_USER");
        GlueViewAuthorityManager views = GlueStaticContext.getBeanFactory().getBeanObject("viewAuthorityManager", GlueViewAuthorityManager.class);
        jdbc.update("INSERT INTO SEC_VIEW_ROLE VALUES ('ROLE_USER', 'BUTTON', 'save', 'main', 'W')");
        reload("VIEW");
        // One SEC_VIEW_ROLE row for ROLE_USER gives one view authority after the VIEW reload.
        assertEquals(1, views.getViewAuthorities(List.of(user)).size());
        jdbc.update("DELETE FROM SEC_VIEW_ROLE");
        reload("VIEW");
        // With no rows, the manager returns null, not an empty list.
        assertNull(views.getViewAuthorities(List.of(user)));
    }
}
