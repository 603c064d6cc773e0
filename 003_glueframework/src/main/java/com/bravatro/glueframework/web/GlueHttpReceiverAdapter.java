package com.bravatro.glueframework.web;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Class Name : GlueHttpReceiverAdapter.java
 * Description : EAI Adapter로 부터 Request를 전송 받아 처리하는 서블릿 클래스
 * 기능 정의
 * 1. GlueContext 객체를 생성한다.(Request에 대한 컨텍스트)
 * 2. GlueBizProvider의 컨트롤러로 GlueContext를 처리한다.
 * 3. 전송되어진 파라미터 값들을 처리 하기 위해 적절한 동작으로 변환시킨다.
 */
public class GlueHttpReceiverAdapter extends HttpServlet {
  // SerialVersionUID
  private static final long serialVersionUID = -8422810561307799723L;
  /** EDAS Message의 상태값 응답 성공 기본 상수 값 */
  public static final int UD_SC_OK = 900;
  /** EDAS Message의 상태값 응답 재시도 기본 상수 값 */
  public static final int UD_SC_RESEND = 600;
  /** EDAS Message의 상태값 응답 실패 기본 상수 값 */
  public static final int UD_SC_FAILURE = 700;
  /** EDAS Message의 Transaction Code Id 기본 길이 상수 값 */
  public static final int DEFAULT_MSG_ID_LENGTH = 8;
  // Get Logger Logback Object
  private final Logger logger = LoggerFactory.getLogger(this.getClass());
  // 중복전문 메시지 Map
  protected Hashtable<String, String> requestMap = new Hashtable<String, String>();

  // 환경 설정값에 정의된 응답 성공 코드 (기본 900)
  protected int userDefinedStatusCodeSuccess = UD_SC_OK;
  // 환경 설정값에 정의된 재전송 응답 코드 (기본 600)
  protected int userDefinedStatusCodeSuccessResend = UD_SC_RESEND;
  // 환경 설정값에 정의된 응답 실패 코드 (기본 700)
  protected int userDefinedStatusCodeSuccessfailure = UD_SC_FAILURE;
  // 거래코드 ID의 길이
  protected int transactionCodeIdLength = DEFAULT_MSG_ID_LENGTH;

  // EAI 요청 메시지 IFD 파라미터 이름 (default : ifd)
  private String ifdParamName = "ifd";
  // EAI 요청 메시지 TIMESTAMP 파라미터 이름 (default : timestamp)
  private String timestampParamName = "timestamp";
  // EAI 요청 메시지 SEQUENCE 파라미터 이름 (default : sequence)
  private String sequenceParamName = "sequence";
  // EAI 요청 메시지 MESSAGE 파라미터 이름 (default : message)
  private String messageParamName = "message";
  // EAI 요청 메시지 TYPE 파라미터 이름 (default : type)
  private String typeParamName = "type";
  // 요청 데이터 로그 디버깅 설정 시스템 프로퍼티 'debug.httpreceiver'
  private static final boolean debugEnabled = Boolean.getBoolean("debug.httpreceiver");


