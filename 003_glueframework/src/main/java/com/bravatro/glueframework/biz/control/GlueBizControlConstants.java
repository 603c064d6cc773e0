/*
 * Collects the string constants that the business control classes use as shared names: bean ids
 * for the bean factory, keys in GlueContext, activity result and transition names, and names of
 * configuration files and properties. Because they are interface fields they are implicitly public
 * static final, and code refers to them through the interface name.
 */
package com.bravatro.glueframework.biz.control;

/**
 * Glue프레임워크 비즈니스 컨트롤 Constants를 선언한다.
 * @see GlueContext
 *
 */
public interface GlueBizControlConstants {	
	
	/**
	 * Bean ids. GlueBizControllerImpl fetches its GlueServiceManager from the bean factory under
	 * DEFAULT_SERVICE_MANAGER_ID, so a bean with that id must be registered before the controller
	 * is first created.
	 */
	public final static String DEFAULT_CACHE_MANAGER_ID = "cacheManager";
	public final static String DEFAULT_SERVICE_MANAGER_ID = "serviceManager";
	public final static String DEFAULT_SERVICE_LOADER_ID = "serviceLoader";
	public final static String DEFAULT_MESSAGE_SOURCE_ID = "messageSource";
	
	/**
	 * Context key that holds the name of the service to run. Both controller methods read it, and
	 * the activity loop writes it back before every activity.
	 */
	public final static String SERVICE_NAME = "ServiceName";
	public final static String SERVICE = "service";
	public final static String QUERY = "query";	
	/**
	 * Result and transition names. An activity that returns ROUTER has its result resolved by
	 * event handling, which falls back to SUCCESS. A FAILURE transition, when defined, receives
	 * control after an error. END returned from a handler stops the activity loop.
	 */
	public final static String SUCCESS = "success";
	public final static String FAILURE = "failure";
	public final static String END = "end";
	public final static String ID = "id";
	public final static String ROUTER = "router";
	
	public final static String EDGE_SERVICE_NAME = "TRANSACTION_CODE";
	public final static String RECEIVE_TC = "ReceiveTC";
	public final static String RECEIVE_TC_SEQUENCE = "ReceiveTCSequence";
	public final static String HTTP_SERVLET_RESPONSE_CODE = "HttpServletResponseCode";

	public final static String RESULT_KEY_LIST = "result-keys";
	public final static String JAXWS_RESULT = "jaxws-result";
	
	public final static String GLUE_CONFIG_FILE = "glue.properties";
	public final static String GLUE_CUSTOM_PROPERTY = "glue.custom.property";
	public final static String GLUE_DEFAULT_MSG_LOCALE = "default.msg.locale";
	public final static String GLUE_DEFAULT_UI_LOCALE = "default.ui.locale";
	
	public final static String GLUE_AUDIT_INSERT_PARAM  = "audit.insert.key"; 
	public final static String GLUE_AUDIT_UPDATE_PARAM  = "audit.update.key"; 

	public final static String GLUE_MESSAGE_PARSING_TYPE = "msg.parsing.type";
	
	public final static String GLUE_DEFAULT_FIlE_DIR = "default.file.dir";
	
	@Deprecated
	public final static String GLUE_MAXUPLOADSIZE = "max.upload.file.size";
	
	public final static String SYSTEM_CONFIG_PATH = "CONFIG_PATH";
	
	public final static String SYSTEM_FILE_BIGSIZE = "file.bigsize";
	public final static String SYSTEM_TEMP_BIGFILE_PATH = "temp.bigfile.path";
	public final static String SYSTEM_FILE_ENCODING = "file.encoding";
	public final static String SYSTEM_OS_NAME = "os.name";
	
	public final static String SYSTEM_SCHEDULER_SERVER_PORT = "glue.scheduler.server.port"; 
	public final static String SYSTEM_SCHEDULER_SERVER_ADDRESS = "glue.scheduler.server.address"; 
	public final static String SYSTEM_SCHEDULER_SERVER_TARGETURL = "glue.scheduler.server.targeturl"; 
	public final static String SYSTEM_SCHEDULER_SERVER_URLDECODER_CHARSET = "glue.scheduler.server.urldecoder.charset"; 
	public final static String SYSTEM_SCHEDULER_LAUNCHER = "glue.scheduler.launcher"; 

	public final static String SYSTEM_CIPHER_PATH = "cipher.path"; 		 	
	
	@Deprecated
	public final static String COMMIT = "commit";
	@Deprecated
	public final static String TRUE = "true";
	@Deprecated
	public final static String FALSE = "false";
	@Deprecated
	public final static String WEB_OBJECT_TYPE = "A";
	@Deprecated
	public final static String TC_OBJECT_TYPE = "B";
	@Deprecated
	public final static String DEFAULT_OBJECT_TYPE = "C";
	@Deprecated
	public final static String DEFAULT_USER_ID = "unknown";
	@Deprecated
	public final static String AUDIT_OBJECT_TYPE = "ObjectType";
	@Deprecated
	public final static String AUDIT_OBJECT_ID = "ObjectId";
	@Deprecated
	public final static String AUDIT_PROGRAM_ID = "ProgramId";
	@Deprecated
	public final static String AUDIT_TIMESTAMP = "Timestamp";
	@Deprecated
	public final static String SESSION_USER_INFO = "Security_User_Info";
	@Deprecated
	public final static String SESSION_USER_ID = "user";	
}
