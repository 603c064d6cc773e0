package com.bravatro.glueframework.web.control;

/**
 * GlueFramework에서 공통적으로 사용 될 WEB context constants 를 정의한 인터페이스이다.
 */
public interface GlueWebConstants {
    /**
     * View(JSP파일이나 Action class 에서 화면이동할 파일이름)이름을 저장하는 HTTP 파라미터의 이름
     */
    String FORWARDNAME = "forwardname";

    /**
     * forward path 변수 표시 문자
     */
    String FORWARDPATH_VAR = "$";

    /**
     * GlueContext 값을 저장하는 HTTP 파라미터의 이름
     */
    String CONTEXT = "GlueContext";

    /**
     * 요청 context root path
     */
    String CONTEXT_PATH = "ContextPath";

    /**
     * Request URI
     */
    String REQUEST_URI = "RequestURI";

    /**
     * MULTIPART FORM 요청 정보
     */
    String MULTIPART_FORM = "multipart/form-data";

    /**
     * 컨텍스트 root path, 설정 내용은 항상 "/"이다.
     */
    String CONTEXT_ROOT_PATH = "/";

    /**
     * User UI locale
     */
    String USER_UI_LOCALE = "UserUILocale";

    /**
     * resource 파일 이름
     */
    String RESOURCE_FILE_NAME = "ResourceFileName";

    /**
     * default file directory
     */
    String DEFAULT_FIlE_DIR = "default.file.dir";

    String CHARTERSET_EUC_KR = "EUC-KR";

    String CHARTERSET_UTF_8 = "UTF-8";

    String JSON_VIEW = "jsonView";

    @Deprecated
    String MAXUPLOADSIZE = "max.upload.file.size";

    /* RESTful Web Service Call */
    String GET = "get";

    String POST = "post";

    String PUT = "put";

    String DELETE = "delete";

    String RESTFUL_ACTION = "action";

    String RESTFUL_DATA = "restfulData";

    String RESTFUL_ERROR = "ERROR";

    String VIEW_NAME = "viewname";
}
