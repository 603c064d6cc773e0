package com.bravatro.glueframework.web.control.spring;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;
import com.bravatro.glueframework.web.control.GlueWebConstants;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * 기본적인 시스템 레벨의 화면 이동, 각종 옵션에 관한 설정을 전처리 하고 GlueBizProvider를 실행하여 GlueAction을 실행한다.
 */
public abstract class GlueAbstractController implements Controller {
    /**
     * logger control object
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * context bean 설정 부분(spring context xml에서 설정)
     */
    private String viewPage;    //요청된 event가 완료 됐을 때 이동할 기본 화면 페이지
    private String errorPage;   //에러 발생시 이동할 에러 화면 페이지(jsp, htm...) 이름 설정 부분
    private String[] requestParam;    //설정된 이름의 값들만 context로 http parameter를 불러오는 설정 부분
    private String[] requestAttr;        // 설정된 이름의 request attribute 만 GlueContext에 넣을 것을 설정함
    private String[] sessionAttr;    //Http session에서 불러올 값에 대한 이름 설정 부분
    private String[] cookie;
    private String[] header;

    /**
     * Set ErrorPage
     *
     * @param v The eroror page to set.
     */
    public void setErrorPage(String v) {
        this.errorPage = v;
    }

    /**
     * Set Request parameter
     *
     * @param v The request parameter to set.
     */
    public void setRequestParam(String[] v) {
        this.requestParam = v;
    }

    /**
     * Set request attribute
     *
     * @param v The request attribute to set.
     */
    public void setRequestAttr(String[] v) {
        this.requestAttr = v;
    }

    /**
     * Set Session attribute
     *
     * @param v The session attributes to set.
     */
    public void setSessionAttr(String[] v) {
        this.sessionAttr = v;
    }

    /**
     * @param v The Cookie to set.
     */
    public void setCookie(String[] v) {
        cookie = v;
    }

    /**
     * @param v The header to set.
     */
    public void setHeader(String[] v) {
        header = v;
    }

    /**
     * @param v The viewPage to set.
     */
    public void setViewPage(String v) {
        this.viewPage = v;
    }

    /**
     * @return The viewPage(성공시 화면 이동 (view name) 이동 페이지 이름).
     */
    public String getViewPage() {
        return viewPage;
    }

