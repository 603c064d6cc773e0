/*
 * Declares the SOAP operations that run a framework service and return its result as a string,
 * list or map. Three operations take only a service name and three take a parameter map. Map
 * arguments and results are bound through GlueMapAdapter, and GlueRowImpl is registered so its
 * rows can be bound too.
 */
package com.bravatro.glueframework.jaxws;

import com.bravatro.glueframework.dao.vo.GlueRowImpl;

import java.util.HashMap;
import java.util.List;

import jakarta.jws.WebService;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * jaxws 로 동작하는 GlueFramework 를 호출하기 위한 서비스 규격 입니다.
 * </p>
 * 
 */
@WebService
@XmlSeeAlso(GlueRowImpl.class)
public interface GlueJaxWebService {

	String doGlueServiceGetStringByName(String serviceName) throws Exception;

	List<?> doGlueServiceGetListByName(String serviceName) throws Exception;

	@XmlJavaTypeAdapter(GlueMapAdapter.class)
	HashMap<?, ?> doGlueServiceGetMapByName(String serviceName) throws Exception;

	/**
	 * The implementation reads the service to run from the map's "ServiceName" entry and passes
	 * the whole map to the service.
	 */
	String doGlueServiceGetString(@XmlJavaTypeAdapter(GlueMapAdapter.class) HashMap<String, Object> params) throws Exception;

	List<?> doGlueServiceGetList(@XmlJavaTypeAdapter(GlueMapAdapter.class) HashMap<String, Object> params) throws Exception;

	@XmlJavaTypeAdapter(GlueMapAdapter.class)
	HashMap<?, ?> doGlueServiceGetMap(@XmlJavaTypeAdapter(GlueMapAdapter.class) HashMap<String, Object> params) throws Exception;

}
