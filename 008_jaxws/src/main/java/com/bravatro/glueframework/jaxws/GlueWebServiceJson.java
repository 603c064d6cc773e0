/*
 * Declares one SOAP operation that runs a framework service from a JSON parameter string and
 * returns its result as JSON.
 */
package com.bravatro.glueframework.jaxws;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebService;

/**
 *
 * <p>
 * GlueFramework를 JAX-WS에서 작동하도록 한다.
 * </p>
 * 
 */
@WebService
public interface GlueWebServiceJson {
	
	@WebMethod
	public String doGlueServiceByJson(
			@WebParam(name="ServiceName") String serviceName,
			@WebParam(name="ServiceParams") String serviceParams,
			@WebParam(name="OperationName") String operationName
			);
	
}