  /**
   * Method Name : init
   * Description : 초기화 로직을 담고 있는 메서드
   */
  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);

    try {
      Enumeration initParams = config.getInitParameterNames();
      String paramName = null;
      String paramValue = null;

      /** (init)파라메터 검증 **/
      while (initParams.hasMoreElements()) {
        paramName = (String) initParams.nextElement();
        paramValue = config.getInitParameter(paramName);
        logger.info("paramName={}, paramValue={}", paramName, paramValue);

        // 응답 성공 시 EDAS로 보내는 상태값 응답 코드
        if (paramName.equalsIgnoreCase("UD_SC_SUCCESS")) {
          userDefinedStatusCodeSuccess = Integer.parseInt(paramValue);
        }
        // 응답 실패 시 재시도로 EDAS로 보내는 상태값 응답 코드
        else if (paramName.equalsIgnoreCase("UD_SC_RESEND")) {
          userDefinedStatusCodeSuccessResend = Integer.parseInt(paramValue);
        }
        // 응답 실패 시 EDAS로 보내는 상태값 응답 코드
        else if (paramName.equalsIgnoreCase("UD_SC_FAILURE")) {
          userDefinedStatusCodeSuccessfailure = Integer.parseInt(paramValue);
        }
        // 메시지 해더의 거래구분자 길이 값
        else if (paramName.equalsIgnoreCase("TC_LENGTH")) {
          transactionCodeIdLength = Integer.parseInt(paramValue);
        }
        // EAI 요청 메시지 IFD 이름
        else if (paramName.equalsIgnoreCase("NAME_IFD")) {
          ifdParamName = paramValue;
        }
        // EAI 요청 메시지 MESSAGE 이름
        else if (paramName.equalsIgnoreCase("NAME_MESSAGE")) {
          messageParamName = paramValue;
        }
        // EAI 요청 메시지 TIMESTMAP 이름
        else if (paramName.equalsIgnoreCase("NAME_TIMESTAMP")) {
          timestampParamName = paramValue;
        }
        // EAI 요청 메시지 SEQUENCE 이름
        else if (paramName.equalsIgnoreCase("NAME_SEQUENCE")) {
          sequenceParamName = paramValue;
        }
        // EAI 요청 메시지 TYPE 이름
        else if (paramName.equalsIgnoreCase("NAME_TYPE")) {
          typeParamName = paramValue;
        }
      }
    } catch (Exception e) {
      throw new ServletException(e);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }


  /**
   * Method Name : doGet
   * Description : HTTP GET Method방식에 대한 동작을 정의한 Servlet 메서드
   * @param request HttpServletRequest 객체
   * @param response HttpServletResponse 객체
   * @throws ServletException 서블릿 예외 발생
   * @throws IOException IO 예외 발생
   */
  @Override
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

    // get방식의 요청은 처리하지 못함. forbidden 에러 메시지를 보냄.
    response.setStatus(HttpServletResponse.SC_FORBIDDEN);
    response.getWriter().println("");
    response.flushBuffer();

    logger.error("GET Request is forbidden....");
  }


  /**
   * Method Name : doPost
   * Description : HTTP POST Method방식에 대한 동작을 정의한 Servlet 메서드
   * 실제요청 처리부분
   * 1. 요청 파라미터로 중복 요청 여부를 확인한다.
   * 2. GlueContext를 생성한다.
   * 3. EDAS Message 정보를 GlueContext에 설정한다.
   * 4. Event Type을 설정한다.
   * 5. GlueBizController를 사용하여 GlueContext를 처리한다.
   * 6. 처리 결과 및 예외상황에 대한 상태 코드를 회신한다.
   * @param request HttpServletRequest 객체
   * @param response HttpServletResponse 객체
   * @throws ServletException 서블릿 예외 발생
   * @throws IOException IO 예외 발생
   */
  @Override
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    // 중복 요청 확인용 Key
    String requestKey = null;
    // 처리한 전문 결과에 따른 상태 값을 응답
    int rspStatusCode = userDefinedStatusCodeSuccess;
    // Request Key값의 존재여부 Flag
    boolean isDup = false;
    /**
     * 요청 파라미터 : ifd, timestamp, sequence, type, message
     * type : F-file, 그 외(기본 T)-text
     * message : 거래코드로 시작하는 전문 또는 파일 경로
     */
    try {

      String ifd = request.getParameter(ifdParamName);
      String timeStamp = request.getParameter(timestampParamName);
      String sequence = request.getParameter(sequenceParamName);
      String message = request.getParameter(messageParamName);
      String type = request.getParameter(typeParamName);

      if (type == null) {
        type = "T";
      }

      // IFD, Timestamp, Sequence로 Request Key 생성
      requestKey = new StringBuffer(60).append(ifd).append(" ").append(timeStamp).append(" ").append(sequence).toString();

      // 동일한 메신저에 대한 Request를 요청 Thread가 여러개 들어올 경우 1차단 계기능
      isDup = registerRequest(requestKey);

      // 요청중인 Client에 대한 디버깅 정보
      if (debugEnabled) {
        printRequest(request);
      }

      if (isDup) {
        logger.warn("The same request is running : {}", requestKey);
        // 중복 요청이므로 재전송 응답 코드 설정
        rspStatusCode = userDefinedStatusCodeSuccessResend;
      }
      else {
        logger.info("Received Message from EAI Adapter");

        // 전송되어진 메시지의 유효성 검사 Check
        if (isValidMsg(message)) {
          logger.debug("{} : {}, {} : {}, {} : {}, {} : {}",
              new Object[]{ ifdParamName, ifd, timestampParamName, timeStamp, sequenceParamName, sequence, type, message });
          GlueContext context = new GlueDefaultContext(GlueContext.EventType.EAI_SERVER);
          try {
            // Context 객체에 EAI Header 정보를 담는다.
            context.put( "ReceiveTCSequence", sequence );
            context.put( "ReceiveTCType", type );
            context.put( "ReceiveTCIfd", ifd );
            context.put( "ReceiveTCTimestamp", timeStamp );
            context.put( "ReceiveTCMsg", message );

            String serviceName = null;
            // message에 파일 경로(첨부)가 들어있다고 생각할 때
            if ("F".equalsIgnoreCase(request.getParameter(typeParamName))) {
              File eaiMsgFile = resolveFile(message);
              // EAI 메시지의 거래구분 코드로 서비스명 구성
              serviceName = eaiMsgFile.getName().substring(0, transactionCodeIdLength) + "-service";
              // 서비스 식별 데이터로 서비스컨트롤러에서 매핑되는 서비스명을 구성
              context.put( "ServiceName", serviceName );
              context.put( "ReceiveTC", eaiMsgFile );
            }
            else {
              // EAI 메시지의 거래구분 코드로 서비스명 구성
              serviceName = message.substring(0, transactionCodeIdLength) + "-service";
              context.put( "ServiceName", serviceName );
              context.put( "ReceiveTC", message );
            }
            // 생성된 Context객체에 AuditAttributes 정보를 추가한다.
            context.setAuditAttributes(createGlueAtuditAttribute(request, context));
            // 로그 백 식별 데이터 설정
            MDC.put( "ServiceName", serviceName );
            try {
              // 서비스 컨트롤로를 통해 구현된 서비스를 찾아서 트랙젝션 수행
              GlueBizProvider.getController().doAction(context);
            } finally {
              // 수행 후, 로그 백 식별 데이터 제거
              MDC.remove( "ServiceName" );
            }
            // 서비스 수행 후, Context 객체에서 응답 코드 값을 획득하기 위해 수행
            if (context.get( "HttpServletResponseCode" ) != null) {
              rspStatusCode = Integer.parseInt((String)context.get( "HttpServletResponseCode" ));
            }
          } catch (Throwable t) {
            logger.error(t.getMessage());
            // 서비스 수행 후, Context 객체에서 응답 코드 값을 획득하기 위해 수행
            if (context.get("HttpServletResponseCode") != null) {
              rspStatusCode = Integer.parseInt((String)context.get("HttpServletResponseCode"));
            }
            else {
              rspStatusCode = userDefinedStatusCodeSuccessfailure;
            }
          }
        }
        else {
          rspStatusCode = userDefinedStatusCodeSuccessfailure;
        }
      }
      logger.info("Send Code to EAI Adapter[{}]", rspStatusCode);
      response.setStatus(rspStatusCode);
      response.getWriter().println("");
      response.flushBuffer();
    } finally {
      if (!isDup) requestMap.remove(requestKey);
    }			
  }

  /**
   * EAI 메시지로부터 메시지 파일을 찾는다.
   * (전체 경로, 거래코드와 구분자 이후 경로, 거래코드 이후 경로 순으로 확인)
   * @param messageFilePath EAI 메시지가 포함 될 수 있는 파일명
   * @return 존재하는 메시지 File 엔티티
   */
  private File resolveFile(String messageFilePath) {
    File resolved = null;
    File file = new File(messageFilePath);
    if (file.exists() && file.isFile()) {
      resolved = file;
    }
    else {
      file = new File(messageFilePath.substring(transactionCodeIdLength + 1));
      if (file.exists() && file.isFile()) {
        resolved = file;
      }
      else {
        file = new File(messageFilePath.substring(transactionCodeIdLength));
        if (file.exists() && file.isFile()) {
          resolved = file;
        }
        else {
          throw new GlueException("no file : " + messageParamName);
        }
      }
    }
    return resolved;
  }

  /**
   * Method Name : registerRequest
   * Description : 요청데이터를 등록하기 메서드(중복 요청 확인용)
   * @param key 중복 요청 확인 Key 데이터
   * @return true / false
   */
  private synchronized boolean registerRequest(String key){
    if (requestMap.get(key) != null) return true;

    requestMap.put(key, Thread.currentThread().getName());
    return false;
  }

  /**
   * Method Name : printField
   * Description : 로그 출력 형식 지정
   * @param key 로그 Key 이름
   * @param value 로그 value 데이터
   */
  private void printField(String key, String value){
    System.out.print(key);
    System.out.print(" = [");
    System.out.print(value);
    System.out.print("]");
    System.out.println("");
  }

  /**
   * Method Name : printRequest
   * Description : 요청 데이터 로깅 메서드
   * @param httpRequest 요청된 HttpServletRequest 객체
   */
  private void printRequest(HttpServletRequest httpRequest) {

    java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());

    printField("received time", timestamp.toString());
    printField("request CharacterEncoding", httpRequest.getCharacterEncoding());
    printField(ifdParamName, httpRequest.getParameter(ifdParamName));
    printField(timestampParamName, httpRequest.getParameter(timestampParamName));
    printField(sequenceParamName, httpRequest.getParameter(sequenceParamName));
    printField(typeParamName, httpRequest.getParameter(typeParamName));
    printField(messageParamName, httpRequest.getParameter(messageParamName));
  }

  /**
   * Method Name : isValidMsg
   * Description : Servlet에 전송되어진 메시지의 유효성검사를 처리 하는 메서드
   *               transactionCodeIdLength 길이 조건 만족여부 (Default : 8)
   *               message 값의 널값체크
   * @param message EAI Adapter에서 전송되어진 전문
   * @return boolean 값
   */
  protected boolean isValidMsg(final String message) {
    if (null == message || message.length() < transactionCodeIdLength) {
      logger.error("Invalid TransactionCodeId");
      logger.info("Send Code to EAI Adapter[{}]", userDefinedStatusCodeSuccessfailure);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Method Name : createGlueAtuditAttribute
   * Description : 요청데이터로 부터 GlueAuditAttribute 객체를 생성하여 반환하는 메서드
   * @param request
   * @param context
   * @return null / GlueAuditAttribute
   */
  protected GlueAuditAttributes createGlueAtuditAttribute(HttpServletRequest request, GlueContext context) {
    if (GlueStaticContext.isAudit()) {
      /**
       * 감사 인서트, 업데이트 키 설정
       */
      String insertKeyString = GlueStaticContext.getGlueProperty( "audit.insert.key" );
      String updateKeyString = GlueStaticContext.getGlueProperty( "audit.update.key" );
      // 전문에서 요청데이터 획득
      Map<String, String[]> fromEAITC = request.getParameterMap();
      // 키값 설정
      String key = insertKeyString + "," + updateKeyString;
      // 최종 구성된 감사 필드 데이터
      Map<String, Object> auditColumnMap = new HashMap<String, Object>();
      // Getting Audit Colume and Value
      Set<String> keyDupCheck = new HashSet<String>();
      String[] keyList = key.split( "," );
      for (String loop : keyList) {
        if (loop.trim().length() > 0 && keyDupCheck.add( loop )) {
          String[] value = (String[])fromEAITC.get( loop );
          Object defaultToEmpty = context.get(loop);
          auditColumnMap.put( loop, ((value != null && value.length > 0) ? value[0] : defaultToEmpty)  );
        }
      }
      return new GlueAuditAttributes(auditColumnMap);
    }
    else {
      return null;
    }
  }

  /**
   * Method Name : destroy
   * Description : 자원해제 메서드
   */
  @Override
  public void destroy() {
    super.destroy();
  }
}
