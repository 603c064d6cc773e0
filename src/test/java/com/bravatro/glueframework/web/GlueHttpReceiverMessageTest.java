/*
 * Sends one fixed-length record to /receiver, first as the message text and then as the path of a
 * file with type f or F, and checks the status each time. The text is expected to give 900 and a
 * FLOW_ITEM row named apple. A file holding the record twice gives 900, and a file whose one line
 * is too short for the record gives 700.
 */
package com.bravatro.glueframework.web;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravatro.glueframework.GlueTestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueHttpReceiverMessageTest {

    /**
     * The row this record writes is expected under ID 5 with the name apple, without the spaces
     * that pad it in the record.
     */
    private static final String LINE = "MSGT0001apple     0000123420261218A01005B02007";

    @Test
    void fixedLengthTextAndFileAreParsedByTheirService(@TempDir Path dir) throws Exception {
        try (GlueTestServer server = new GlueTestServer()) {
            JdbcTemplate jdbc = flowTable();
            var text = server.postForm("/receiver", Map.of("ifd", "I", "timestamp", "1", "sequence", "1", "message", LINE));
            assertEquals(900, text.statusCode());
            assertEquals("apple", jdbc.queryForObject("SELECT NAME FROM FLOW_ITEM WHERE ID = 5", String.class));

            Path file = Files.writeString(dir.resolve("MSGT0001.txt"), LINE + "\n" + LINE + "\n");
            // Lower-case f is expected to be accepted as the file type, just as F is.
            var lowerF = server.postForm("/receiver",
                    Map.of("ifd", "I", "timestamp", "1", "sequence", "2", "type", "f", "message", file.toString()));
            assertEquals(900, lowerF.statusCode());

            Path shortFile = Files.writeString(dir.resolve("MSGT0001-short.txt"), "MSGT0001abc\n");
            var broken = server.postForm("/receiver",
                    Map.of("ifd", "I", "timestamp", "1", "sequence", "3", "type", "F", "message", shortFile.toString()));
            assertEquals(700, broken.statusCode());
        }
    }
}
