/*
 * Wraps a Spring RedisTemplate with String keys and Object values, built from an injected
 * connection factory, and exposes it through the GlueGenericRedisDao methods. The setters are
 * called first. afterPropertiesSet then creates the template, applies the serializers and caches
 * the five operation views in fields. Every other method reads those fields, which stay null until
 * that call. Most data methods pass straight through to one operation view, and the score and rank
 * lookups turn Redis nulls into sentinel numbers.
 */
package com.bravatro.glueframework.dao.redis;

import com.bravatro.glueframework.GlueException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * <pre>
 * GlueRedisDao : redisTemplate 범용 Dao
 * - setConnectionFactory()로 초기화 합니다.
 * - afterPropertiesSet()을 이용하여 redisTemplate을 초기화 합니다.
 * - 필요하면 setSerializer() 또는 setKeySerializer(), setValueSerializer()를 통해서 Serializer를 설정할 수 있습니다.
 * </pre>
 */
public class GlueRedisDao implements GlueGenericRedisDao {
	
	private final Logger log = LoggerFactory.getLogger(this.getClass());
	private RedisTemplate<String, Object> redisTemplate;
	private RedisConnectionFactory connectionFactory;

	/**
	 * Optional serializers; if all are left null, the template keeps its own defaults.
	 */
	private RedisSerializer<?> serializer = null;
	private RedisSerializer<?> keySerializer = null;
	private RedisSerializer<?> valueSerializer = null;
	
	/**
	 * Operation views cached by afterPropertiesSet; they are null until it runs.
	 */
	private ValueOperations<String, Object> opsForValue;
	private ListOperations<String, Object> opsForList;
	private SetOperations<String, Object> opsForSet;
	private ZSetOperations<String, Object> opsForZSet;
	private HashOperations<String, String, Object> opsForHash;
	

	public void setConnectionFactory(RedisConnectionFactory connectionFactory) {
		this.connectionFactory = connectionFactory;
	}
	
	public void setSerializer(RedisSerializer<?> serializer) {
		this.serializer = serializer;
	}

	public void setKeySerializer(RedisSerializer<?> keySerializer) {
		this.keySerializer = keySerializer;
	}

	public void setValueSerializer(RedisSerializer<?> valueSerializer) {
		this.valueSerializer = valueSerializer;
	}
	
	@Override
    public void afterPropertiesSet() throws Exception {
        // Fails before a template is created, so redisTemplate stays unassigned without a
        // connection factory.
        if (connectionFactory == null) {
            throw new GlueException("ConnectionFactory must not be null!");
        }

        redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // A general serializer is set as the template default, and in that case the separate key
        // and value serializers are ignored.
        if (serializer != null) {
        	redisTemplate.setDefaultSerializer(serializer);
        } else {
        	if (keySerializer != null) {
        		redisTemplate.setKeySerializer(keySerializer);
        	}
        	if (valueSerializer != null) {
        		redisTemplate.setValueSerializer(valueSerializer);
        	}
        }
        // The template's own initialisation must run after the serializers are set, because it
        // finishes its setup from them; the operation views are taken only after this.
        redisTemplate.afterPropertiesSet();

        opsForValue = redisTemplate.opsForValue();
        opsForList = redisTemplate.opsForList();
        opsForSet = redisTemplate.opsForSet();
        opsForZSet = redisTemplate.opsForZSet();
        opsForHash = redisTemplate.opsForHash();
    }


	@Override
	public ValueOperations<String, Object> getOpsForValue() {
		return opsForValue;
	}

	@Override
	public ListOperations<String, Object> getOpsForList() {
		return opsForList;
	}

	@Override
	public SetOperations<String, Object> getOpsForSet() {
		return opsForSet;
	}

	@Override
	public ZSetOperations<String, Object> getOpsForZSet() {
		return opsForZSet;
	}

	@Override
	public HashOperations<String, String, Object> getOpsForHash() {
		return opsForHash;
	}

	@Override
	public DataType getDataType(String key) {
		return redisTemplate.type(key);
	}

	@Override
	public void delete(String key) {
		redisTemplate.delete(key);
	}

