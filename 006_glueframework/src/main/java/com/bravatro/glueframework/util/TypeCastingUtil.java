package com.bravatro.glueframework.util;

import com.bravatro.glueframework.GlueException;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hibernate Entity객체에 데이터를 바인딩할 때 데이터 타입을 맞추기 위한 유틸리티
 *
 */
@SuppressWarnings({"rawtypes"})
public abstract class TypeCastingUtil {
	
	protected final static Logger log = LoggerFactory.getLogger(TypeCastingUtil.class);
	
	/**
	 * returns a string value of the object
	 * @param object 변환할 객체
	 * @return 변환된 문자열
	 */
	public static String toString(Object object){
		if(object instanceof String){
			return (String)object;
		}
		else if(object instanceof BigDecimal){
			return ((BigDecimal) object).toPlainString();
		}
		else if(object instanceof Timestamp){
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Timestamp)object).getTime()));
		}
		else{
			return object.toString();
		}
	}
	
	/**
	 * cast object to BigDecimal
	 * @see BigDecimal
	 * @param object 변환할 객체
	 * @return BigDecimal 변환된 BigDecimal 객체
	 */
    public static BigDecimal toBigDecimal(Object object){
    	if( object == null ){
    		return null;
    	}
		else if(object instanceof String){
			return "".equals(object)?null:new BigDecimal((String)object);
		}
		else if(object instanceof BigDecimal){
			return (BigDecimal)object;
		}
		else{
			try{
				return new BigDecimal(object.toString());
			}catch(NumberFormatException t){
				log.error("not supported." + object, t);
				return null;
			}
		}
	}

    /**
     * returns a Timestamp object
     * @param object 변환할 객체
     * @param format 표현 패턴
     * @return Timestamp
     */
    public static Timestamp toTimestamp(Object object,String format){
		if(object == null){
			return null;
		}
		else{
			try{
				if(object instanceof String){
					Date date = new SimpleDateFormat(format).parse((String)object);
					return new Timestamp(date.getTime());		
				}else if(object instanceof Date){
					return new Timestamp(((Date)object).getTime());
				}else{
					return null;
				}
			}catch(Exception Ex){
				log.error("not supported." + object, Ex);
				return null;
			}
		}
	}

    /**
     * object를 Timesatamp객체로 형변환한다.
     * @param object 변환할 객체
     * @return Timestamp
     */
    public static Timestamp toTimestamp(Object object){
		if(object instanceof String){
			return toTimestamp(object,"yyyy-MM-dd HH:mm:ss");
		}else if(object instanceof java.util.Date){
			return new java.sql.Timestamp(((java.util.Date)object).getTime());
		}else{
			throw new GlueException("not supported." + object);
		}
	}
    

    /**
     * returns a Long value
     * @param object 변환할 객체
     * @return Long 객체
     */
	public static Long toLong(Object object){
		
		if (object instanceof String) {
			return Long.valueOf((String) object);
		}
		else if (object instanceof Long) {
			return ((Long)object);
		}
		else if (object instanceof Number) {
			return ((Number)object).longValue();
		}
		else{
			String errMessage = "Unsupported Type : " + object;
			log.error(errMessage);
			throw new GlueException(errMessage);
		}
	}
	
	/**
	 * get type-casted value  from map
	 * @param paramMap 값을 가져올 맵
	 * @param strField 값을 가져올 key
	 * @param field 값을 가져올 key 해당 field
	 * @return 형변환된 Object객체
	 */
	public static Object getParamValue(Map<?,?> paramMap, String strField, Field field){
		
		Object toassign = null;
		Object valueObj = paramMap.get(strField);
		
		if(valueObj instanceof Object []){
			valueObj = ((Object[])valueObj)[0]; 
		}
		
		Class cls = field.getType();
		
		if(cls == null || valueObj == null){
			log.warn("{} is skipped : type is {} or value is {}", strField, cls, valueObj);
			return null;
		}
		else if(cls == String.class){
			toassign = valueObj.toString();
		}
		else if(cls == BigDecimal.class){
			toassign = toBigDecimal(valueObj);
		}
		else if(cls == Timestamp.class){
			toassign = toTimestamp(valueObj);
		}
		else if(cls == Long.class || cls.getName().equals("long")){
			toassign = toLong(valueObj);
		}else{
			toassign = valueObj;
			log.warn("Unsupported Type : {}", cls);
		}
		
		log.debug("{} : {} - {}",strField,toassign,valueObj);
		return toassign;
	}
	
	/**
	 * get type-casted value form map
	 * @param paramMap 값을 가져올 map
	 * @param strField 값을 가져올 key
	 * @param type 값을 가져올 key 해당 field의 Type
	 * @return 형변환된 Object객체
	 */
	public static Object getParamValue(Map<?,?> paramMap, String strField, String type){
		
		Object toassign = null;
		Object valueObj = paramMap.get(strField);
		
		if(valueObj instanceof Object []){
			valueObj = ((Object[])valueObj)[0]; 
		}
		
		if(type == null || valueObj == null){
			log.warn("{} is skipped : type is {} or value is {}", strField, type, valueObj);
			return null;
		}
		
		if(type.startsWith("String")){
			toassign = valueObj.toString();
		}
		else if(type.startsWith("BigDecimal")){
			toassign = toBigDecimal(valueObj);
		}
		else if(type.startsWith("Timestamp")){
			toassign = toTimestamp(valueObj);
		}
		else if(type.startsWith("Long")){
			toassign = toLong(valueObj);
		}else{
			toassign = valueObj;
			log.warn("Unsupported Type : {}", type);
		}
		
		log.debug("{} : {} - {}",strField,toassign,valueObj);
		return toassign;
	}
}
