/*
 * Reads one Redis key and stores its whole value in the context under 'result-key'. The key comes
 * from the context entry under 'redis-get-key', using the first element if that entry is an array.
 * The key's Redis type selects the matching GlueRedisDao read, so the stored object is a plain
 * value, a List, a Set or a Map.
 */
package com.bravatro.glueframework.biz.activity.redis;

import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.redis.GlueRedisDao;

import org.springframework.data.redis.connection.DataType;

public class GlueRedisGet extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext ctx) {

		// get Redis Dao Component for get Data
		GlueRedisDao dao = (GlueRedisDao) GlueStaticContext.getBeanFactory().getBeanObject(this.getProperty("dao"), GlueRedisDao.class);
		String keyStr;
		Object obj = ctx.get(this.getProperty("redis-get-key"));
		if (obj instanceof Object[]) {
			Object[] objs = (Object[]) obj;
			keyStr = (String) objs[0];
		} else {
			keyStr = (String) obj;
		}
		
		String resultKey = this.getProperty("result-key");
		// Types outside the five handled cases, such as NONE for a missing key, reach the default
		// branch and put nothing into the context.
		DataType type = dao.getDataType(keyStr);
		switch (type) {
		case STRING:
			super.logger.debug("DataType is STRING!");
			ctx.put(resultKey, dao.opsValueGetObject(keyStr));
			break;
		case LIST:
			super.logger.debug("DataType is LIST!");
			// Lists and sorted sets are read in full, from index 0 to -1; sorted-set members come
			// back in ascending score order without their scores.
			ctx.put(resultKey, dao.opsListGetList(keyStr));
			break;
		case SET:
			super.logger.debug("DataType is SET!");
			ctx.put(resultKey, dao.opsSetGetSet(keyStr));
			break;
		case ZSET:
			super.logger.debug("DataType is ZSET!");
			ctx.put(resultKey, dao.opsZSetGetSet(keyStr));
			break;
		case HASH:
			super.logger.debug("DataType is HASH!");
			ctx.put(resultKey, dao.opsHashGetMap(keyStr));
			break;
		default:
			break;
		}
		
		return "success";
	}

}
