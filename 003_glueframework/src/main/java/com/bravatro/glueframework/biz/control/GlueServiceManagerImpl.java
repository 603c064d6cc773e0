/*
 * Serves service definitions from a GlueCacheManager and passes the configured loader with every
 * request. Single services live in region "_service-region", keyed by name. loadAllService first
 * asks "_default-region" for the reserved key "_service-region" to get every name, then fetches
 * each service so it becomes cached.
 */
package com.bravatro.glueframework.biz.control;

import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.cache.GlueCacheManager;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class GlueServiceManagerImpl implements GlueServiceManager ,DisposableBean, InitializingBean{
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	protected GlueCacheManager cacheManager;
	protected GlueCacheLoader  serviceLoader;
	
	private boolean preloading = false;
	
	public GlueServiceManagerImpl() {
		
	}
	
	public GlueServiceManagerImpl(GlueCacheManager cacheManager, GlueCacheLoader serviceLoader) {
		this.cacheManager = cacheManager;
		this.serviceLoader = serviceLoader;
	}
	
	public GlueService getService(String serviceName) {
		
		// The loaders in this package treat any key other than "_service-region" as a service name
		// and build a GlueService for it.
		GlueService service = cacheManager.getCacheObject(serviceName, "_service-region", serviceLoader, GlueService.class);
		
		return service;
	}
	
	@Override
	public void loadAllService() {
		Object retObj = cacheManager.getCacheObject("_service-region", "_default-region", serviceLoader);
		
		// Only a Set result is walked; null or any other type skips the warm-up without error.
		if(retObj != null && retObj instanceof Set<?>) {
			Set<String> files = (Set<String>) retObj;
			
			for(String serviceName : files) {
				getService(serviceName);
			}
		}
		
		cacheManager.removeCacheObject("_service-region", "_default-region");
	}

	@Deprecated
	public void setExtraServiceNames(List<String> extraServiceNames) {
		// for old member
	}	
	
	public void setCacheManager(GlueCacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	public void setServiceLoader(GlueCacheLoader serviceLoader) {
		this.serviceLoader = serviceLoader;
	}

	public void setPreloading(boolean preloading) {
		this.preloading = preloading;
	}

	/**
	 * Both collaborators are required. With preloading on, every service is loaded during
	 * initialization rather than on its first request.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		
		Assert.notNull(this.cacheManager, "GlueCacheManager must be provided");
		Assert.notNull(this.serviceLoader, "GlueCacheLoader must be provided");
		
		if (this.preloading) {
			loadAllService();
		}
	}

	@Override
	public void destroy() throws Exception {
		
		// Only the service region is cleared on shutdown.
		this.cacheManager.clear("_service-region");
		logger.info("clear cache in '{}'", "_service-region");
	}




}
