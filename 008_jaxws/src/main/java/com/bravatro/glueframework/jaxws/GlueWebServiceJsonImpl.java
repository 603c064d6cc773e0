/*
 * Runs a framework service from JSON input and answers in JSON. The parameter string is parsed
 * into a map and copied into a new context that already holds the service name under
 * "ServiceName". The controller then runs with the name set in the logging MDC. Afterwards the
 * String[] the service leaves under "result-keys" selects which context entries go into the reply
 * object, each under its own key, and that object is serialised to JSON.
 */
package com.bravatro.glueframework.jaxws;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.dao.vo.GlueRow;
import com.bravatro.glueframework.dao.vo.GlueRowSet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

import jakarta.jws.WebService;

/**
 * <p>
 * JSON 으로 받은 파라미터로 GlueFramework 서비스를 실행하고 결과를 JSON 으로 돌려준다.
 * </p>
 * 
 */
@WebService(endpointInterface = "com.bravatro.glueframework.jaxws.GlueWebServiceJson")
public class GlueWebServiceJsonImpl implements GlueWebServiceJson {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Override
	public String doGlueServiceByJson(String serviceName, String serviceParams, String operationName) {
		logger.debug("ServiceName : {}", serviceName);
		logger.debug("ServiceParams : {}", serviceParams);
		logger.debug("OperationName : {}", operationName);
		
		GlueContext context = new GlueDefaultContext();
		context.put("ServiceName", serviceName);
		ObjectMapper mapper = new ObjectMapper();
		Map <String, Object> params = null;
		try {
			// A parse or mapping failure is logged and rethrown as IllegalArgumentException. A
			// JSON body of null leaves params null, so the context holds only the service name.
			params = mapper.readValue(serviceParams, Map.class);
		} catch (JsonParseException e) {
			logger.error("Check input values.",e);
			throw new IllegalArgumentException("Check input values.", e);
		} catch (JsonMappingException e) {
			logger.error("Check input values.",e);
			throw new IllegalArgumentException("Check input values.", e);
		} catch (IOException e) {
			logger.error("Check input values.",e);			
			throw new IllegalArgumentException("Check input values.", e);
		}
		if (params != null) {
			for (Iterator<String> iterator = params.keySet().iterator();iterator.hasNext();) {
				String key = iterator.next();
				Object value = params.get(key);
				// JSON arrays are passed on as String[]
				if (value instanceof List) {
					List valueList = (List) value;
					String[] strings = new String[valueList.size()];
					// Each element becomes its toString text, so [1, "a"] gives {"1", "a"}. A null
					// element throws NullPointerException here.
					for (int i =0,I=valueList.size(); i < I; i ++) {
						strings[i] = valueList.get(i).toString();
					}
					context.put(key, strings);
				} else {
					context.put(key, value);
				}
			}
		}
		
		// The audit attributes are created only after the JSON parameters are copied, so they are
		// built from the full context.
		if (GlueStaticContext.isAudit()) {
			context.setAuditAttributes(new GlueAuditAttributes(context));
		}
		MDC.put("ServiceName", serviceName);
		try {
			GlueBizProvider.getController().doAction(context);
		} finally {
			MDC.remove("ServiceName");
		}
		
		// The service must store a String[] here, or the cast throws ClassCastException. If the
		// key is missing or the array is empty, no JSON is built and the method returns null.
		String[] resultKeys = (String[]) context.get("result-keys");
		Object value = null;
		String json = null;
		if (resultKeys != null && resultKeys.length > 0) {
			Map <String, Object> resultMap = new HashMap<String, Object>();
			for (int i =0,I=resultKeys.length;i < I; i ++) {
				String resultKey = resultKeys[i];
				Object data = context.get(resultKey);
				// Keys without a value are left out of the reply rather than written as null.
				if (data == null) {
					logger.debug("[{}] has no Data.",resultKey);
				} else if (data instanceof GlueRowSet) {
					resultMap.put(resultKey, (GlueRowSet) data);
				} else if (data instanceof GlueRow) {
					resultMap.put(resultKey, (GlueRow) data);
				} else if (data instanceof List) {
					resultMap.put(resultKey, (List) data);
				} else if (data instanceof Map) {
					resultMap.put(resultKey, (Map) data);
				} else if (data instanceof String[]) {
					resultMap.put(resultKey,(String[]) data);
				} else if (data instanceof String) {
					resultMap.put(resultKey, (String) data);
				} else {
					logger.debug("Not Supported data type, [{}]", resultKey);
					resultMap.put(resultKey, data.toString());
				}
			}
			// If serialisation fails, the error is only logged and json stays null, so the caller
			// receives null.
			try {
				json = mapper.writeValueAsString(resultMap);
			} catch (JsonGenerationException e) {
				logger.error("JsonGenerationException.",e);
			} catch (JsonMappingException e) {
				logger.error("JsonMappingException.",e);
			} catch (IOException e) {
				logger.error("IOException.",e);
			}
		}
		return json;
	}

}
