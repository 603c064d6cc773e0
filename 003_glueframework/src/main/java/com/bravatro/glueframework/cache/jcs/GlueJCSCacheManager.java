/*
 * Implements GlueCacheManager on Apache JCS, creating each region's JCS cache on first use and
 * keeping it in the shared GlueJCSCacheHolder. Every operation resolves its region through
 * getOrCreateCache, so any region name is accepted and no missing-region error arises. JCS
 * CacheException is wrapped in GlueException. No startup work is needed, and destroy only clears
 * the default region.
 */
package com.bravatro.glueframework.cache.jcs;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.cache.GlueCacheRegions;

import org.apache.jcs.JCS;
import org.apache.jcs.access.exception.CacheException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class GlueJCSCacheManager  implements GlueCacheManager, DisposableBean, InitializingBean{

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	protected GlueJCSCacheHolder cacheHolder = GlueJCSCacheHolder.getInstance();
	
	/**
	 * Cache instance를 생성한다.
	 *
	 * @param regionName JCS Cache의 region name
	 * @return JCS  JCS Cache instance
	 */
	private JCS getOrCreateCache(final String regionName) {

		// The holder is checked first so a region's JCS instance is reused by later calls instead
		// of being fetched again.
		JCS cache = (JCS) cacheHolder.getCache(regionName);

		if (cache == null) {
			logger.debug("Cache does not exist for region [{}]. Create new cache object", regionName);
			try {
				// A failure to obtain the region becomes GlueException carrying the original
				// message and cause.
				cache = JCS.getInstance(regionName);
			} catch (CacheException e) {
				throw new GlueException(e.getMessage(), e);
			}

			cacheHolder.putCache(regionName, cache);
		}

		return cache;
	}

	  @Override
	  public Object getCacheObject(Object key) {
	    return getCacheObject(key, GlueCacheRegions.DEFAULT_REGION);
	  }

	  @Override
	  public <T> T getCacheObject(Object key, Class<T> requiredType) {
		return getCacheObject(key, GlueCacheRegions.DEFAULT_REGION, requiredType);
	  }

	  @Override
	public Object getCacheObject(final Object key, final String regionName) {
		return getCacheObject(key, regionName, null, Object.class);
	}

	  @Override
	  public <T> T getCacheObject(Object key, String regionName, Class<T> requiredType) {
		return getCacheObject(key, regionName, null, requiredType);
	  }

	  @Override
	public  Object getCacheObject(final Object key, final String regionName, final GlueCacheLoader cacheLoader) {

		JCS cache = getOrCreateCache(regionName);

		// JCS returns null on a miss; a stored value is returned as is.
		Object cacheObject = cache.get(key);

		// Cache Object가 존재하지 않을 경우 cacheLoader를 호출한다.
		if ((cacheObject == null) && (cacheLoader != null)) {
			// cacheLoader 객체 단위로 동기화한다.
			synchronized (cacheLoader) {
				// Loads through the same loader instance are serialized by locking on that
				// instance.
				cacheObject = cacheLoader.loadCacheObject(key, regionName);
			}

			// A null result isn't cached, so the next miss for this key calls the loader again.
			if (cacheObject != null) {
				try {
					cache.put(key, cacheObject);
				} catch (CacheException e) {
					throw new GlueException(e.getMessage(), e);
				}
			}
		}

		return cacheObject;
	}

	  @SuppressWarnings("unchecked")
	  @Override
	  public <T> T getCacheObject(Object key, String regionName, GlueCacheLoader loader, Class<T> requiredType) {
		  Object cacheObject = getCacheObject(key, regionName, loader);
		  // Unlike the Ehcache manager, there is no Map fallback: a value of the wrong type simply
		  // yields null.
		  if( cacheObject != null && requiredType.isAssignableFrom(cacheObject.getClass()) ) {
			  return (T)cacheObject;
		  }
		  return null;
	  }

	  @Override
	  public void putCacheObject(Object key, Object cacheObject) {
	    putCacheObject(key, cacheObject, GlueCacheRegions.DEFAULT_REGION);
	  }

	  @Override
	public  void putCacheObject(final Object key, final Object cacheObject, final String regionName) {
		JCS cache = getOrCreateCache(regionName);
		try {
			cache.put(key, cacheObject);
		} catch (CacheException e) {
			throw new GlueException(e.getMessage(), e);
		}
	}

	  @Override
	  public  boolean isPresent(Object key) {
		return isPresent(key, GlueCacheRegions.DEFAULT_REGION);
	  }

	  @Override
	public boolean isPresent(final Object key, final String regionName) {

		// Even a presence check creates the region's cache when it doesn't exist yet.
		return (getOrCreateCache(regionName).get(key) != null);
	}

	  @Override
	  public void removeCacheObject(Object key) {
		removeCacheObject(key, GlueCacheRegions.DEFAULT_REGION);
	  }

	  @Override
	public void removeCacheObject(final Object key,final String regionName)  {
		try {
			getOrCreateCache(regionName).remove(key);
		} catch (CacheException e) {
			throw new GlueException(e.getMessage(), e);
		}
	}

	  @Override
	  public void clear() {
	    clear(GlueCacheRegions.DEFAULT_REGION);
	  }

	  @Override
	 public void clear(String regionName) {
		try {
			// Clearing an unknown region first creates it, empty, through getOrCreateCache.
			getOrCreateCache(regionName).clear();
		} catch (CacheException e) {
			throw new GlueException(e.getMessage(), e);
		}

	}
	
	/**
	 * Nothing to prepare, since regions are created lazily by getOrCreateCache.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
	}
	
	@Override
	public void destroy() throws Exception {
		  // Only DEFAULT_REGION is cleared; other regions and the holder's entries stay as they
		  // are.
		  clear(GlueCacheRegions.DEFAULT_REGION);
		  this.logger.info("clear cache in '{}'", GlueCacheRegions.DEFAULT_REGION);
	}




}
