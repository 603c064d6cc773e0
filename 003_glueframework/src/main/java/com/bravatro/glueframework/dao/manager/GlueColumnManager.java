/*
 * Looks up column metadata (name, JDBC type, display size, precision, scale) for a query and
 * caches the array in the cache manager's '_column-region'. The array comes either from a
 * ResultSet the caller already holds or from running the query on a DataSource with positional or
 * named arguments. With no cache manager, or when reading fails, the shared DEFAULT_COLUMN_DEFS is
 * returned. The DataSource paths compare by reference, so that fallback is not cached there and a
 * later call retries. afterPropertiesSet requires the cache manager, and destroy clears the
 * region.
 */
package com.bravatro.glueframework.dao.manager;

import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.dao.vo.GlueColumnDef;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.core.ParameterDisposer;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.core.namedparam.ParsedSql;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.Assert;

public class GlueColumnManager implements DisposableBean, InitializingBean {


  private final Logger logger = LoggerFactory.getLogger(getClass());

  private GlueCacheManager cacheManager;

  /**
   * Fallback with a single 'default' column; identity checks on it decide what gets cached.
   */
  private final GlueColumnDef[] DEFAULT_COLUMN_DEFS = new GlueColumnDef[] {
                                                          new GlueColumnDef("default", 0, 0)
                                                      };

  public void setCacheManager(GlueCacheManager cacheManager) {
    this.cacheManager = cacheManager;
  }

  public GlueColumnDef[] getColumnDefinition(DataSource dataSource,
                                             GlueQueryDefinition queryDef,
                                             GlueParameter<?> param) {
    if (cacheManager == null) {
        return DEFAULT_COLUMN_DEFS;
    }

    GlueColumnDef[] colDefs = null;

    boolean isNamedQuery = queryDef.isNamedQuery();
    String queryStmt = queryDef.getQueryStatement();
    String queryId = queryDef.getId();
    // The key is the query id, or the SQL text when the id is 'undefined'; definitions sharing an
    // id share one cache entry.
    String cacheKey = queryId.equals("undefined") ? queryStmt : queryId;

    colDefs = (GlueColumnDef[]) cacheManager.getCacheObject(cacheKey, "_column-region");

    if (colDefs == null) {
        // Named queries go through Spring's NamedParameterUtils, which rewrites ':name' markers to
        // '?' and orders values from the parameter map. Otherwise the parameter must hold a List
        // of positional values, and anything else fails the cast outside any try.
        if (isNamedQuery && param != null) {
            ParsedSql parsedSql = NamedParameterUtils.parseSqlStatement(queryStmt);
            MapSqlParameterSource paramSource = new MapSqlParameterSource((Map<String, ?>) param.getParameter());

            String queryToUse = NamedParameterUtils.substituteNamedParameters(parsedSql, paramSource);
            Object[] args = NamedParameterUtils.buildValueArray(parsedSql, paramSource, null);

            colDefs = queryColumnDefinitions(dataSource, queryToUse, args);
        } else if (param != null) {
            colDefs = queryColumnDefinitions(dataSource, queryStmt, ((List<?>) param.getParameter()).toArray());
        } else {
            //no parameter
            Object[] args = null;
            colDefs = queryColumnDefinitions(dataSource, queryStmt, args);
        }
        if (colDefs != DEFAULT_COLUMN_DEFS) {
            cacheManager.putCacheObject(cacheKey, colDefs, "_column-region");
        }
    }

    return colDefs;
  }


  /**
   * Reads only the metadata of the caller's ResultSet and neither advances nor closes it; the key
   * is the statement text, and a SQLException is logged and the fallback returned uncached.
   */
  public GlueColumnDef[] getColumnDefinition(String queryStatement, ResultSet rs) {
    if (cacheManager == null) {
        return DEFAULT_COLUMN_DEFS;
    }

    GlueColumnDef[] colDefs = null;

    colDefs = (GlueColumnDef[]) cacheManager.getCacheObject(queryStatement, "_column-region");

    if (colDefs == null) {
        try {
            colDefs = readColumnDefinitions(rs);
        } catch (SQLException e) {
            logger.warn("Cannot create Column Definition", e);
            return DEFAULT_COLUMN_DEFS;
        }

        cacheManager.putCacheObject(queryStatement, colDefs, "_column-region");
    }

    return colDefs;
  }

  public GlueColumnDef[] getColumnDefinition(DataSource ds, String query, Object[] prepaidVals) {
    return cacheManager == null ? DEFAULT_COLUMN_DEFS : loadColumnDefinitionCached(ds, query, query, prepaidVals);
  }


