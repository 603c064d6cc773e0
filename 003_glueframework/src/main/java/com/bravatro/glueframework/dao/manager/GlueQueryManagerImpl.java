/*
 * Keeps query definitions in the "_sql-region" cache region, one entry per query id. At start-up
 * and on reload it asks the cache manager for the key "_sql-region" in "_default-region", passing
 * the loader, and expects an id-to-definition map back. It copies each definition into
 * "_sql-region" and then removes that bulk entry. cacheManager and cacheLoader must be set before
 * afterPropertiesSet runs.
 */
package com.bravatro.glueframework.dao.manager;

import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.cache.GlueCacheManager;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class GlueQueryManagerImpl implements GlueQueryManager, DisposableBean, InitializingBean {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	protected GlueCacheManager cacheManager;

	protected GlueCacheLoader cacheLoader;

	public GlueQueryManagerImpl() {
	}

	public GlueQueryManagerImpl(GlueCacheManager cacheManager, GlueCacheLoader cacheLoader) {
		this.cacheManager = cacheManager;
		this.cacheLoader = cacheLoader;
	}

	private void loadAllQueries() {
		String queryRegion = "_sql-region";

		Object cacheObject = cacheManager.getCacheObject(queryRegion, "_default-region", cacheLoader);

		// A result that is not a map, including null, skips copying, but the bulk entry is still
		// removed.
		if(cacheObject != null && cacheObject instanceof Map<?, ?>) {
			@SuppressWarnings("unchecked")
			Map<String, GlueQueryDefinition> definitions = (Map<String, GlueQueryDefinition>) cacheObject;

			logger.trace("{} queries. {}", definitions.size(), definitions.keySet());

			for(String queryId : definitions.keySet()) {
				// An id already present in the region is left as it is and logged as a duplicate
				// rather than overwritten. This can happen, for example, when loading without a
				// prior clear, as in afterPropertiesSet.
				if(!cacheManager.isPresent(queryId, "_sql-region")) {
					cacheManager.putCacheObject(queryId, definitions.get(queryId), "_sql-region");
				} else {
					logger.error(MarkerFactory.getMarker("FATAL")
							, "The Key [{}] is duplicated!", queryId);
				}
			}
		}

		// Drops the bulk map so that only per-id entries remain in the cache.
		cacheManager.removeCacheObject(queryRegion, "_default-region");
	}


	@Override
	public GlueQueryDefinition getQueryDefinition(String queryId) {
		// Passes the loader along with the id and expects a GlueQueryDefinition back.
		return cacheManager.getCacheObject(queryId, "_sql-region", cacheLoader, GlueQueryDefinition.class);
	}

	@Override
	public synchronized void reloadAllQueryDefinitions() {
		try {
			cacheManager.clear("_sql-region");

			loadAllQueries();
		} catch (Throwable e) {
			logger.error(MarkerFactory.getMarker("FATAL"), "Fail to reload query definitions", e);
		}
	}

	// setter
	public void setCacheManager(GlueCacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	public void setQueryLoader(GlueCacheLoader queryLoader) {
		this.cacheLoader = queryLoader;
	}
	
	
	
	
	/**
	 * A load failure is only logged, so the bean still starts, possibly with an empty region.
	 */
	public void afterPropertiesSet() throws Exception {
		Assert.notNull(cacheManager, "GlueCacheManager must be provided");
		Assert.notNull(cacheLoader, "GlueCacheLoader must be provided");

		synchronized (cacheLoader) {
			try {
				loadAllQueries();
			} catch(Throwable e) {
				logger.error(MarkerFactory.getMarker("FATAL"), "Fail to load query definitions", e);
			}
		}
	}

	public void destroy() throws Exception {
		cacheManager.clear("_sql-region");
		
		logger.info("clear cache in '{}'", "_sql-region");
	}
}
