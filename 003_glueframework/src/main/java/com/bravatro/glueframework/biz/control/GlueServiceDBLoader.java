/*
 * Builds GlueService definitions from relational tables rather than XML files, acting as a cache
 * loader. afterPropertiesSet must run first: it fills sqlStatements with six queries, either built
 * in or taken from a GlueQueryManager, and every load reads from that map. loadCacheObject routes
 * the reserved key "_service-region" to a query that lists all service names, and sends any other
 * key to a per-service load. Each load gets its connection through Spring's DataSourceUtils, so it
 * joins a Spring-managed transaction if one is bound, and releases the connection in finally.
 */
package com.bravatro.glueframework.biz.control;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.dao.manager.GlueQueryManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.Assert;

public class GlueServiceDBLoader implements GlueCacheLoader, InitializingBean {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private DataSource dataSource;
    private GlueQueryManager queryManager;

    /**
     * Used only when a queryManager is set. It maps each of the six logical statement keys to the
     * query id to fetch; when it is null, the logical keys themselves are used as query ids.
     */
    private Map<String, String> queryIdMap = null;	// mapping ex - ( serviceList : queryId )
    /**
     * Maps each logical key to its SQL text. It stays null until afterPropertiesSet, so a load
     * attempted before then fails.
     */
    private Map<String, String> sqlStatements = null;	// statements ex - ( serviceList : Query_String )

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setQueryManager(GlueQueryManager queryManager) {
        this.queryManager = queryManager;
    }

    public void setQueryIdMap(Map<String, String> queryIdMap) {
        this.queryIdMap = queryIdMap;
    }

    @Override
    public Object loadCacheObject(Object key, String region) throws GlueException {

        if ("_service-region".equals(key)) {
            return loadServiceNames();
        } else {
            return loadService((String) key);
        }
    }

    /**
     * The queries must run in this order because each later step writes into the service the first
     * step creates. serviceInfo creates it, transactionManagerInfo fills its transaction-manager
     * flags, and activityList registers each activity before that activity's transitions and
     * properties are attached. Any failure, including the not-found case, is rethrown as a new
     * GlueException with the same message.
     */
    private GlueService loadService(String serviceName) {

        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        PreparedStatement pstmt2 = null;
        ResultSet rs2 = null;

        GlueService service = null;

        boolean isDebugEnabled = logger.isDebugEnabled();

        try {

            connection = DataSourceUtils.getConnection(dataSource);

            if (isDebugEnabled) {
                logger.trace("Param : {}", serviceName);
            }

            // stmt.1 : loadService
            pstmt = connection.prepareStatement(sqlStatements.get("serviceInfo"));
            // Every statement takes the service name as parameter 1, and transitionInfo and
            // propertyInfo also take the activity name as parameter 2. Custom queries must keep
            // this order and the column labels read here.
            pstmt.setObject(1, serviceName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                if (isDebugEnabled) {
                    logger.trace("Result : {}", rs.getString("INITIAL_ACTIVITY"));
                }
                service = new GlueService(serviceName, rs.getString("INITIAL_ACTIVITY"));
            } else {
                // A service with no row is an error, not an empty service. If several rows match,
                // only the first row's INITIAL_ACTIVITY is used.
                throw new GlueException("fail to load service - " + serviceName);
            }


            // close and re-open
            JdbcUtils.closeResultSet(rs);
            // The variable is reused for the next statement, so the old statement is closed first;
            // otherwise finally would only close the last one.
            JdbcUtils.closeStatement(pstmt);
            pstmt = connection.prepareStatement(sqlStatements.get("transactionManagerInfo"));
            pstmt.setObject(1, serviceName);

            // stmt.2 : loadTransactionManager
            rs = pstmt.executeQuery();
            while (rs.next()) {
                if (isDebugEnabled) {
                    logger.trace("Result : {}={}", rs.getString("TX_NAME"), rs.getString("TX_VAL"));
                }
                // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "Y", "1" or null
                // give false. A repeated TX_NAME overwrites the earlier value.
                service.getTransactionManagers().put(rs.getString("TX_NAME"), Boolean.parseBoolean(rs.getString("TX_VAL")));
            }


            // close and re-open
            JdbcUtils.closeResultSet(rs);
            JdbcUtils.closeStatement(pstmt);
            pstmt = connection.prepareStatement(sqlStatements.get("activityList"));
            pstmt.setObject(1, serviceName);

            // stmt.3 : check if there is a activity list in a service
            rs = pstmt.executeQuery();
            while (rs.next()) {

                String activityName = rs.getString("ACTIVITY_NAME");
                // This registration must come before the two nested queries, which reach the
                // activity through getActivityHandler(activityName).
                service.addActivityInfo(activityName, rs.getString("ACTIVITY_CLASS"));

                if (isDebugEnabled) {
                    logger.trace("Result : {}'s class is {}", activityName, rs.getString("ACTIVITY_CLASS"));
                }

                if (isDebugEnabled) {
                    logger.trace("Param : {} {}", serviceName, activityName);
                }

                // The nested statements run on the same connection while the outer activity result
                // set is still open, which relies on the driver allowing several open result sets
                // per connection.
                pstmt2 = connection.prepareStatement(sqlStatements.get("transitionInfo"));
                pstmt2.setObject(1, serviceName);
                pstmt2.setObject(2, activityName);

                // stmt.3-1 : get all activity flow for each activity
                rs2 = pstmt2.executeQuery();
                while (rs2.next()) {
                    service.getActivityHandler(activityName).getTransitions()
                        .put(rs2.getString("TRANSITION_NAME"), rs2.getString("TRANSITION_VAL"));
                    if (isDebugEnabled) {
                        logger.trace("Result {}'s flow : {}->{}",
                                     activityName, rs2.getString("TRANSITION_NAME"), rs2.getString("TRANSITION_VAL"));
                    }
                }

                // These are closed on every iteration so statements do not pile up; the finally
                // block only sees the last pair.
                JdbcUtils.closeResultSet(rs2);
                JdbcUtils.closeStatement(pstmt2);

                pstmt2 = connection.prepareStatement(sqlStatements.get("propertyInfo"));
                pstmt2.setObject(1, serviceName);
                pstmt2.setObject(2, activityName);

                // stmt.3-2 : get all property value list
                rs2 = pstmt2.executeQuery();
                while (rs2.next()) {
                    service.getActivityHandler(activityName).getProperties()
                        .put(rs2.getString("PROPERTY_NAME"), rs2.getString("PROPERTY_VAL"));
                    if (isDebugEnabled) {
                        logger.trace("Result {}'s prroperty, {}:{}",
                                     activityName, rs2.getString("PROPERTY_NAME"), rs2.getString("PROPERTY_VAL"));
                    }
                }

                JdbcUtils.closeResultSet(rs2);
                JdbcUtils.closeStatement(pstmt2);
            }

        } catch (Exception e) {
            throw new GlueException(e.getMessage(), e);
        } finally {
            // JdbcUtils close calls ignore null and swallow close errors, so this cleanup works
            // whichever step failed. Closing an already closed statement again is a no-op under
            // JDBC.
            JdbcUtils.closeResultSet(rs);
            JdbcUtils.closeStatement(pstmt);

            JdbcUtils.closeResultSet(rs2);
            JdbcUtils.closeStatement(pstmt2);

            // The connection is released rather than closed, so a transaction-bound connection
            // stays open for its transaction.
            DataSourceUtils.releaseConnection(connection, dataSource);
        }

        return service;
    }

