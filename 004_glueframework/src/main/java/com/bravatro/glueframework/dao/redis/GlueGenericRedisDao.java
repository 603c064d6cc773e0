/*
 * Declares the Redis data access used by the glue activities. It provides accessors for the five
 * Spring Data Redis operation views, plus methods for common reads and writes of plain values,
 * lists, sets, sorted sets and hashes, all keyed by String. Because it extends InitializingBean, a
 * Spring container calls afterPropertiesSet once properties are set. GlueRedisDao builds its
 * operation views there, so its other methods rely on that call having happened.
 */
package com.bravatro.glueframework.dao.redis;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.data.redis.core.ZSetOperations;

public interface GlueGenericRedisDao extends InitializingBean {


	public ValueOperations<String, Object> getOpsForValue();
	public ListOperations<String, Object> getOpsForList();
	public SetOperations<String, Object> getOpsForSet();
	public ZSetOperations<String, Object> getOpsForZSet();
	public HashOperations<String, String, Object> getOpsForHash();
	
	// common
	public DataType getDataType(String key);
	public void delete(String key);
	/**
	 * Gives the element count of a collection key; GlueRedisDao returns -1 for a string value or
	 * any other type.
	 */
	public long size(String key);
	
	// opsForValue
	public Object opsValueGetObject(String key);
	public void opsValueSetObject(String key, Object val);
	
	// opsForList
	public List<Object> opsListGetList(String key);
	/**
	 * start and end are inclusive Redis list indexes, and negative values count from the end, so 0
	 * and -1 cover the whole list.
	 */
	public List<Object> opsListGetList(String key, long start, long end);
	public long opsListAddObject(String key, Object val);
	/**
	 * In GlueRedisDao, returns the list length after the last append.
	 */
	public long opsListAddListAll(String key, List<Object> valList);
	
	// opsForSet
	public Set<Object> opsSetGetSet(String key);
	public long opsSetAddObject(String key, Object val);
	public long opsSetAddSet(String key, Set<Object> valSet);

	// opsForZSet
	public Set<Object> opsZSetGetSet(String key);
	public Set<Object> opsZSetGetSet(String key, long start, long end);
	public Set<Object> opsZSetGetSetByScore(String key, double start, double end);
	public boolean opsZSetAddObject(String key, Object val, double score);
	/**
	 * In GlueRedisDao, opsZSetGetScore and opsZSetRank return NaN and -1 respectively for an
	 * absent member instead of null.
	 */
	public double opsZSetGetScore(String key, Object val);
	public long opsZSetRank(String key, Object val);
	public long opsZSetRemoveByScore(String key, double start, double end);
	
	// opsForHash
	public Map<String, Object> opsHashGetMap(String key);
	public Object opsHashGetObject(String key, String innerKey);
	public void opsHashAddObject(String key, String innerKey, Object val);
	public void opsHashAddMap(String key, Map<String, Object> valMap);
	public Set<String> opsHashKeys(String key);
	
	
}
