package com.bravatro.glueframework.jaxws;

import com.bravatro.glueframework.dao.vo.GlueRowImpl;

import java.util.HashMap;
import java.util.List;

import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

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

	HashMap<?, ?> doGlueServiceGetMapByName(String serviceName) throws Exception;

	String doGlueServiceGetString(HashMap<String, Object> params) throws Exception;

	List<?> doGlueServiceGetList(HashMap<String, Object> params) throws Exception;

	HashMap<?, ?> doGlueServiceGetMap(HashMap<String, Object> params) throws Exception;

}
