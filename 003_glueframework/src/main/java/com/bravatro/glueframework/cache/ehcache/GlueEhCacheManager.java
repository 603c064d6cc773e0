/*
 * Adapts an Ehcache CacheManager to GlueCacheManager, mapping each region name to the Ehcache
 * cache of the same name. Spring calls afterPropertiesSet to build the manager, from the location
 * resource when set and from Ehcache's default configuration otherwise, and calls destroy to shut
 * it down; every cache method depends on that first call. Region-less overloads route to
 * DEFAULT_REGION, and all lookups funnel into the loader-aware getCacheObject. Operations on a
 * region with no configured cache throw GlueCacheException, except isPresent, which answers false.
 */
package com.bravatro.glueframework.cache.ehcache;

import com.bravatro.glueframework.cache.GlueCacheException;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.cache.GlueCacheRegions;

import java.io.InputStream;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

public class GlueEhCacheManager implements GlueCacheManager, DisposableBean, InitializingBean {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Optional configuration resource; when null, afterPropertiesSet falls back to
     * CacheManager.create() with no arguments.
     */
    private Resource location;
    /**
     * Set only by afterPropertiesSet, so it is null until then and any earlier cache call fails.
     */
    private CacheManager cacheManager;

    public Resource getLocation() {
        return location;
    }

    public void setLocation(Resource location) {
        this.location = location;
    }

    @Override
    public Object getCacheObject(Object key) {
        return getCacheObject(key, GlueCacheRegions.DEFAULT_REGION);
    }

    @Override
    public Object getCacheObject(Object key, String regionName) {
        // Object.class accepts any non-null value, so this returns the stored object unchanged.
        return getCacheObject(key, regionName, null, Object.class);
    }

    @Override
    public <T> T getCacheObject(Object key, Class<T> requiredType) {
        return getCacheObject(key, GlueCacheRegions.DEFAULT_REGION, requiredType);
    }

    @Override
    public <T> T getCacheObject(Object key, String regionName, Class<T> requiredType) {
        return getCacheObject(key, regionName, null, requiredType);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T> T getCacheObject(Object key, String regionName, GlueCacheLoader loader, Class<T> requiredType) {
        // Delegates the lookup and any loading to the untyped loader overload; the type checks
        // below only filter its result.
        Object cacheObject = getCacheObject(key, regionName, loader);
        if( cacheObject != null ) {
            // A direct match wins; a value whose class is not assignable falls through to the Map
            // check and otherwise yields null.
            if( requiredType.isAssignableFrom(cacheObject.getClass()) ) {
                return (T)cacheObject;
            } else if( cacheObject instanceof Map ) {
                // 전달된 것이 Map인데 사용하고자 하는 Type과 Map내부 데이타가 맞으면 데이타를 리턴함.
                Map   cacheMap = (Map)cacheObject;
                // When the cached value is a Map, the same key is looked up inside it: key "k"
                // cached as {"k"="v"} with requiredType String returns "v", while requiredType
                // Object would already have returned the whole Map above.
                Object mapValue = cacheMap.get(key);
                if( mapValue != null && requiredType.isAssignableFrom(mapValue.getClass()) ) {
                    return (T)mapValue;
                }
            }
        }
        return null;
    }

    @Override
    public Object getCacheObject(Object key, String regionName, GlueCacheLoader loader) {
        // getCache returns null for a region absent from the Ehcache configuration, which the else
        // branch turns into an exception.
        Cache cache = cacheManager.getCache(regionName);
        if (cache != null) {
            Element cacheElement = cache.get(key);
            if (cacheElement != null) {
                // A hit returns at once; the loader is consulted only on a miss.
                return cacheElement.getObjectValue();
            } else if (loader != null) {
                // DB검색이 있을 때를 대비한 구현
                // cache의 key, value 구성
                cacheElement = new Element(key, loader.loadCacheObject(key, regionName));
                // cache에 등록
                cache.put(cacheElement);
                // cache에 등록된 데이터 리턴
                return cacheElement.getObjectValue();
            }
            // Cacehe Loader 가 없으면 null을 리턴함.
            return null;
        } else {
            logger.debug("not defined cache name : {}", regionName);
            // The region name itself becomes the exception message.
            throw new GlueCacheException(regionName);
        }
    }

    @Override
    public void putCacheObject(Object key, Object cacheObject) {
        putCacheObject(key, cacheObject, GlueCacheRegions.DEFAULT_REGION);

    }

    @Override
    public void putCacheObject(Object key, Object cacheObject, String regionName) {
        Cache cache = cacheManager.getCache(regionName);
        if (cache != null) {
            cache.put(new Element(key, cacheObject));
        } else {
            logger.debug("not defined cache name : {}", regionName);
            throw new GlueCacheException(regionName);
        }
    }

    @Override
    public boolean isPresent(Object key) {
        return isPresent(key, GlueCacheRegions.DEFAULT_REGION);
    }

    @Override
    public boolean isPresent(Object key, String regionName) {
        Cache cache = cacheManager.getCache(regionName);
        // Unlike get, put, remove and clear, an undefined region is answered with false rather
        // than an exception.
        return (cache != null && cache.get(key) != null);
    }

    @Override
    public void removeCacheObject(final Object key) {
        removeCacheObject(key, GlueCacheRegions.DEFAULT_REGION);
    }

    @Override
    public void removeCacheObject(final Object key, final String regionName) {
        Cache cache = cacheManager.getCache(regionName);
        if (cache != null) {
            // The result of remove is ignored, so removing an absent key completes silently.
            cache.remove(key);
        } else {
            logger.debug("not defined cache name : {}", regionName);
            throw new GlueCacheException(regionName);
        }
    }

    @Override
    public void clear() {
        clear(GlueCacheRegions.DEFAULT_REGION);
    }

    @Override
    public void clear(String regionName) {
        Cache cache = cacheManager.getCache(regionName);
        if (cache != null) {
            cache.removeAll();
        } else {
            logger.debug("not defined cache name : {}", regionName);
            throw new GlueCacheException(regionName);
        }
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        logger.info("create EhCache CacheManger");

        // With a location, the configuration is read from the resource stream, and the finally
        // block closes the stream even when CacheManager.create throws.
        if (location != null) {
            InputStream inputStream = location.getInputStream();
            try {
                cacheManager = CacheManager.create(inputStream);
            } finally {
                inputStream.close();
            }
            logger.info("Configuring ehcache from {}", location);
        } else {
            // No location, so Ehcache's own default configuration lookup is used.
            cacheManager = CacheManager.create();
        }
        logger.info("start EhCache CacheManger : {}", cacheManager.getName());
        if (logger.isDebugEnabled()) {
            // Logs the configured cache names, which are the only region names get, put, remove
            // and clear accept.
            logger.debug("{}", cacheManager.getConfiguration().getCacheConfigurationsKeySet());
        }
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    public void destroy() throws Exception {
        logger.info("shutdown EhCache CacheManger");
        // The manager is unusable after shutdown, so no cache call should follow destroy.
        cacheManager.shutdown();
    }

}