  /**
   * Caches under key while executing query, so the cache entry need not be named by the SQL text
   * itself.
   */
  public GlueColumnDef[] getColumnDefinition(DataSource ds, String key, String query, Object[] prepaidVals) {
    return cacheManager == null ? DEFAULT_COLUMN_DEFS : loadColumnDefinitionCached(ds, key, query, prepaidVals);
  }

  protected GlueColumnDef[] loadColumnDefinitionCached(DataSource ds, String key, String query, Object[] prepaidVals) {
    GlueColumnDef[] colDefs = (GlueColumnDef[]) cacheManager.getCacheObject(key, "_column-region");

    if (colDefs == null) {
        colDefs = queryColumnDefinitions(ds, query, prepaidVals);

        if (colDefs != DEFAULT_COLUMN_DEFS) {
            cacheManager.putCacheObject(key, colDefs, "_column-region");
        }
    }

    return colDefs;
  }


  @SuppressWarnings("resource")
  protected GlueColumnDef[] queryColumnDefinitions(final DataSource ds, final  String query, final Object[] prepaidVals  ) {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    GlueArgPreparedStatementSetter paramSetter = null;
    GlueColumnDef[] colDefs = null;

    try {
      con = DataSourceUtils.getConnection(ds);
      ps = con.prepareStatement(query);

      // Null or empty arguments leave the statement unbound, so it must have no placeholders.
      if (prepaidVals != null && prepaidVals.length > 0) {
        paramSetter = new GlueArgPreparedStatementSetter(prepaidVals);
        paramSetter.setValues(ps);
      }

      rs = ps.executeQuery();

      colDefs = readColumnDefinitions(rs);

      return colDefs;
    } catch (Exception e) {
      logger.warn("Cannot create Column Definition", e);

      return DEFAULT_COLUMN_DEFS;
    } finally {
      if (paramSetter != null) {
        paramSetter.cleanupParameters();
      }

      JdbcUtils.closeResultSet(rs);
      JdbcUtils.closeStatement(ps);
      DataSourceUtils.releaseConnection(con, ds);
    }
  }


  protected GlueColumnDef[] readColumnDefinitions(ResultSet rs) throws SQLException {
    ResultSetMetaData meta = rs.getMetaData();
    int len = meta.getColumnCount();
    GlueColumnDef[] retColDefs = new GlueColumnDef[len];

    // i indexes the array from 0, id the JDBC column from 1.
    for (int i = 0, id = 1; i < len; i++, id++) {
      String name = meta.getColumnName(id);
      int type = meta.getColumnType(id);

      int maxLength = -1;
      int precision = -1;
      int scale = -1;
      // BLOB, CLOB
      if ((Types.BLOB != type) && (Types.CLOB != type)) {
        try {
            maxLength = meta.getColumnDisplaySize(id);
            precision = meta.getPrecision(id);
            scale = meta.getScale(id);
        } catch (Exception e) {
            // Do Nothing. Cannot get size using JDBC
        }
      }

      retColDefs[i] = new GlueColumnDef(name, type, maxLength, precision, scale);
    }


    return retColDefs;
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // A Spring-managed bean fails at startup without a cache manager; the null checks above serve
    // instances built without this callback.
    Assert.notNull(cacheManager, "GlueCacheManager must be provided");
  }

  @Override
  public void destroy() throws Exception {
    // Clears the region as a whole rather than key by key.
    cacheManager.clear("_column-region");

    logger.info("clear cache in '{}'", "_column-region");
  }


  /**
   * Binds each argument at JDBC index i+1 with TYPE_UNKNOWN, leaving StatementCreatorUtils to pick
   * the SQL type from the value's Java class; cleanupParameters then releases disposable values.
   */
  private static class GlueArgPreparedStatementSetter implements ParameterDisposer, PreparedStatementSetter {

    private final Object[] args;


    public GlueArgPreparedStatementSetter(Object[] args) {
      this.args = args;
    }

    /* (non-Javadoc)
     * @see org.springframework.jdbc.core.PreparedStatementSetter#setValues(java.sql.PreparedStatement)
     */
    @Override
    public void setValues(PreparedStatement ps) throws SQLException {
      if (this.args != null) {
        for (int i = 0; i < this.args.length; i++) {
          int index = i + 1;
          Object arg = this.args[i];
          StatementCreatorUtils.setParameterValue(ps, index, SqlTypeValue.TYPE_UNKNOWN, null, arg);
        }
      }
    }

    /* (non-Javadoc)
     * @see org.springframework.jdbc.core.ParameterDisposer#cleanupParameters()
     */
    @Override
    public void cleanupParameters() {
      StatementCreatorUtils.cleanupParameters(this.args);
    }


  }

}