	/**
	 * <pre>
	 * size
	 * - String Type: Invalid! => size=-1
	 * </pre>
	 * 
	 * @param key String
	 * @return the size of Data
	 */
	@Override
	public long size(String key) {
		
		// The key's type decides which view counts elements: list length, set or sorted-set
		// cardinality, or hash field count. A string key logs a warning and returns -1, as a
		// missing key (type NONE) also does.
		DataType dt = redisTemplate.type(key);
		long size = -1L;
		switch (dt) {
		case STRING:
			log.warn("Invalid Type!(STRING)");
			break;
		case LIST:
			size = opsForList.size(key);
			break;
		case SET:
			size = opsForSet.size(key);
			break;
		case ZSET:
			size = opsForZSet.size(key);
			break;
		case HASH:
			size = opsForHash.size(key);
			break;
		default:
			break;
		}
		
		return  size;
	}

	@Override
	public Object opsValueGetObject(String key) {
		return opsForValue.get(key);
	}

	@Override
	public void opsValueSetObject(String key, Object val) {
		opsForValue.set(key, val);
	}

	@Override
	public List<Object> opsListGetList(String key) {
		// The range 0 to -1 is the whole list, since Redis treats -1 as the last index.
		return opsForList.range(key, 0, -1);
	}

	@Override
	public List<Object> opsListGetList(String key, long start, long end) {
		return opsForList.range(key, start, end);
	}

	@Override
	public long opsListAddObject(String key, Object val) {
		return opsForList.rightPush(key, val);
	}

	@Override
	public long opsListAddListAll(String key, List<Object> valList) {
		
		// Pushes one element per call onto the right end, so result ends as the list length after
		// the last push; e.g. adding two elements to a one-element list returns 3, and an empty
		// valList returns -1.
		long result = -1;
		for (Object obj : valList) {
			result = opsForList.rightPush(key, obj);
		}
		
		return result;
	}

	@Override
	public Set<Object> opsSetGetSet(String key) {
		return opsForSet.members(key);
	}

	@Override
	public long opsSetAddObject(String key, Object val) {
		return opsForSet.add(key, val);
	}

	@Override
	public long opsSetAddSet(String key, Set<Object> valSet) {
		// Adds members one at a time and sums how many were new, so members already present add 0;
		// e.g. adding {x,y} to {x} returns 1.
		long result = 0;
		for (Object obj : valSet) {
			result += opsForSet.add(key, obj);
		}
		
		return result;
	}

	@Override
	public Set<Object> opsZSetGetSet(String key) {
		return opsForZSet.range(key, 0, -1);
	}

	@Override
	public Set<Object> opsZSetGetSet(String key, long start, long end) {
		return opsForZSet.range(key, start, end);
	}

	@Override
	public Set<Object> opsZSetGetSetByScore(String key, double start, double end) {
		return opsForZSet.rangeByScore(key, start, end);
	}

	@Override
	public boolean opsZSetAddObject(String key, Object val, double score) {
		// Returns true only when the member is new; an existing member has its score updated, and
		// the call returns false.
		return opsForZSet.add(key, val, score);
	}

	@Override
	public double opsZSetGetScore(String key, Object val) {
		Double score = opsForZSet.score(key, val);
		// A missing member or key gives NaN instead of a null Double, which could not be unboxed
		// into the primitive return.
		return score != null ? score : Double.NaN;
	}

	@Override
	public long opsZSetRank(String key, Object o) {
		Long rank = opsForZSet.rank(key, o);
		// The rank is the zero-based position in ascending score order, and -1 marks a missing
		// member.
		return rank != null ? rank : -1L;
	}

	@Override
	public long opsZSetRemoveByScore(String key, double start, double end) {
		// Removes members whose scores lie in the inclusive range from start to end and returns
		// how many were removed.
		return opsForZSet.removeRangeByScore(key, start, end);
	}

	@Override
	public Map<String, Object> opsHashGetMap(String key) {
		return opsForHash.entries(key);
	}

	@Override
	public Object opsHashGetObject(String key, String innerKey) {
		return opsForHash.get(key, innerKey);
	}

	@Override
	public void opsHashAddObject(String key, String innerKey, Object val) {
		opsForHash.put(key, innerKey, val);
		
	}

	@Override
	public void opsHashAddMap(String key, Map<String, Object> valMap) {
		// Writes every map entry into the hash, overwriting fields with the same names and keeping
		// all others.
		opsForHash.putAll(key, valMap);
	}

	@Override
	public Set<String> opsHashKeys(String key) {
		return opsForHash.keys(key);
	}
	
	
}
