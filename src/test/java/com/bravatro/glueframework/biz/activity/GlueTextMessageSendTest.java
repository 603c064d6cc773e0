/*
 * Runs sms-send-service for two receivers and checks the messages the smsSender bean records: one
 * GlueTextMessage per receiver, with text and sender shared by all of them and receivers paired
 * with names by position.
 */
package com.bravatro.glueframework.biz.activity;

import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.GlueTextMessage;
import com.bravatro.glueframework.message.sms.GlueSmsGatewayStub;

import java.util.List;

import org.junit.jupiter.api.Test;

class GlueTextMessageSendTest {

    @Test
    void eachReceiverGetsTheTextThroughTheAdapter() {
        // The list is taken from the bean before the run and only read after it, so the size check
        // of two counts the messages this run produced.
        List<GlueTextMessage> sent = GlueStaticContext.getBeanFactory()
                .getBeanObject("smsSender", GlueSmsGatewayStub.class).getSentMessages();
        // The service reports sent = 2, one per entry of "to". Receivers and names are paired by
        // index, so message 1 carries "010-2" with the second name, while "hello" and "02-100" go
        // into every message.
        assertEquals(2, run("sms-send-service", "text", "hello", "to", new String[] { "010-1", "010-2" },
                "names", new String[] { "Kim", "Lee" }, "from", "02-100").get("sent"));
        assertEquals(2, sent.size());
        assertEquals("010-2", sent.get(1).getReceiver());
        assertEquals("Lee", sent.get(1).getReceiverName());
        assertEquals("hello", sent.get(1).getTextMessage());
        assertEquals("02-100", sent.get(0).getSender());

        // A run without "to" fails with GlueException instead of sending nothing.
        assertThrows(GlueException.class, () -> run("sms-send-service", "text", "hello", "from", "02-100"));
    }
}
