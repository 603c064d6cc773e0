/*
 * Process-wide registry holding cache objects by region name and cache loaders by class name,
 * reached through the single eager instance returned by getInstance. The JCS manager reads a
 * region's cache here and stores one after creating it, so its instances share the same region
 * caches.
 */
package com.bravatro.glueframework.cache.jcs;

import java.util.HashMap;
import java.util.Map;

public class GlueJCSCacheHolder {
    
    private final static GlueJCSCacheHolder instance = new GlueJCSCacheHolder();
    private HashMap<String, GlueCacheTable>   cacheTables      = new HashMap<String, GlueCacheTable>();
    private Map<String, Object>     cacheLoaders     = new HashMap<String, Object>();


    private GlueJCSCacheHolder() {
        
    }


    public static GlueJCSCacheHolder getInstance() {
        return instance;
    }


    /**
     * Synchronized together with putCache so lookups and inserts on the HashMap don't interleave;
     * an unknown region yields null.
     */
    public synchronized Object getCache(String regionName) {
        Object cache = null;

        GlueCacheTable cacheTable = cacheTables.get(regionName);

        if( cacheTable != null )
            cache = cacheTable.getCache();

        return cache;
    }


    public synchronized void putCache(String regionName, Object cache) {
        GlueCacheTable cacheTable = cacheTables.get(regionName);

        if( cacheTable != null )
            cacheTable.setCache(cache);
        else {
            cacheTable = new GlueCacheTable(regionName, cache);
            cacheTables.put(regionName, cacheTable);
        }
    }


    public Object getCacheLoader(String cacheLoaderName) {
        return cacheLoaders.get(cacheLoaderName);
    }


    public void putCacheLoader(Object cacheLoader) {
        String cacheLoaderName = cacheLoader.getClass().getName();

        // The first loader registered for a class name is kept; later instances of the same class
        // are ignored.
        if( cacheLoaders.get(cacheLoaderName) == null )
            cacheLoaders.put(cacheLoaderName, cacheLoader);
    }

    /**
     * Holds a region's cache object; the region name passed to the constructor isn't stored.
     */
    private class GlueCacheTable {
        Object cache;

        public GlueCacheTable(String regionName, Object cache) {
            this.cache = cache;
        }


        public Object getCache() {
            return cache;
        }


        public void setCache(Object cache) {
            this.cache = cache;
        }
    }

}
