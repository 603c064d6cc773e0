package com.bravatro.glueframework.cache;

import com.bravatro.glueframework.GlueException;

public interface GlueCacheLoader {

    /**
     * Cache key 에 해당하는 Cache Object 를 load한다.
     *
     * @param         key
     * @return         key에 해당하는 Cache Object를 return한다.
     */
    Object loadCacheObject(Object key, String regionName) throws GlueException;
}
