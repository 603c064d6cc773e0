package com.bravatro.glueframework.cache.remote;

/**
 * Remote Cache 삭제를 위한 Invalidation 처리를 제공한다.
 *
 * <p>Servlet을 통해서 외부(다른 웹 application 서버) 서비스 호출에 의해서 cache 객체를 삭제한다.
 *
 */


public interface GlueCacheEventReceiver {

	/**
	 * cache region에 해당하는 cache 객체를 삭제한다.
	 *
	 * @param  regionName cache region name
	 * @param  cacheKey 삭제할 cache key
	 * @return 처리한 cache key 건수
	 */
	public int removeCachedObject(final String regionName,final String cacheKey);

	public int removeCachedObject(final String regionName,final String[] cacheKeys);

}
