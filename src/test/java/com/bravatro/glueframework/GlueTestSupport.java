package com.bravatro.glueframework;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs services through the controller, as the program does, against the H2 database of the start.
 */
public final class GlueTestSupport {

    private GlueTestSupport() {
    }

    public static JdbcTemplate jdbc() {
        return new JdbcTemplate(GlueStaticContext.getBeanFactory().getBeanObject("dataSource", DataSource.class));
    }

    /** A fresh FLOW_ITEM table (ID, NAME, CREATED_BY, UPDATED_BY). */
    public static JdbcTemplate flowTable() {
        JdbcTemplate jdbc = jdbc();
        jdbc.execute("DROP TABLE IF EXISTS FLOW_ITEM");
        jdbc.execute("CREATE TABLE FLOW_ITEM (ID INT PRIMARY KEY, NAME VARCHAR(50), CREATED_BY VARCHAR(20), UPDATED_BY VARCHAR(20))");
        return jdbc;
    }

    /** Runs the service with the given context keys and values (key, value, key, value, ...). */
    public static GlueContext run(String serviceName, Object... keyValues) {
        GlueContext context = new GlueDefaultContext();
        for (int i = 0; i < keyValues.length; i += 2) {
            context.put((String) keyValues[i], keyValues[i + 1]);
        }
        context.put("ServiceName", serviceName);
        return GlueBizProvider.getController().doAction(context);
    }
}
