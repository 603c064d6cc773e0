package com.bravatro.glueframework.dao.vo;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueAuditAttributes {
	
	/**
	 * INSERT Audit를 적용할 key 목록
	 */
	private String[] insertKeys = null;
	
	/**
	 * UPDATE Audit를 적용할 key 목록
	 */
	private String[] updateKeys = null;
	
	/**
	 * INSERT Audit value 목록
	 */
	private List<Object> insertAuditValue = null;
	
	/**
	 * UPDATE Audit value 목록 
	 */
	private List<Object> updateAuditValue = null;
	
	/**
	 * map Audit value 목록
	 */
	private Map<String, Object> auditValue = null;
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Method 설명 : 기본 생성자<br>
	 * glue.properties의 audit key 설정을 읽으며, 설정이 없으면 GlueException을 던진다.
	 */
	public GlueAuditAttributes() {
		String insertKey = GlueStaticContext.getGlueProperty("audit.insert.key");
		String updateKey = GlueStaticContext.getGlueProperty("audit.update.key");
		
		if ((insertKey != null) && (updateKey != null)) {
			if (logger.isTraceEnabled()) {
				logger.trace("{}={}, {}={}", "audit.insert.key", insertKey, "audit.update.key", updateKey);
			}
			this.insertKeys = insertKey.split(",");
			this.updateKeys = updateKey.split(",");
			
			this.insertAuditValue = new ArrayList<>();
			this.updateAuditValue = new ArrayList<>();
			this.auditValue = new HashMap<>();
		} else {
			throw new GlueException("not defined 'audit.insert.key' and 'audit.update.key' in 'glue.properties'");
		}
	}
	
	/**
	 * Method 설명 : GlueContext에서 Audit 정보를 얻어오는 생성자
	 * @param context
	 */
	public GlueAuditAttributes(GlueContext context) {
		this();
		for (String key : this.insertKeys) {
			Converter c = findConverter(key);
			if (c == null) {
				Object obj = this.firstValue(context.get(key));
				this.insertAuditValue.add(obj);
				this.auditValue.put(key, obj);
			} else {
				this.insertAuditValue.add(c.getValue());
				this.auditValue.put(c.stripPattern(key), c.getValue());
			}
		}
		for (String key : this.updateKeys) {
			Converter c = findConverter(key);
			if (c == null) {
				Object obj = this.firstValue(context.get(key));
				this.updateAuditValue.add(obj);
				this.auditValue.put(key, obj);
			} else {
				this.updateAuditValue.add(c.getValue());
				this.auditValue.put(c.stripPattern(key), c.getValue());
			}
		}
		
		if (logger.isDebugEnabled()) this.logAuditInfo();
	}
	
	private Object firstValue(Object obj) {
		// 파라미터 유형중 배열이 넘어오는 경우 첫번째 값만 사용
		if (obj instanceof Object[]) {
			obj =  ((Object[])obj)[0];
		}
		return obj;
	}
	

	/**
	 * Method 설명 : Map에서 Audit 정보를 얻어오는 생성자
	 * @param map
	 */
	public GlueAuditAttributes(Map<String, Object> map) {
		this();
		for (String key : this.insertKeys) {
			Converter c = findConverter(key);
			if (c == null) {
				Object obj = this.firstValue(map.get(key));
				this.insertAuditValue.add(obj);
				this.auditValue.put(key, obj);
			} else {
				this.insertAuditValue.add(c.getValue());
				this.auditValue.put(c.stripPattern(key), c.getValue());
			}
		}
		for (String key : this.updateKeys) {
			Converter c = findConverter(key);
			if (c == null) {
				Object obj = this.firstValue(map.get(key));
				this.updateAuditValue.add(obj);
				this.auditValue.put(key, obj);
			} else {
				this.updateAuditValue.add(c.getValue());
				this.auditValue.put(c.stripPattern(key), c.getValue());
			}
		}
		
		if (logger.isDebugEnabled()) this.logAuditInfo();
	}
	
	/**
	 * Method 설명 : List에서 Audit 정보를 얻어오는 생성자
	 * @param insertValues insert 처리를 위한 Value목록
	 * @param updateValues update 처리를 위한 Value목록
	 */
	public GlueAuditAttributes(List<Object> insertValues, List<Object> updateValues) {
		this();
		
		int size = this.insertKeys.length;
		for (int i=0; i<size; i++) {
			Converter c = findConverter(this.insertKeys[i]);
			insertAuditValue.add((c == null) ? insertValues.get(i) : c.getValue());
			auditValue.put((c == null) ? this.insertKeys[i] : c.stripPattern(this.insertKeys[i]), (c == null) ? insertValues.get(i) : c.getValue());
		}
		size = this.updateKeys.length;
		for (int i=0; i<size; i++) {
			Converter c = findConverter(this.updateKeys[i]);
			updateAuditValue.add((c == null) ? updateValues.get(i) : c.getValue());
			auditValue.put((c == null) ? this.updateKeys[i] : c.stripPattern(this.updateKeys[i]), (c == null) ? updateValues.get(i) : c.getValue());
		}
		
		if (logger.isDebugEnabled()) this.logAuditInfo();
	}

	/**
	 * Method 보기 : insertAuditValue를 반환한다.
	 * @return insertAuditValue
	 */
	public List<Object> getInsertAuditValue() {
		return insertAuditValue;
	}

	/**
	 * Method 보기 : updateAuditValue를 반환한다.
	 * @return updateAuditValue
	 */
	public List<Object> getUpdateAuditValue() {
		return updateAuditValue;
	}

	/**
	 * Method 설명 : audit 정보를 map 형태로 반환
	 * @return audit 정보
	 */
	public Map<String, Object> getAuditValue() {
		return this.auditValue;
	}
	
	/**
	 * 사용자가 입력한 키의 형식에 맞는 Converter를 찾아준다.
	 * @param key 검색 Key
	 * @return 검색된 Converter
	 */
	private Converter findConverter(String key) {
		for (Converter convert : Converter.values()) {
			if (key.endsWith(convert.getPattern())) {
				return convert;
			}
		}
		return null;
	}
	
	/**
	 * key 끝의 패턴에 따라 현재 시각 값을 만들어주는 Converter
	 */
	private enum Converter {
		CURRENT_TIMESTAMP("#current_timestamp#") {
			@Override
			public Timestamp getValue() {
				return new Timestamp(System.currentTimeMillis());
			}
		},
		CURRENT_DATE("#current_date#") {
			@Override
			public Date getValue() {
				return new Date();
			}
		},
		;
		
		/**
		 * 사용자가 사용하는 Key명 추출을 위한 패턴
		 */
		private String pattern;
		
		public abstract Object getValue();
		
		/**
		 * Method 설명 : 생성자
		 * @param pattern
		 */
		Converter(String pattern) {
			this.pattern = pattern;
		}
		
		/**
		 * 패턴을 포함하고 있는 key명에서 패턴을 제거해준다.
		 * @param key key명
		 * @return 패턴이 제거된 key명
		 */
		String stripPattern(String key) {
			return key.replaceAll(pattern, "");
		}

		/**
		 * Method 보기 : pattern를 반환한다.
		 * @return pattern
		 */
		String getPattern() {
			return pattern;
		}

	}
	
	private void logAuditInfo() {
		// insert용 audit 정보 출력
		StringBuffer buffer = new StringBuffer("Insert Audit info : ");
		int size = this.insertKeys.length;
		for (int i=0; i<size; i++) {
			buffer.append("[").append(this.insertKeys[i]).append("=").append(
					this.insertAuditValue.get(i)).append("]");
		}
		logger.debug(buffer.toString());
		
		// update용 audit 정보 출력
		buffer = new StringBuffer("Update Audit info : ");
		size = this.updateKeys.length;
		for (int i=0; i<size; i++) {
			buffer.append("[").append(this.updateKeys[i]).append("=").append(
					this.updateAuditValue.get(i)).append("]");
		}
		logger.debug(buffer.toString());
	}
	
}
