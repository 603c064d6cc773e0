/*
 * Runs the hb-* Hibernate services against SAMPLE_ITEM and checks the outcome with plain JDBC
 * queries, so each assertion sees only rows that actually reached the table. empty() deletes every
 * row before each test, so IDs 1 to 3 and the expected name lists always start from nothing. The
 * tests cover single-entity create, modify, search and remove, bulk HQL update and delete, and a
 * rollback.
 */
package com.bravatro.glueframework.biz.activity.hibernate;

import static com.bravatro.glueframework.GlueTestSupport.jdbc;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravatro.glueframework.sample.hibernate.SampleItem;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueHibernateActivityTest {

    private JdbcTemplate jdbc;

    @BeforeEach
    void empty() {
        jdbc = jdbc();
        jdbc.update("DELETE FROM SAMPLE_ITEM");
    }

    /**
     * Sorting by ID keeps list comparisons stable: after the bulk update, IDs 1, 2 and 3 read
     * "five", "five", "c".
     */
    private List<String> names() {
        return jdbc.queryForList("SELECT NAME FROM SAMPLE_ITEM ORDER BY ID", String.class);
    }

    @Test
    void createModifySearchAndRemoveAnEntity() {
        run("hb-create-service", "ID", 1, "NAME", "apple", "QTY", 3);
        assertEquals(List.of("apple"), names());

        // Modify changes only NAME; QTY keeps the 3 from create, which the search result then
        // shows.
        run("hb-modify-service", "ID", 1, "NAME", "pear");
        List<?> found = (List<?>) run("hb-search-service", "NAME", "pear").get("found");
        assertEquals(3, ((SampleItem) found.get(0)).getQty());

        // "removed" holds the count of deleted entities, 1 here, and the table is empty
        // afterwards.
        assertEquals(1, run("hb-remove-service", "ID", 1).get("removed"));
        assertEquals(List.of(), names());
    }

    @Test
    void bulkUpdateAndDeleteByHql() {
        run("hb-create-service", "ID", 1, "NAME", "a", "QTY", 5);
        run("hb-create-service", "ID", 2, "NAME", "b", "QTY", 5);
        run("hb-create-service", "ID", 3, "NAME", "c", "QTY", 9);
        // The HQL update matches the two rows with QTY 5 and reports 2. Row 3, with QTY 9, keeps
        // "c". The delete then removes those same two rows.
        assertEquals(2, run("hb-update-service", "NAME", "five", "QTY", 5).get("updated"));
        assertEquals(List.of("five", "five", "c"), names());
        assertEquals(2, run("hb-delete-service", "QTY", 5).get("deleted"));
        assertEquals(List.of("c"), names());
    }

    @Test
    void rollbackThroughTheTransactionManagerLeavesNoRow() {
        // The run returns normally, yet no row remains, because the service's transaction is
        // rolled back through the transaction manager.
        run("hb-create-rollback-service", "ID", 7, "NAME", "gone", "QTY", 1);
        assertEquals(List.of(), names());
    }
}
