/*
 * Applies a cache event to every GlueCacheManager bean in the application context. The constructor
 * collects all beans of that type once, failing if none exist, and processCacheEvent then removes
 * the event's key from the event's region in each of them.
 */
package com.bravatro.glueframework.cache.remote;

import com.bravatro.glueframework.bean.GlueBeanFactoryImpl;
import com.bravatro.glueframework.cache.GlueCacheException;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.context.GlueStaticContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueCacheEventProcessor {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final GlueCacheManager[] cacheManagers;

    public GlueCacheEventProcessor() throws GlueCacheException {
        // Depends on GlueStaticContext already holding a GlueBeanFactoryImpl; the cast fails
        // otherwise.
        GlueBeanFactoryImpl beanFactory = (GlueBeanFactoryImpl) GlueStaticContext.getBeanFactory();

        // GlueCacheManager 서브 클래스가 여러개 존재할 경우 모두 로딩 처리한다.
        String[] names = beanFactory.getWrappedBeanFactory().getBeanNamesForType(GlueCacheManager.class);
        int count = names.length;

        // An empty result fails construction rather than leaving a processor that removes nothing.
        if (count == 0) {
            throw new GlueCacheException("Cannot find CacheManager bean in context xml file");
        }

        cacheManagers = new GlueCacheManager[count];
        for (int i=0; i < count; i++) {
            cacheManagers[i] = beanFactory.getBeanObject(names[i], GlueCacheManager.class);
            logger.info("Cache Manager is registered (bean name:{}, class:{})", names[i], cacheManagers[i].getClass().getName());
        }



    }


    /**
     * cache region에 해당하는 cache 객체를 삭제한다.
     *
     * @param cacheEvent cache 삭제를 위한 정보
     * @return 처리 결과 메시지
     */
    public String processCacheEvent(final GlueCacheEvent cacheEvent) {

        logger.info("Requested cache event:{}", cacheEvent);

        int length = cacheManagers.length;

        for (int i=0; i < length; i++) {
            // The remote managers are sent to removeLocalCacheObject instead of removeCacheObject;
            // every other manager gets removeCacheObject.
            if (cacheManagers[i] instanceof GlueRemoteEhCacheManager) {
                ((GlueRemoteEhCacheManager) cacheManagers[i]).removeLocalCacheObject(cacheEvent.getCacheKey(), cacheEvent.getRegionName());
            } else if (cacheManagers[i] instanceof GlueRemoteJCSCacheManager) {
                ((GlueRemoteJCSCacheManager) cacheManagers[i]).removeLocalCacheObject(cacheEvent.getCacheKey(), cacheEvent.getRegionName());
            } else {
                // For GlueEhCacheManager an unconfigured region throws GlueCacheException here,
                // which skips the remaining managers and reaches the caller.
                cacheManagers[i].removeCacheObject(cacheEvent.getCacheKey(), cacheEvent.getRegionName());
            }
        }

        // The same string is returned whatever each manager did; failures surface only as
        // exceptions.
        return "successfully processed";
    }

}
