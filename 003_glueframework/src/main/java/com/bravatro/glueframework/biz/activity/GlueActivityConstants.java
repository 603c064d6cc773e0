/*
 * Shared string keys used in two ways: as property names that activities read from their XML
 * element through getProperty, and as context keys under which activities leave values for later
 * steps. Values are compared exactly, so any change here must also be made in every service XML
 * that uses the old text.
 */
package com.bravatro.glueframework.biz.activity;

/**
 * Activity에서 사용하는 기본 문자열 상수를 저장하는 인터페이스.
 */
public interface GlueActivityConstants {
    /**
     * 파라미터 구분자 정의
     */
    String PARAM_SEPERATORS = "|";
    /**
     * 구분자 엘리먼트의 속성 값 구분자
     */
    String EQUALS = "=";

    // 특정 엘리먼트 속성에서 사용되는 값들을 정의하고 있는 문자열 상수
    String DAO = "dao";
    /**
     * Attribute names read by activities through getProperty; the text must match the XML property
     * name exactly, including case.
     */
    String LAYOUT = "layout";
    String SENDER = "sender";
    String REPOSITORY = "repository";
    String JOB_NAME = "job-name";
    String SERVER_ADDRESS = "server-address";
    String SQLKEY = "sql-key";
    String RESULT_KEY = "result-key";
    String IS_AUDIT = "is-audit";
    String IS_REAL_PATH = "is-real-path";
    String PARAM_COUNT = "param-count";
    String PARAM = "param";
    String PARAM_BINDINGS = "param-bindings";
    String NAME_BINDINGS = "name-bindings";
    String NAME_VALUES = "name-values";
    String CHK_NAME = "chk-name";
    String LIST_KEY = "list-key";
    String CACHE_KEY = "cache-key";
    String CACHE_REGION = "cache-region";
    String CACHE_MANAGER = "cache-manager";
    /**
     * @deprecated 사용을 지양한다.
     */
    @Deprecated
    String PAGE_SIZE = "page-size-name";

    /**
     * @deprecated 사용을 지양한다.
     */
    @Deprecated
    String PAGE_SIZE_PRAM = "page-size";

    /**
     * @deprecated 사용을 지양한다.
     */
    @Deprecated
    String CUR_PAGE_NAME = "cur-page-name";

    /**
     * file-upload-path is joined onto the default.file.dir setting unless is-real-path is exactly
     * "true"; sub-directory is passed on as a flag to the file listing.
     */
    String FILE_UPLOAD_PATH = "file-upload-path";
    String SUB_DIRECTORY = "sub-directory";
    String FILE_NAME_KEY = "file-name-key";
    String CHARSET_PARAM = "charset";
    String CHARSET_NAME = "charset-name";

    /**
     * Keys for message and identifier settings; none of the file or Excel activities read them.
     */
    String TCID_LENGTH = "id-length";
    String MESSAGE_KEY = "message-key";
    String MESSAGE_ID = "message-id";

    String FORWARDNAME = "forward-name";

    String INTERFACE_TYPE = "interface-type";

    String RECEIVER_NUMBER = "receiver-number";

    String RECEIVER_NAME = "receiver-name";

    String SENDER_NUMBER = "sender-number";

    String SENDER_NAME = "sender-name";

    String RESERVATION_TIME = "reservation-time";

    String NEW_TRANSACTION = "new-transaction";

    String SERVICE_NAME = "service-name";

    /**
     * GlueContextClear 에서 컨텍스트 키 집합을 전달받는 키
     */
    String CTX_KEY_LIST = "ctx-keys";

    /**
     * Context-side constant names, used as keys or suffixes rather than as XML attribute names.
     */
    String STATIC_RESULT_KEY_FILE = "result-key-file";

    String METHOD = "method";

    String RESULT_LIST = "_resultList";

    /**
     * Used as a suffix when result-key is absent: in GlueFileDown a file-name-key of "upFile"
     * stores the file under "upFile_result".
     */
    String RESULT = "_result";

    String ENTITY_NAME = "entity-name";

    String ENTITY_BINDINGS = "entity-bindings";

    String ENTITY_ID = "entity-id";

    String METHOD_NAME = "method-name";

    String METHOD_PARAM = "method-param";

    String METHOD_BINDINGS = "method-bindings";

    String FILE_NAME = "file-name";

    String EXCEL_TYPE = "excel-type";

    /**
     * Excel format names; when excel-type is not set, GlueExcelInfo places POI_XSSF in the
     * context.
     */
    String POI_HSSF = "HSSF";

    String POI_XSSF = "XSSF";

    String SHEET_NAME = "sheet-name";

    String SHEET_ID = "sheet-id";

    /**
     * Suffixes appended to each sheet id: sheet "orders" reads "orders-column-id",
     * "orders-column-name" and "orders-column-width".
     */
    String _COLUMN_ID = "-column-id";

    String _COLUMN_NAME = "-column-name";

    String _COLUMN_WIDTH = "-column-width";

    String INCLUDE_DATE_IN_NAME = "include-date-in-name";

    String EXCEL_STYLE = "excel-style";

    /**
     * File extensions matching the two Excel formats, .xls for HSSF and .xlsx for XSSF.
     */
    String EXCEL_EXTENTION_XLS = ".xls";

    String EXCEL_EXTENTION_XLSX = ".xlsx";


}