    /**
     * Duplicate names collapse in the set. A SQLException is logged and rethrown as a
     * GlueException, so callers never get a partial or empty set in place of the real list.
     */
    private Set<String> loadServiceNames() {

        Set<String> result = new HashSet<>();

        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            connection = DataSourceUtils.getConnection(dataSource);

            pstmt = connection.prepareStatement(sqlStatements.get("serviceList"));

            rs = pstmt.executeQuery();

            while (rs.next()) {
                result.add(rs.getString("SERVICE_NAME"));
            }

        } catch (SQLException e) {
            logger.error("fail to get all ServiceName", e);
            throw new GlueException(e.getMessage(), e);
        } finally {
            JdbcUtils.closeResultSet(rs);
            JdbcUtils.closeStatement(pstmt);
            DataSourceUtils.releaseConnection(connection, dataSource);
        }

        return result;
    }

    @Override
    public void afterPropertiesSet() throws Exception {

        Assert.notNull(dataSource, "DataSource must be provided");

        if (queryManager == null) {
            sqlStatements = new HashMap<>();
            sqlStatements.put("serviceList", "select SERVICE_NAME from SERVICE_INFO");
            sqlStatements.put("serviceInfo", "select INITIAL_ACTIVITY from SERVICE_INFO where SERVICE_NAME=?");
            sqlStatements.put("transactionManagerInfo", "select TX_NAME, TX_VAL from SERVICE_TX_MAPPING where SERVICE_NAME=?");
            sqlStatements.put("activityList", "select ACTIVITY_NAME, ACTIVITY_CLASS from SERVICE_ACTIVITY_INFO where SERVICE_NAME=?");
            sqlStatements.put("transitionInfo", "select TRANSITION_NAME, TRANSITION_VAL from SERVICE_ACTIVITY_FLOW where SERVICE_NAME=? and ACTIVITY_NAME=?");
            sqlStatements.put("propertyInfo", "select PROPERTY_NAME, PROPERTY_VAL from SERVICE_ACTIVITY_PROPERTY where SERVICE_NAME=? and ACTIVITY_NAME=?");
        } else {
            if (queryIdMap != null) {
                sqlStatements = new HashMap<String, String>();

                sqlStatements.put("serviceList", queryManager.getQueryDefinition(queryIdMap.get("serviceList")).getQueryStatement());

                sqlStatements.put("serviceInfo", queryManager.getQueryDefinition(queryIdMap.get("serviceInfo")).getQueryStatement());

                sqlStatements.put("transactionManagerInfo", queryManager.getQueryDefinition(queryIdMap.get("transactionManagerInfo")).getQueryStatement());

                sqlStatements.put("activityList", queryManager.getQueryDefinition(queryIdMap.get("activityList")).getQueryStatement());

                sqlStatements.put("transitionInfo", queryManager.getQueryDefinition(queryIdMap.get("transitionInfo")).getQueryStatement());

                sqlStatements.put("propertyInfo", queryManager.getQueryDefinition(queryIdMap.get("propertyInfo")).getQueryStatement());
            } else {
                sqlStatements = new HashMap<String, String>();

                sqlStatements.put("serviceList", queryManager.getQueryDefinition("serviceList").getQueryStatement());

                sqlStatements.put("serviceInfo", queryManager.getQueryDefinition("serviceInfo").getQueryStatement());

                sqlStatements.put("transactionManagerInfo", queryManager.getQueryDefinition("transactionManagerInfo").getQueryStatement());

                sqlStatements.put("activityList", queryManager.getQueryDefinition("activityList").getQueryStatement());

                sqlStatements.put("transitionInfo", queryManager.getQueryDefinition("transitionInfo").getQueryStatement());

                sqlStatements.put("propertyInfo", queryManager.getQueryDefinition("propertyInfo").getQueryStatement());
            }
        }

        logger.trace("{}", sqlStatements);
    }
}
