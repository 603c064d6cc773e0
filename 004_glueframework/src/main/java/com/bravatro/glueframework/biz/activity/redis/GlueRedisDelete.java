/*
 * Deletes Redis keys through the GlueRedisDao bean named by the 'dao' property and stores the
 * number of delete calls in the context. The activity's properties pick one of three modes. With
 * 'chk-name', index strings select entries of the key array under 'redis-delete-key'. With
 * 'list-key', every string in a context list is deleted. Otherwise a single key is read from
 * 'redis-delete-key'.
 */
package com.bravatro.glueframework.biz.activity.redis;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.redis.GlueRedisDao;

import java.util.List;

public class GlueRedisDelete extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext ctx) {
		// get Redis Dao Component for delete Data
		GlueRedisDao dao = (GlueRedisDao) GlueStaticContext.getBeanFactory().getBeanObject(this.getProperty("dao"), GlueRedisDao.class);
		String chkName = this.getProperty("chk-name");
		String listKey = this.getProperty("list-key");
		String redisDeleteKey = this.getProperty("redis-delete-key");
		String resultKey = this.getProperty("result-key");
		
		// The two multi-key modes exclude each other, and setting both fails before any key is
		// deleted.
		if (chkName != null && listKey != null) {
			throw new GlueException("DO NOT USE 'chk-name' and 'list-key' together.");			
		}
		
		int cnt = 0;
		if (chkName != null) {
			String[] indexData = (String[]) ctx.get(chkName); 
			String[] redisDelData = (String[]) ctx.get(redisDeleteKey);
			
			// Each index string is parsed as a position into the key array, e.g. indexes {"2","0"}
			// over keys {a,b,c} delete c, then a; a null index array deletes nothing and leaves
			// the count at 0.
			for (int i = 0; indexData != null && i < indexData.length; i++) {
				dao.delete(redisDelData[Integer.parseInt(indexData[i])]);
				++cnt;
			}
		} else if (listKey != null) {
			Object obj = ctx.get(listKey);
			List<String> listData = (List<String>) obj;
			// An absent or empty list is an error here, whereas an absent index array in the other
			// mode gives a count of 0.
			if (listData == null || listData.size() == 0) {
				throw new GlueException("list-key[" + listKey + "] of ctx, List Data for delete has no Data.");
			}
			for (String listVal : listData) {
				dao.delete(listVal);
				++cnt;
			}
		} else {
			Object obj = ctx.get(redisDeleteKey);
			String keyStr;
			
			// Only the first element of an array value is used as the key.
			if (obj instanceof Object[]) {
				Object[] objs = (Object[]) obj;
				keyStr = (String) objs[0];
			} else {
				keyStr = (String) obj;
			}
			
			dao.delete(keyStr);
			++cnt;
		}
		// The count is the number of delete calls, not the number of keys that existed, and it
		// defaults to the context name 'redisDeleteCnt'.
		if(resultKey == null) {
			resultKey = "redisDeleteCnt";
		}
		ctx.put(resultKey, cnt);
		
		return "success";
	}

}
