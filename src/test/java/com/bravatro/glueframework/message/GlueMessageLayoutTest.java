/*
 * Checks fixed-length message handling end to end. Layout rows for TC MSGT0001 are written to
 * MSG_LAYOUT once. A create service turns a message into text, and a parse service reads that text
 * back, for both layout sources and both parsing types. Bad input must fail with the matching
 * exception type. The parsing type is set on a shared layout bean, so it stays set for whatever
 * runs next.
 */
package com.bravatro.glueframework.message;

import static com.bravatro.glueframework.GlueTestSupport.jdbc;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.layout.GlueAbstractFixedLengthMessageLayout;
import com.bravatro.glueframework.message.layout.GlueMessageDefinitionException;
import com.bravatro.glueframework.message.layout.GlueMessageParserException;
import com.bravatro.glueframework.message.layout.GlueMessageUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueMessageLayoutTest {

    @BeforeAll
    static void layoutRows() {
        JdbcTemplate jdbc = jdbc();
        // Each row is sequence, kind, name, a type code, decimal places and length, and the name
        // is written into two columns. CODE and QTY come after ITEMS, so the built message carries
        // them once per item.
        Object[][] rows = { { 1, "E", "MSG_ID", 1, 0, 8 }, { 2, "E", "NAME", 1, 0, 10 }, { 3, "E", "AMOUNT", 2, 2, 8 },
                { 4, "E", "DAY", 3, 0, 8 }, { 5, "G", "ITEMS", 1, 0, 2 }, { 6, "GE", "CODE", 1, 0, 3 },
                { 7, "GE", "QTY", 2, 0, 3 } };
        for (Object[] r : rows) {
            jdbc.update("INSERT INTO MSG_LAYOUT VALUES ('MSGT0001', ?, ?, ?, ?, ?, ?, ?)", r[0], r[1], r[2], r[2], r[3], r[4], r[5]);
        }
    }

    /**
     * NAME is a parameter so a multi-byte value can be tested. CODE and QTY each hold two items,
     * one list entry per item.
     */
    private static GlueMessage sample(String name) throws Exception {
        GlueMessage msg = new GlueMESMessageImpl();
        msg.setTCID("MSGT0001");
        msg.setObject("MSG_ID", "MSGT0001");
        msg.setObject("NAME", name);
        msg.setObject("AMOUNT", new BigDecimal("12.34"));
        msg.setObject("DAY", new Timestamp(new SimpleDateFormat("yyyyMMdd").parse("20261218").getTime()));
        msg.setObject("CODE", List.of("A01", "B02"));
        msg.setObject("QTY", List.of(new BigDecimal(5), new BigDecimal(7)));
        return msg;
    }

    @ParameterizedTest
    @CsvSource({ "xml, byte, 42", "db, byte, 42", "xml, string, 46" })
    void createdMessageParsesBackToTheSameValues(String layout, String parsingType, int chars) throws Exception {
        // The bean is shared across cases, so each case sets its own parsing type before it
        // creates or parses anything.
        GlueStaticContext.getBeanFactory().getBeanObject(layout + "Layout", GlueAbstractFixedLengthMessageLayout.class)
                .setMsgParsingType(parsingType);
        Map<?, ?> created = (Map<?, ?>) run("msg-create-" + layout + "-service", "msg", sample("가나")).get("created");
        // The create result maps the TC id to a list of texts, and the first text is the message.
        String text = (String) ((List<?>) created.get("MSGT0001")).get(0);
        // Byte parsing counts field widths in bytes. The two Korean characters therefore fill more
        // of NAME's width, and the text has fewer characters than with string parsing: 42 against
        // 46.
        assertEquals(chars, text.length(), text);

        GlueContext parsed = run("msg-parse-" + layout + "-service", "ReceiveTC", text);
        assertEquals("가나", parsed.get("NAME"));
        assertEquals(new BigDecimal("12.34"), parsed.get("AMOUNT"));
        assertEquals("20261218", new SimpleDateFormat("yyyyMMdd").format(assertInstanceOf(Date.class, parsed.get("DAY"))));
        assertEquals(List.of("A01", "B02"), parsed.get("CODE"));
        // Group values come back one per item under the name plus the item index, so the second
        // QTY, 7, is read as QTY1.
        assertEquals(new BigDecimal(7), parsed.get("QTY1"));
    }

    @Test
    void groupDateUnderItsNumberedKeyAloneIsWritten() throws Exception {
        GlueMessage msg = new GlueMESMessageImpl();
        // Only the numbered key WHEN1 is set, not WHEN. The date must be found for item index 1
        // and written as yyyyMMdd.
        msg.setObject("WHEN1", new Timestamp(new SimpleDateFormat("yyyyMMdd").parse("20261218").getTime()));
        GlueMessageAttributeDefinition when = new GlueMessageAttributeDefinition("GE", 1, "WHEN", "WHEN", "3", 8, 0);
        assertEquals("20261218", GlueMessageUtil.getMsgDate(when, msg, 1));
    }

    @Test
    void shortMessageAndUnknownTcFail() {
        // Eleven characters are fewer than the layout needs, which gives a parser error. NOSUCH01
        // has no layout rows, so the second text gives a definition error instead.
        GlueException tooShort = assertThrows(GlueException.class, () -> run("msg-parse-xml-service", "ReceiveTC", "MSGT0001abc"));
        assertInstanceOf(GlueMessageParserException.class, tooShort);
        GlueException unknown = assertThrows(GlueException.class,
                () -> run("msg-parse-xml-service", "ReceiveTC", "NOSUCH01" + " ".repeat(40)));
        assertInstanceOf(GlueMessageDefinitionException.class, unknown);
    }
}
