/*
 * Declares region-scoped cache operations: lookup, store, presence check, removal and clearing,
 * each also offered without a region argument. The loader variants let a caller supply a
 * GlueCacheLoader that fills a miss, and the Class-typed lookups narrow the result to the
 * requested type.
 */
package com.bravatro.glueframework.cache;

public interface GlueCacheManager {
    
    Object getCacheObject(Object key);
    
    <T> T getCacheObject(Object key, Class<T> requiredType);

    Object getCacheObject(Object key, String regionName);

    <T> T getCacheObject(Object key, String regionName, Class<T> requiredType);

    Object getCacheObject(Object key, String regionName, GlueCacheLoader loader);

    <T> T getCacheObject(Object key, String regionName, GlueCacheLoader loader, Class<T> requiredType);

    void putCacheObject(Object key, Object cacheObject);

    void putCacheObject(Object key, Object cacheObject, String regionName);

    boolean isPresent(Object key);


    boolean isPresent(Object key, String regionName);


    void removeCacheObject(Object key);


    void removeCacheObject(Object key, String regionName);


    void clear();

    /**
     * 지정한 Cache의 모든 정보를 삭제한다.
     *
     * @param regionName .
     */
    void clear(String regionName);

}
