/*
 * Checks the lazy transaction path in two ways. Inside the chain of
 * GlueLazyTransactionReleaseFilter, lazy-insert-search-service inserts a row and returns a
 * cursor-based row set that reads both rows, while another thread sees only the committed one;
 * once doFilter returns, both rows are committed. Separately, a GlueLazyJdbcDao over a data source
 * that records its statements must reach a row past its fetch size by overall index, and must
 * leave every statement closed once the list is cleared.
 */
package com.bravatro.glueframework.web;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.biz.activity.FlowItem;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.jdbc.GlueLazyJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueCursorBasedRowSet;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DelegatingDataSource;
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
        // The lambda is the rest of the chain, so everything in it runs while the request is still
        // open, and the assertions after doFilter run only after the filter has ended the request.
        new GlueLazyTransactionReleaseFilter().doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            GlueContext context = run("lazy-insert-search-service", "ID", 2, "NAME", "two");
            req.setAttribute("GlueContext", context);
            GlueCursorBasedRowSet<?> rows = assertInstanceOf(GlueCursorBasedRowSet.class, context.get("found"));
            while (rows.hasNext()) {
                // two is read here although its insert is not yet committed, so the cursor reads
                // within the request's own transaction.
                seenDuringRequest.add(((FlowItem) rows.next()).getName());
            }
            // Expected to be 1, because at this point only the row inserted before the request is
            // committed.
            committedDuringRequest.add(countFromAnotherThread(jdbc));
        });

        assertEquals(List.of("one", "two"), seenDuringRequest);
        assertEquals(List.of(1), committedDuringRequest);
        // Two rows seen by this JdbcTemplate after the filter returns means the insert was
        // committed at the end of the request.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM FLOW_ITEM", Integer.class));
    }

    @Test
    void cursorRowSetReadsByOverallIndexAndLeavesNoStatementOpen() throws Exception {
        JdbcTemplate jdbc = flowTable();
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one'), (2, 'two'), (3, 'three')");
        List<Statement> prepared = new ArrayList<>();
        GlueLazyJdbcDao dao = new GlueLazyJdbcDao();
        dao.setDataSource(recording(jdbc.getDataSource(), prepared));
        // Borrows the query manager of the lazyDao bean, so flow.selectBeans resolves as it does
        // for that bean while the data source is the recording one.
        dao.setQueryManager(GlueStaticContext.getBeanFactory().getBeanObject("lazyDao", GlueLazyJdbcDao.class).getQueryManager());
        // With two rows per fetch and three rows in the table, get(2) below has to reach past the
        // first fetch.
        dao.setFetchSize(2);

        List<FlowItem> rows = dao.find("flow.selectBeans");
        assertFalse(rows.isEmpty());
        assertEquals("three", rows.get(2).getName());
        // Clearing the list is the point after which every statement that was prepared must be
        // closed.
        rows.clear();
        assertEquals(2, prepared.size());
        for (Statement statement : prepared) {
            assertTrue(statement.isClosed());
        }
    }

    /** The given data source, keeping every statement that its connections prepare. */
    private static DataSource recording(DataSource dataSource, List<Statement> prepared) {
        return new DelegatingDataSource(dataSource) {
            @Override
            public Connection getConnection() throws SQLException {
                Connection connection = dataSource.getConnection();
                // Every Connection method passes through this handler. Any result that is a
                // Statement, which includes prepared and callable ones, is kept in the list; only
                // the no-argument getConnection is wrapped this way.
                return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
                        (proxy, method, args) -> {
                            Object result = method.invoke(connection, args);
                            if (result instanceof Statement) {
                                prepared.add((Statement) result);
                            }
                            return result;
                        });
            }
        };
    }

    /** Counts the rows on a connection of another thread, which sees only committed rows. */
    private static int countFromAnotherThread(JdbcTemplate jdbc) {
        // A one-element array is used because the lambda cannot assign a local variable of this
        // method.
        int[] count = new int[1];
        Thread t = new Thread(() -> count[0] = jdbc.queryForObject("SELECT COUNT(*) FROM FLOW_ITEM", Integer.class));
        t.start();
        try {
            // join waits for the query to finish and makes the value written by the other thread
            // visible here.
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return count[0];
    }
}
