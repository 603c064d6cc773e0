package com.bravatro.glueframework.cache.remote;

import com.bravatro.glueframework.cache.jcs.GlueJCSCacheManager;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * Glue 환경에서 개별 서비스에 대하여 지정된 구간키에 해당되는 캐시 구간에 등록된 캐시 객체를 제거한다.<br>
 * 제거 이벤트는 설정된 원격 서버에도 전달된다.
 */
public class GlueRemoteJCSCacheManager extends GlueJCSCacheManager implements InitializingBean {
	private GlueCacheEventSender cacheEventSender;

	@Override
	public void removeCacheObject(Object cacheKey, String regionName) {
		super.removeCacheObject(cacheKey, regionName);

		// 설정된 대상 서버에게 캐시객체 처리 요청
		sendCacheEvent(cacheKey, regionName);
	}

	/**
	 * 다른 서버에서 받은 캐시 이벤트: 이 서버의 캐시만 지우고 다시 보내지 않는다.
	 */
	public void removeLocalCacheObject(Object cacheKey, String regionName) {
		super.removeCacheObject(cacheKey, regionName);
	}

	private void sendCacheEvent(Object cacheKey, String regionName) {
		GlueCacheEvent cacheEvent = new GlueCacheEvent((String) cacheKey, regionName);
		String result = cacheEventSender.sendEvent(cacheEvent);
		logger.debug(result);
	}

	public GlueCacheEventSender getCacheEventSender() {
		return cacheEventSender;
	}

	public void setCacheEventSender(GlueCacheEventSender cacheEventSender) {
		this.cacheEventSender = cacheEventSender;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		Assert.notNull(cacheEventSender, "GlueCacheEventSender must be provided");
	}
}