    /**
     * HttpRequest 의 파라미터, attribute, session attribute 등을 GlueContext 에 담고 서비스를 실행한 뒤,
     * 그 결과로 화면에 표시할 ModelAndView 를 만든다.
     */
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        GlueWebContext context = null;
        String viewName = this.viewPage; // 기본 화면 페이지
        try {
            String serviceName = null;
            String contentType = request.getContentType();
            GlueMultipartRequest multiReq            = null;
            Map<String, String[]> params        = request.getParameterMap(); // to know which service (name) is requested

            if ((contentType != null)
                    && contentType.toLowerCase().startsWith(GlueWebConstants.MULTIPART_FORM)) {
                multiReq = parseMultipartRequest(request);
                params = multiReq.getParameterMap();

                String[] serviceParams = params.get("ServiceName");

                if (serviceParams != null) {
                    serviceName = serviceParams[0];
                }
            } else {
                serviceName = request.getParameter("ServiceName");
            }

            if (serviceName != null) {

                context = (GlueWebContext) request.getAttribute(GlueWebConstants.CONTEXT);   // get context in the request(하위 request에서 공통으로 사용됨)

                if (context == null) {  //  setting http parameters into GlueContext as well
                    context = new GlueWebContext();
                    context.put("ServiceName", serviceName);
                                        /*
                                         * requestParam 이 설정되어 있으면 해당 이름의 파라미터만 GlueContext 에 담고,
                                         * 설정되어 있지 않으면 모든 파라미터를 담는다.
                                         */
                    if (requestParam != null) {
                        Map<String, String[]> reqParam = new HashMap<String, String[]>();

                        for (int i = 0; i < requestParam.length; i++) {
                            reqParam.put(requestParam[i],params.get(requestParam[i]));
                        }
                        context.putAll(reqParam, GlueContext.WebContentType.HTTP_REQUEST_PARAM);
                    } else {
                        context.putAll(params, GlueContext.WebContentType.HTTP_REQUEST_PARAM);
                    }

                    Map<String, Object> reqAttr = new HashMap<String, Object>();

                    if (this.requestAttr == null) {
                        Enumeration<?> enums = request.getAttributeNames();

                        while (enums.hasMoreElements()) {
                            String key = (String) enums.nextElement();

                            reqAttr.put(key, request.getAttribute(key));
                        }
                    } else {
                        for (int i = 0; i < this.requestAttr.length; i++) {
                            reqAttr.put(this.requestAttr[i],request.getAttribute(this.requestAttr[i]));
                        }
                    }
                    if (reqAttr.size() > 0) {
                        context.putAll(reqAttr, GlueContext.WebContentType.HTTP_REQUEST_ATTR);
                    }

                    HttpSession session = request.getSession();// session attribute setting to context as well
                    Map<String, Object> sessionParam = new HashMap<String, Object>();

                    if (sessionAttr == null) {
                        Enumeration<?> enums = session.getAttributeNames();

                        if (enums.hasMoreElements()) {
                            while (enums.hasMoreElements()) {
                                String key = (String) enums.nextElement();

                                sessionParam.put(key, session.getAttribute(key));
                            }
                        }
                    } else {
                        for (int i = 0; i < sessionAttr.length; i++) {
                            sessionParam.put(sessionAttr[i],session.getAttribute(sessionAttr[i]));
                        }
                    }

                    if (sessionParam.size() > 0) {
                        context.putAll(sessionParam, GlueContext.WebContentType.SESSION_ATTR);
                    }

                    // put cookie key values
                    if(cookie != null){
                        Cookie[] cookies = request.getCookies();
                        Map<String, String> cookieMap = new HashMap<>();
                        Map<String, String> cookieParam = new HashMap<>();
                        if(cookies != null){
                            for(int i=0; i<cookies.length; i++){
                                cookieMap.put(cookies[i].getName(), cookies[i].getValue());
                            }

                            for(int i=0; i < cookie.length; i++){
                                if(cookieMap.containsKey(cookie[i])){
                                    cookieParam.put(cookie[i], cookieMap.get(cookie[i]));
                                }
                            }

                            if(cookieParam.size() > 0){
                                context.putAll(cookieParam, GlueContext.WebContentType.COOKIE);
                            }
                        }
                    }

                    // put header key values
                    if(header != null){
                        Map<String, String> headerParam = new HashMap<>();
                        for(int i=0; i < header.length; i++){
                            headerParam.put(header[i], request.getHeader(header[i]));
                        }
                        context.putAll(headerParam, GlueContext.WebContentType.HTTP_HEADER);
                    }

                    if (multiReq != null) {
                        context.setMultiPartRequest(multiReq);
                    }

                    // req url 정보를 추가한다.
                    context.put(GlueWebConstants.REQUEST_URI,request.getRequestURI());
                    context.put(GlueWebConstants.CONTEXT_PATH,request.getContextPath());

                    // remote IP 를 추가한다.
                    context.put("HttpRequest.getRemoteAddr",request.getRemoteAddr());

                    request.setAttribute(GlueWebConstants.CONTEXT, context);
                }
                preDoAction(context, request, response);  // override 된 부분 실행
                MDC.put("ServiceName",serviceName);
                try {
                    GlueBizProvider.getController().doAction(context);
                } finally {
                    MDC.remove("ServiceName");
                }
                afterDoAction(context, request, response);

                if (context.getSessionAttr().size() > 0) {
                    HttpSession session = request.getSession();
                    Map<String, Object> sessionAttr = context.getSessionAttr();
                    for (String key : sessionAttr.keySet()) {
                        session.setAttribute(key, sessionAttr.get(key));
                    }
                }
            } else {
                logger.info("Service is Null!");

            }

            // View 이동에 사용할 'forwardname' HTTP파라미터가 있으면 해당 화면을 사용하고,
            // 없으면, 주어진 주소를 사용함
            if (params != null) {
                if (params.get(GlueWebConstants.FORWARDNAME) != null) {
                    String[] temp = params.get(GlueWebConstants.FORWARDNAME);

                    viewName = temp[0];
                }
            }
        } catch (Throwable throwable) {
            logger.error(throwable.getMessage(), throwable);

            if ((context != null) && (context.getException() == null)) {
                context.setException(throwable);
            }

            // Error 페이지가 설정되어 있을 때만 errorPage로 이동한다.
            if ((this.errorPage != null) && !this.errorPage.equals("")) {
                viewName = this.errorPage;

                // adding errorPage to GlueWebContext
                if (context != null) {
                    context.put(GlueWebConstants.FORWARDNAME, this.errorPage);
                }
            }
        }

        ModelAndView mv;

        if (context == null) {
            mv = new ModelAndView(viewName);
        } else {
            mv = setModelAndView(context);
        }

        return mv;
    }

    /**
     * for child's override method
     */

    protected GlueMultipartRequest parseMultipartRequest(HttpServletRequest request) throws Exception {
        return new GlueMultipartRequest(request);
    }

    /**
     * 비지니스 로직 처리 전 전처리 부분을 커스터마이즈 하고자 할때 사용하는 함수 이다.
     *
     * @param context context that has Content data
     * @param request http request
     * @param response http response
     */
    public void preDoAction(GlueWebContext context, HttpServletRequest request, HttpServletResponse response) {
        preDoAction(context);
    }

    public void afterDoAction(GlueWebContext context, HttpServletRequest request, HttpServletResponse response) {
        afterDoAction(context);
    }

    abstract public void preDoAction(GlueWebContext context);

    abstract public void afterDoAction(GlueWebContext context);

    /**
     * 처리결과 결과 표시할 모든 컨텐츠들을 ModelAndView 에 등록 처리 하는 부분이다(Spring)
     *
     * @param context 현재 처리된 결과가 들어 있는 GlueWebContext
     * @return ModelAndView Model and view
     */
    abstract public ModelAndView setModelAndView(GlueWebContext context);
}
