package com.bravatro.glueframework.biz.activity;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueRowSet;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class GlueJdbcActivityTest {

    private JdbcTemplate jdbc;

    @BeforeEach
    void table() {
        jdbc = flowTable();
    }

    private void insert(int id, String name) {
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (?, ?)", id, name);
    }

    private List<String> names() {
        return jdbc.queryForList("SELECT NAME FROM FLOW_ITEM ORDER BY ID", String.class);
    }

    @Test
    void insertByNamedParametersAndByList() {
        run("jdbc-insert-named-service", "ID", 1, "NAME", "one");
        GlueContext context = run("jdbc-insert-list-service",
                "rows", List.of(Map.of("ID", 2, "NAME", "two"), Map.of("ID", 3, "NAME", "three")));
        assertEquals(2, context.get("inserted"));
        assertEquals(List.of("one", "two", "three"), names());
    }

    @Test
    void auditValuesAreBoundBeforeTheParameters() {
        run("jdbc-insert-audit-service", "ID", 1, "NAME", "one", "USER_ID", "alice");
        GlueContext context = run("jdbc-touch-audit-service", "USER_ID", "bob");
        assertEquals(1, context.get("touched"));
        assertEquals(Map.of("CREATED_BY", "alice", "UPDATED_BY", "bob"),
                jdbc.queryForMap("SELECT CREATED_BY, UPDATED_BY FROM FLOW_ITEM WHERE ID = 1"));
    }

    @Test
    void modifyByBoundNamesAndDeleteTheCheckedRows() {
        insert(1, "one");
        insert(2, "two");
        insert(3, "three");
        assertEquals(1, run("jdbc-modify-service", "ID", 2, "NEW_NAME", "TWO").get("renamed"));
        GlueContext context = run("jdbc-delete-checked-service",
                "ID", new String[] { "1", "2", "3" }, "chk", new String[] { "0", "2" });
        assertEquals(2, context.get("deleted"));
        assertEquals(List.of("TWO"), names());
    }

    @Test
    void searchByPositionAndByNameAndIntoTheResultType() {
        insert(1, "one");
        insert(2, "two");
        List<?> byId = (List<?>) run("jdbc-search-positional-service", "ID", 2).get("found");
        assertEquals("two", ((Map<?, ?>) byId.get(0)).get("NAME"));
        List<?> byName = (List<?>) run("jdbc-search-named-service", "NAME", "one").get("found");
        assertEquals(1, ((Map<?, ?>) byName.get(0)).get("ID"));
        List<?> beans = (List<?>) run("jdbc-search-beans-service").get("found");
        assertEquals("two", ((FlowItem) beans.get(1)).getName());
        List<FlowItem> whereBeans = GlueStaticContext.getBeanFactory().getBeanObject("dao", GlueJdbcDao.class)
                .find("flow.selectBeans", "ID = 2", null);
        assertEquals("two", whereBeans.get(0).getName());
    }

    @Test
    void cacheKeyServesTheFirstResultAgain() {
        insert(1, "one");
        Object first = run("jdbc-search-cached-service").get("found");
        insert(2, "two");
        assertSame(first, run("jdbc-search-cached-service").get("found"));
    }

    @Test
    void columnManagerGivesTheColumnsOfTheResult() {
        insert(1, "one");
        Object found = run("jdbc-search-columns-service", "ID", 1).get("found");
        GlueRowSet<?> rowSet = assertInstanceOf(GlueRowSet.class, found);
        assertEquals("NAME", rowSet.getColumnDefs()[1].getName());
        assertEquals("one", rowSet.get(0).get("NAME"));
    }

    @Test
    void nativeRunBuildsTableOperationsFromTheMetadata() {
        assertEquals(1, run("jdbc-native-insert-service", "ID", 7, "NAME", "seven").get("FLOW_ITEM_result"));
        assertEquals(1, run("jdbc-native-update-service", "ID", 7, "NAME", "SEVEN").get("FLOW_ITEM_result"));
        List<?> rows = (List<?>) run("jdbc-native-select-service", "ID", 7).get("FLOW_ITEM_resultList");
        assertEquals("SEVEN", ((Map<?, ?>) rows.get(0)).get("NAME"));
        assertEquals(1, run("jdbc-native-delete-service", "ID", 7).get("FLOW_ITEM_result"));
        assertEquals(List.of(), names());
    }
}
