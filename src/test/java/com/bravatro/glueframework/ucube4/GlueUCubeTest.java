/*
 * Sends messages through broker SB1, which is started, and SB2, which is not. Whether each send
 * reached SAMPLE01-service is judged by the rows that service writes to SAMPLE_MSG.
 */
package com.bravatro.glueframework.ucube4;

import static com.bravatro.glueframework.GlueTestSupport.jdbc;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.layout.GlueMessageSenderException;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The EAI broker is the stand-in of stubs/: it hands what is sent to the listener of ucube/eai-broker.properties. */
class GlueUCubeTest {

    /** Waits up to 10 seconds for the rows that SAMPLE01-service writes for the received messages. */
    private static List<String> received(String like) throws InterruptedException {
        // Sleeps before each query and stops at the first non-empty result, so a call may return
        // before every expected row exists. After 100 tries it returns an empty list.
        List<String> rows = List.of();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(100);
            rows = jdbc().queryForList("SELECT MESSAGE FROM SAMPLE_MSG WHERE MESSAGE LIKE ? ORDER BY MESSAGE", String.class, like);
        }
        return rows;
    }

    @Test
    void sentMessageRunsTheServiceOfItsTc() throws Exception {
        // The text starts with SAMPLE01, the TC whose service writes the row.
        run("ucube-send-SB1-service", "msg", "SAMPLE01 via u-CUBE");
        assertEquals(List.of("SAMPLE01 via u-CUBE"), received("% via u-CUBE"));

        run("ucube-send-SB1-service", "msg", List.of("SAMPLE01 batch a", "SAMPLE01 batch b"));
        // received returns on the first matching row, so the pause lets the second batch message
        // arrive too.
        Thread.sleep(500);
        assertEquals(List.of("SAMPLE01 batch a", "SAMPLE01 batch b"), received("% batch %"));
    }

    @Test
    void brokerThatIsNotStartedSendsNothingAndTheSendFails() throws Exception {
        GlueUCubeManager manager = GlueStaticContext.getBeanFactory().getBeanObject("ucubeManager", GlueUCubeManager.class);
        // SB2 is not started, so a single send returns -1, and a batch gives -1 for its one
        // message.
        assertEquals(-1, manager.sendMessage("SB2", "IF001", "SAMPLE01 lost"));
        assertArrayEquals(new int[] { -1 }, manager.sendMessages("SB2", "IF001", List.of("SAMPLE01 lost")));
        // The send services throw instead of returning -1.
        assertThrows(GlueMessageSenderException.class, () -> run("ucube-send-SB2-service", "msg", "SAMPLE01 lost"));
        assertThrows(GlueMessageSenderException.class, () -> run("ucube-send-old-service", "msg", "SAMPLE01 lost"));
        // An empty result never ends the poll early, so this waits the full 10 seconds before
        // confirming nothing arrived.
        assertEquals(List.of(), received("% lost"));
    }
}
