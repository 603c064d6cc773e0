/*
 * Checks cache-entry removal across nodes over HTTP. GlueTestServer serves the web application,
 * and remoteNodeCache is the cacheManager bean whose entries the tests put and inspect. Local
 * managers send a removal event to the server's /cache-clear through a GlueHttpCacheEventSender
 * built by sender(). The tests also check the /cache-clear response codes and how the sender
 * behaves with unreachable targets and targets that answer 503.
 */
package com.bravatro.glueframework.cache.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.GlueTestServer;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The web application of the start is the remote node; this test is the node that removes first. */
class GlueRemoteCacheTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();
    /**
     * Looked up once before all tests; every test puts entries here and checks that /cache-clear
     * calls removed them.
     */
    private static GlueCacheManager remoteNodeCache;

    @BeforeAll
    static void start() throws Exception {
        remoteNodeCache = GlueStaticContext.getBeanFactory().getBeanObject("cacheManager", GlueCacheManager.class);
    }


    /**
     * afterPropertiesSet is called only after the target list and retry count are set, and before
     * use. With retries = 1, a target answering 503 is called twice, as the last test counts.
     */
    private static GlueHttpCacheEventSender sender(String url, int retries) throws Exception {
        GlueHttpCacheEventSender sender = new GlueHttpCacheEventSender();
        sender.setTargetUrl(List.of(url));
        sender.setRequestRetryCount(retries);
        sender.afterPropertiesSet();
        return sender;
    }

    @Test
    void removingOnThisNodeRemovesOnTheRemoteNode() throws Exception {
        // The key is put on both sides, and only the local manager removes it; the event it sends
        // makes the remote node drop the key as well.
        GlueRemoteJCSCacheManager local = new GlueRemoteJCSCacheManager();
        local.setCacheEventSender(sender(server.url("/cache-clear"), 0));
        local.afterPropertiesSet();
        local.putCacheObject("shared", "v1", "_default-region");
        remoteNodeCache.putCacheObject("shared", "v1", "_default-region");

        local.removeCacheObject("shared", "_default-region");

        assertFalse(local.isPresent("shared", "_default-region"));
        assertFalse(remoteNodeCache.isPresent("shared", "_default-region"));
    }

    @Test
    void remoteEhCacheManagerMakesItsCache() throws Exception {
        GlueRemoteEhCacheManager local = new GlueRemoteEhCacheManager();
        // The EhCache variant needs the ehcache.xml location set before afterPropertiesSet builds
        // its cache.
        local.setLocation(new org.springframework.core.io.ClassPathResource("ehcache.xml"));
        local.setCacheEventSender(sender(server.url("/cache-clear"), 0));
        local.afterPropertiesSet();
        local.putCacheObject("k", "v", "_default-region");
        assertTrue(local.isPresent("k", "_default-region"));
    }

    @Test
    void severalKeysAreAllRemovedAndNoKeyAnswersTheFailureCode() throws Exception {
        remoteNodeCache.putCacheObject("a", "1", "_default-region");
        remoteNodeCache.putCacheObject("b", "2", "_default-region");
        // Keys go as repeated __cache_key__ query parameters, and the region and requestor go as
        // form fields. Success is answered with status and body 700 after removing both keys,
        // while a request with no key gets 800.
        var response = server.postForm("/cache-clear?__cache_key__=a&__cache_key__=b",
                Map.of("__region_name__", "_default-region", "__requestor__", "test"));
        assertEquals(700, response.statusCode());
        assertEquals("700", response.body());
        assertFalse(remoteNodeCache.isPresent("a", "_default-region") || remoteNodeCache.isPresent("b", "_default-region"));

        var noKey = server.postForm("/cache-clear", Map.of("__region_name__", "_default-region", "__requestor__", "test"));
        assertEquals(800, noKey.statusCode());
    }

    @Test
    void unreachableTargetIsReportedAfterTheOthersAndBusyTargetRetried() throws Exception {
        // Binding port 0 picks a free port, and closing the socket right away leaves a port with
        // nothing listening.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        GlueHttpCacheEventSender toNowhere = sender("http://localhost:" + closedPort + "/cache-clear", 1);
        // With a single unreachable target, sendEvent throws GlueException.
        assertThrows(GlueException.class, () -> toNowhere.sendEvent(new GlueCacheEvent("k", "_default-region")));

        GlueHttpCacheEventSender both = new GlueHttpCacheEventSender();
        both.setTargetUrl(List.of("http://localhost:" + closedPort + "/cache-clear", server.url("/cache-clear")));
        both.afterPropertiesSet();
        remoteNodeCache.putCacheObject("k", "v", "_default-region");
        // The unreachable target comes first, yet the event still reaches the server and removes k
        // before the failure is thrown.
        assertThrows(GlueException.class, () -> both.sendEvent(new GlueCacheEvent("k", "_default-region")));
        assertFalse(remoteNodeCache.isPresent("k", "_default-region"));

        AtomicInteger calls = new AtomicInteger();
        // The busy server counts each request and answers 503 with no body, the -1 length.
        HttpServer busy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        busy.createContext("/", exchange -> {
            calls.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        busy.start();
        try {
            // No exception is expected for 503: the call returns after the first try plus one
            // retry, which makes the count 2.
            sender("http://localhost:" + busy.getAddress().getPort() + "/", 1).sendEvent(new GlueCacheEvent("k", "_default-region"));
        } finally {
            busy.stop(0);
        }
        assertEquals(2, calls.get());
    }
}
