/*
 * Runs the insert, modify, search and delete mapper services on the single SAMPLE_MSG row with SEQ
 * mb1, checking each step's returned count and the table through JDBC. A service that names an
 * unknown statement id must fail.
 */
package com.bravatro.glueframework.biz.activity.mybatis;

import static com.bravatro.glueframework.GlueTestSupport.jdbc;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.GlueException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueMybatisActivityTest {

    /**
     * Reads only the test row's message; an empty list means the row is gone.
     */
    private static List<String> messages(JdbcTemplate jdbc) {
        return jdbc.queryForList("SELECT MESSAGE FROM SAMPLE_MSG WHERE SEQ = 'mb1'", String.class);
    }

    @Test
    void insertModifySearchDeleteThroughTheMapper() {
        JdbcTemplate jdbc = jdbc();
        // "count" is the number of rows the statement affected, 1 for each statement here.
        assertEquals(1, run("mybatis-insert-service", "S", "mb1", "M", "first").get("count"));
        assertEquals(List.of("first"), messages(jdbc));

        assertEquals(1, run("mybatis-modify-service", "S", "mb1", "M", "second").get("count"));
        List<?> found = (List<?>) run("mybatis-search-service", "S", "mb1").get("found");
        // Search rows come back as maps keyed by column name, so the message is under MESSAGE.
        assertEquals("second", ((Map<?, ?>) found.get(0)).get("MESSAGE"));

        assertEquals(1, run("mybatis-delete-service", "S", "mb1").get("count"));
        assertEquals(List.of(), messages(jdbc));
    }

    @Test
    void unknownStatementIdFails() {
        // A statement id the mapper lacks raises GlueException instead of giving an empty result.
        assertThrows(GlueException.class, () -> run("mybatis-unknown-service"));
    }
}
