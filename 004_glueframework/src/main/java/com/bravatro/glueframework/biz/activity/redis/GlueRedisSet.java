/*
 * Writes one Redis key through the GlueRedisDao bean named by 'dao'. The key is taken from the
 * context entry under 'redis-set-key', and the data from the context entry named by
 * 'redis-set-value'. The 'redis-datatype' property selects the write: STRING stores one value,
 * LIST appends to the list, SET adds members, ZSET adds members paired with scores, and HASH puts
 * every map entry. Data in the wrong shape for its type raises GlueException, while an
 * unrecognised datatype writes nothing and still returns 'success'.
 */
package com.bravatro.glueframework.biz.activity.redis;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.redis.GlueRedisDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlueRedisSet extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext ctx) {

		// get Redis Dao Component for set Data
		GlueRedisDao dao = (GlueRedisDao) GlueStaticContext.getBeanFactory().getBeanObject(this.getProperty("dao"), GlueRedisDao.class);
		
		String keyStr;
		Object obj = ctx.get(this.getProperty("redis-set-key"));
		// An array context value contributes only its first element as the key.
		if (obj instanceof Object[]) {
			Object[] objs = (Object[]) obj;
			keyStr = (String) objs[0];
		} else {
			keyStr = (String) obj;
		}
		
		String valueStr = this.getProperty("redis-set-value");
		String scoreStr = this.getProperty("redis-set-score");
		String setType = this.getProperty("redis-datatype");
		
		if ("STRING".equals(setType)) {
			Object valueObject = ctx.get(valueStr);
			// For STRING, an array value is reduced to its first element, and any other object is
			// stored as it is.
			if (valueObject instanceof Object[]) {
				dao.opsValueSetObject(keyStr, ((Object[]) valueObject)[0]);
			} else {
				dao.opsValueSetObject(keyStr, valueObject);
			}
		} else if ("LIST".equals(setType)) {
			Object valueObject = ctx.get(valueStr);
			List<Object> insertData = null;
			// A List is passed through unchanged; an array is copied into a new list in the same
			// order. Either way, its elements are appended to the right end of whatever the key
			// already holds.
			if (valueObject instanceof List) {
				insertData = (List<Object>) valueObject;
			} else if (valueObject instanceof Object[]) {
				Object[] objs = (Object[]) valueObject;
				
				insertData = new ArrayList<Object>(objs.length);
				for (Object obj2 : objs) {
					insertData.add(obj2);
				}
			} else {
				throw new GlueException(" Invalid Data(Redis List)!");
			}
			dao.opsListAddListAll(keyStr, insertData);

		} else if ("SET".equals(setType)) {
			Object valueObject = ctx.get(valueStr);
			Set<Object> insertData = null;
			if (valueObject instanceof Set) {
				insertData = (Set<Object>) valueObject;
			} else if (valueObject instanceof Object[]) {
				Object[] objs = (Object[]) valueObject;
				
				// Copying an array into a HashSet drops duplicate elements before they reach
				// Redis.
				insertData = new HashSet<Object>(objs.length);
				for (Object obj2 : objs) {
					insertData.add(obj2);
				}
			} else {
				throw new GlueException(" Invalid Data(Redis SET)!");
			}
			dao.opsSetAddSet(keyStr, insertData);
		} else if ("ZSET".equals(setType)) {
			Object valueObject = ctx.get(valueStr);
			Object scoreObject = ctx.get(scoreStr);
			// Scores come from a separate context entry, as decimal strings or Double values, and
			// are matched to values by position. For example, values {a,b} with scores {"1.5","3"}
			// add a at score 1.5 and b at score 3.
			List<Double> scoreData = new ArrayList<Double>();			
			
			if (scoreObject instanceof String[]) {
				for (String scoreTemp : (String[]) scoreObject) {
					scoreData.add(Double.parseDouble(scoreTemp));
				}
			} else if (scoreObject instanceof Double[]) {
				for (Double scoreTemp : (Double[]) scoreObject) {
					scoreData.add(scoreTemp);
				}
			} else {
				throw new GlueException(" Invalid Data(Redis ZSET Score)!");
			}
			
			// When the values are a Set, the pairing with scores follows that set's iteration
			// order, so it matches an intended order only if the set keeps one.
			if (valueObject instanceof Set) {
				int i = 0;
				for (Object value : (Set<Object>) valueObject) {
					dao.opsZSetAddObject(keyStr, value, scoreData.get(i));
					i++;
				}
			} else if (valueObject instanceof Object[]) {
				int i = 0;
				for (Object value : (Object[]) valueObject) {
					dao.opsZSetAddObject(keyStr, value, scoreData.get(i));
					i++;
				}
			} else {
				throw new GlueException(" Invalid Data(Redis ZSET)!");
			}
			
		} else if ("HASH".equals(setType)) {
			Object valueObject = ctx.get(valueStr);
			// HASH needs a Map, whose entries are written into the hash together; existing fields
			// not in the map are left as they are.
			if (valueObject instanceof Map) {
				dao.opsHashAddMap(keyStr, (Map<String, Object>) valueObject);
			} else {
				throw new GlueException(" Invalid Data(Redis HASH)!");
			}
		}

		return "success";
	}

}
