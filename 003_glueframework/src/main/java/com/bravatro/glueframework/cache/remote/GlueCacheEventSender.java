package com.bravatro.glueframework.cache.remote;

public interface GlueCacheEventSender {

	/**
	 * 성공 return 값
	 */
	int SUCCESS = 700;

	/** 실패 return 값. */
	int FAILURE = 800;

	/** 미존재 return 값. */
	int NOT_EXIST = 750;

	/**
	 * cache region에 해당하는 cache 객체의 삭제 이벤트를 전송한다.
	 *
	 * @param  cacheEvent cache 삭제를 위한 정보
	 */
	public String sendEvent(final GlueCacheEvent cacheEvent);

}
