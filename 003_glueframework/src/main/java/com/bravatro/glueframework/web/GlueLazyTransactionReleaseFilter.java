/*
 * Completes lazy transactions once the rest of the filter chain has finished for a request. It
 * first clears cursor-based row sets stored in the request's GlueContext, then commits or rolls
 * back each held lazy transaction manager, and finally clears the holder.
 */
package com.bravatro.glueframework.web;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.vo.GlueCursorBasedRowSet;
import com.bravatro.glueframework.transaction.GlueLazyTransactionManager;
import com.bravatro.glueframework.transaction.GlueLazyTransactionManagerHolder;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 수행된 모든 트랜젝션과 커서로컬테이블을 해제하는 Filter
 */
public class GlueLazyTransactionReleaseFilter implements Filter {
  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  @Override
  public void destroy() {
  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
    // Starts as true so that an exception escaping the chain skips the reset and the finally block
    // rolls back.
    boolean failed = true;
    try {
      chain.doFilter(request, response);
      failed = false;
    } finally {
      releaseTransactions(request, failed);
    }
  }

  @Override
  public void init(FilterConfig config) throws ServletException {
  }

  private void releaseTransactions(ServletRequest request, boolean failed){
    logger.info("try to handle(clear) GlueLazyTransactionManager & GlueCursorBasedRowSet");
    GlueException failure = null;
    List<GlueLazyTransactionManager> lazyTXMList = GlueLazyTransactionManagerHolder.get();
    if (lazyTXMList != null) {
      // A missing context attribute skips row-set clearing, and rollback then depends on the
      // failed flag alone.
      GlueContext context = (GlueContext)request.getAttribute("GlueContext");

      if (context != null) {
        for (String key : context.keySet()) {
          Object obj = context.get(key);
          if (obj instanceof GlueCursorBasedRowSet){
            logger.trace("cleared GlueCursorBasedRowSet - {}", key);
            ((GlueCursorBasedRowSet)obj).clear();
          }
        }
      }

      boolean isException = failed || (context != null && context.getException() != null);
      logger.debug("GlueLazyTransactionManager - {}", lazyTXMList.size());
      // Managers are completed in reverse list order. For a list of A, B and C, C goes first, then
      // B, then A; if committing B throws, A is rolled back.
      for (int i = lazyTXMList.size() - 1; i > -1; i--) {
        GlueLazyTransactionManager m = lazyTXMList.get(i);
        logger.trace("cleared GlueLazyTransactionManager - {}", m);
        try {
          // Once any completion fails, failure is set, so every later manager rolls back.
          if (isException || failure != null) {
            m.lazyRollback();
          } else {
            m.lazyCommit();
          }
        } catch (GlueException e) {
          logger.error("GlueLazyTransactionManager completion failed - {}", m, e);
          if (failure == null) {
            failure = e;
          }
        }
      }
    }
    // Runs whether or not a list was held.
    GlueLazyTransactionManagerHolder.clear();
    // Throws only when the chain succeeded, so a chain exception is never replaced by this one.
    if (failure != null && !failed) {
      throw new IllegalStateException("lazy transaction completion failed", failure);
    }
  }

}
