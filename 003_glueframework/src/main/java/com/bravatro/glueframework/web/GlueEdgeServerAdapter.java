package com.bravatro.glueframework.web;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Class Name : GlueEdgeServerAdapter.java Description : Edge Server 응답 및 요청값 처리를 위한 Adapter 클래스
 * 기능 정의
 * 1. GET 방식 통신을 처리
 * 2. POST 방식 통신을 처리
 */
public class GlueEdgeServerAdapter extends HttpServlet {
  // serialVersionUID
  private static final long serialVersionUID = 3763601505865381906L;

  // Logger 셋팅
  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  /** Edge Server에서 보내오는 메시지 요청값 파라미터 이름 */
  private String requestParamName         = "ITRS";

  /** 응답 성공 시 Edge Server로 보내는 상태값 응답 코드 */
  private int    successStatusCode        = HttpServletResponse.SC_OK;

  /** 응답 실패 시 Edge Server로 보내는 상태값 응답 코드 */
  private int    failureStatusCode        = HttpServletResponse.SC_NOT_ACCEPTABLE;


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

        // Edge Server 요청 메시지 인자 값 이름
        if (paramName.equalsIgnoreCase("NAME_MESSAGE")) {
          requestParamName = paramValue;
        }
        // 응답 성공 시 Edge Server로 보내는 상태값 응답 코드
        else if (paramName.equalsIgnoreCase("UD_SC_SUCCESS")) {
          successStatusCode = Integer.parseInt(paramValue);
        }
        // 응답 실패 시 Edge Server로 보내는 상태값 응답 코드
        else if (paramName.equalsIgnoreCase("UD_SC_FAILURE")) {
          failureStatusCode = Integer.parseInt(paramValue);
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }


  /**
   * Method Name : service
   * Description : GlueEdgeServerAdapter 클래스의 service 메서드
   * @param request HttpServletRequest 객체
   * @param response HttpServletResponse 객체
   * @throws ServletException 서블릿 예외 발생
   * @throws IOException IO 예외 발생
   */
  public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    logger.info("Glue framework Edge server adapter called.");
    // Edge Server에서 넘어오는 메시지(multi-block)
    String msg = request.getParameter(requestParamName);
    logger.debug("Request String : {}", msg);

    try {
      // 요청 메시지를 Properties 형식으로 읽는다.
      Properties properties = new Properties();
      properties.load(new StringReader(msg));

      // Edge Server로부터 요청된 메시지를 Context 객체에 담아서 변환
      GlueContext context = new GlueDefaultContext(GlueContext.EventType.EDGE_SERVER);
      for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        context.put(key, properties.get(key));
      }

      String sName = context.get("TRANSACTION_CODE") + "-service";
      // 서비스컨트롤러에서 매핑되는 서비스명을 찾기 위한 데이터 설정
      context.put("ServiceName", sName);
      // 로그 백 식별 데이터 설정
      MDC.put("ServiceName", sName);
      try {
        // Edge Server로부터 전달받은 메시지로 트랙젝션 수행
        GlueBizProvider.getController().doAction(context);
      } finally {
        // 수행 후, 로그 백 식별 데이터 제거
        MDC.remove("ServiceName");
      }

      // Edge server로 성공 상태 값 응답
      response.setStatus(successStatusCode);
      logger.info("Glue framework service succeeded.");
      response.getWriter().println("Glue framework service succeeded.");
    } catch (Throwable t) {
      logger.error("Glue framework Edge Server adapter error!! : " + t.getMessage(), t);
      // Edge server로 실패 상태 값 응답
      response.setStatus(failureStatusCode);
      response.getWriter().println(t.getMessage());
    }
  }
}
