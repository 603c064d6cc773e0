/*
 * Implements the SOAP operations by copying the caller's parameters into a new context, running
 * the framework controller on it, and returning what the service left under "jaxws-result". That
 * value is cast to the type the operation declares, so a service that yields a different type
 * causes a ClassCastException. The name-only operations first wrap the name in a one-entry map,
 * and the map operations take the name from their "ServiceName" entry.
 */
package com.bravatro.glueframework.jaxws;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;

import java.util.HashMap;
import java.util.List;

import org.slf4j.MDC;

import jakarta.jws.WebService;

/**
 * <p>
 * GlueFramework 가 jaxws 로 동작하도록 한 서비스 구현체입니다.
 * </p>
 * 
 */
@WebService(endpointInterface = "com.bravatro.glueframework.jaxws.GlueJaxWebService")
public class GlueJaxWebServiceImpl implements GlueJaxWebService {

	@Override
	public String doGlueServiceGetStringByName(String serviceName) throws Exception {
		return (String) execute(serviceName);
	}

	@Override
	public List<?> doGlueServiceGetListByName(String serviceName) throws Exception {
		return (List<?>) execute(serviceName);
	}

	@Override
	public HashMap<?, ?> doGlueServiceGetMapByName(String serviceName) throws Exception {
		return (HashMap<?, ?>) execute(serviceName);
	}

	@Override
	public String doGlueServiceGetString(HashMap<String, Object> params) throws Exception {
		return (String) execute((String) params.get("ServiceName"), params);
	}

	@Override
	public List<?> doGlueServiceGetList(HashMap<String, Object> params) throws Exception {
		return (List<?>) execute((String) params.get("ServiceName"), params);
	}

	@Override
	public HashMap<?, ?> doGlueServiceGetMap(HashMap<String, Object> params) throws Exception {
		return (HashMap<?, ?>) execute((String) params.get("ServiceName"), params);
	}

	/**
	 * Builds the map {"ServiceName": serviceName} so that name-only callers give the service the
	 * same key that map callers provide.
	 */
	private Object execute(String serviceName) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ServiceName", serviceName);
		return execute(serviceName, params);
	}

	private Object execute(String serviceName, HashMap<String, Object> params) {

		GlueContext context = new GlueDefaultContext();
		context.putAll(params);

		// The audit attributes are created after the parameters are copied, so they are built from
		// the full context.
		if (GlueStaticContext.isAudit()) {
			context.setAuditAttributes(new GlueAuditAttributes(context));
		}

		// Tags log lines with the service name during the call, and the finally block removes it
		// even if the controller throws, so the tag does not stay on the thread.
		MDC.put("ServiceName", serviceName);
		try {
			GlueBizProvider.getController().doAction(context);
		} finally {
			MDC.remove("ServiceName");
		}

		// "jaxws-result" holds the name of the result key, or the result itself
		Object result = context.get("jaxws-result");
		// For example, if "jaxws-result" is "rows" and the context has a "rows" entry, that
		// entry's value is returned. A string that is not a key is returned as the result itself.
		if (result instanceof String && context.containsKey(result)) {
			return context.get(result);
		}

		return result;
	}

}
