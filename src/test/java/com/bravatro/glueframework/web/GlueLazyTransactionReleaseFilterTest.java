package com.bravatro.glueframework.web;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.bravatro.glueframework.biz.activity.FlowItem;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.vo.GlueCursorBasedRowSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class GlueLazyTransactionReleaseFilterTest {

    @Test
    void lazyTransactionCommitsWhenTheRequestEnds() throws Exception {
        JdbcTemplate jdbc = flowTable();
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one')");
        List<String> seenDuringRequest = new ArrayList<>();
        List<Integer> committedDuringRequest = new ArrayList<>();

        MockHttpServletRequest request = new MockHttpServletRequest();
        new GlueLazyTransactionReleaseFilter().doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            GlueContext context = run("lazy-insert-search-service", "ID", 2, "NAME", "two");
            req.setAttribute("GlueContext", context);
            GlueCursorBasedRowSet<?> rows = assertInstanceOf(GlueCursorBasedRowSet.class, context.get("found"));
            while (rows.hasNext()) {
                seenDuringRequest.add(((FlowItem) rows.next()).getName());
            }
            committedDuringRequest.add(countFromAnotherThread(jdbc));
        });

        assertEquals(List.of("one", "two"), seenDuringRequest);
        assertEquals(List.of(1), committedDuringRequest);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM FLOW_ITEM", Integer.class));
    }

    /** Counts the rows on a connection of another thread, which sees only committed rows. */
    private static int countFromAnotherThread(JdbcTemplate jdbc) {
        int[] count = new int[1];
        Thread t = new Thread(() -> count[0] = jdbc.queryForObject("SELECT COUNT(*) FROM FLOW_ITEM", Integer.class));
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return count[0];
    }
}
