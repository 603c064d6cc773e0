/*
 * For each H2 compatibility mode, creates ORDER_SEQ starting at 1 in a separate in-memory
 * database. It then builds the matching GlueSequence implementation and reads three successive
 * values as long, int and string.
 */
package com.bravatro.glueframework.dao.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Function;

import javax.sql.DataSource;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class GlueSequenceTest {

    @ParameterizedTest
    @CsvSource({ "Oracle, oracle", "PostgreSQL, postgres", "HSQLDB, hsql" })
    void sequenceCountsUpInTheH2ModeOfItsDatabase(String mode, String kind) {
        // The name differs per kind so each case gets its own database, and DB_CLOSE_DELAY=-1
        // keeps it alive after the connection that created the sequence closes.
        DataSource ds = new DriverManagerDataSource("jdbc:h2:mem:seq" + kind + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1", "sa", "");
        new JdbcTemplate(ds).execute("CREATE SEQUENCE ORDER_SEQ START WITH 1");
        // kind picks the constructor; any kind other than oracle or postgres, here hsql, gets
        // GlueHsqlSequence.
        Function<DataSource, GlueSequence> make = switch (kind) {
            case "oracle" -> GlueOracleSequence::new;
            case "postgres" -> GluePostgreSQLSequence::new;
            default -> GlueHsqlSequence::new;
        };
        GlueSequence sequence = make.apply(ds);
        // Each call draws the next value, so the three reads see 1, 2 and "3".
        assertEquals(1L, sequence.getNextLongValue("ORDER_SEQ"));
        assertEquals(2, sequence.getNextIntValue("ORDER_SEQ"));
        assertEquals("3", sequence.getNextStringValue("ORDER_SEQ"));
    }
}
