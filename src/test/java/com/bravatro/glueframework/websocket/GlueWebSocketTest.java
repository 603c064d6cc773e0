/*
 * Connects two JDK WebSocket clients to /ws.do and checks that text sent by one reaches every open
 * session, the sender's included. It also checks that running ws-push-default-service pushes its
 * text value to each session. The push service is expected to succeed with no session open and to
 * throw GlueException when no text is given, while ws-push-skip-service ends quietly in that case.
 */
package com.bravatro.glueframework.websocket;

import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.GlueTestServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class GlueWebSocketTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();

    /** A client that queues every text it receives. */
    private static WebSocket connect(BlockingQueue<String> received) throws Exception {
        // The server's http: URL is turned into a ws: URL for the handshake.
        return HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create(server.url("/ws.do").replace("http:", "ws:")), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
                        received.add(data.toString());
                        // The JDK client delivers one message per request, so each text asks for
                        // the next one; returning null lets the data be released at once.
                        ws.request(1);
                        return null;
                    }
                }).get(10, TimeUnit.SECONDS);
    }

    @Test
    void broadcastAndServicePushReachEveryOpenSession() throws Exception {
        // no session open yet: nothing to send to, and the run succeeds
        run("ws-push-default-service", "text", "nobody");

        BlockingQueue<String> first = new LinkedBlockingQueue<>();
        BlockingQueue<String> second = new LinkedBlockingQueue<>();
        WebSocket a = connect(first);
        // The second client is kept only through its queue.
        connect(second);

        a.sendText("hello all", true).get(5, TimeUnit.SECONDS);
        // poll gives null after 5 seconds with no message, which fails the assertion.
        assertEquals("hello all", first.poll(5, TimeUnit.SECONDS));
        assertEquals("hello all", second.poll(5, TimeUnit.SECONDS));

        run("ws-push-default-service", "text", "from a service");
        assertEquals("from a service", first.poll(5, TimeUnit.SECONDS));
        assertEquals("from a service", second.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void missingMessageFailsUnlessSkipErrorIsSet() {
        assertThrows(GlueException.class, () -> run("ws-push-default-service"));
        run("ws-push-skip-service");
    }
}
