package com.bravatro.glueframework.web.control.spring;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.dao.GlueDaoException;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.web.control.GlueWebConstants;

import java.util.List;

import org.springframework.web.servlet.ModelAndView;

/**
 * 편의 제공을 위한 Json view 용 Controller 구현체.
 * <p>
 * forwardname 이나 viewPage 가 없으면 "jsonView" 를 사용하며, "result-keys" 에 등록된 GlueContext 값과
 * Exception 정보를 ModelAndView 에 담는다.
 * </p>
 */
public class GlueJsonController extends GlueAbstractController {

    /**
     * audit 사용 설정시 GlueContext 에 audit 정보를 설정한다.
     */
    @Override
    public void preDoAction(GlueWebContext context) {
        /**
         *  audit 사용 설정
         */
        if (GlueStaticContext.isAudit()) {
            context.setAuditAttributes(new GlueAuditAttributes(context));
        }

    }

    @Override
    public void afterDoAction(GlueWebContext context) {

    }

    /**
     * JSON view 를 위한 ModelAndView 를 만든다.
     *
     * @see com.bravatro.glueframework.web.control.spring.GlueAbstractController#setModelAndView(com.bravatro.glueframework.context.GlueWebContext)
     */
    @Override
    public ModelAndView setModelAndView(GlueWebContext context) {
        String viewName = null;

        if ((context != null) && context.get(GlueWebConstants.FORWARDNAME) != null) {
            Object forward = context.get(GlueWebConstants.FORWARDNAME);

            if (forward instanceof String) {
                viewName = (String) forward;
            } else if (forward instanceof String[]) {
                viewName = ((String[]) forward)[0];
            }
        }

        if ((viewName == null) && (super.getViewPage() != null)) {
            viewName = super.getViewPage();
        }

        if (viewName == null) {
            // json 사용
            viewName = GlueWebConstants.JSON_VIEW;
        }

        ModelAndView mv = new ModelAndView(viewName);

        // context 에 등록된 attribute 중 "result-keys" 에 있는 키만 등록한다.
        Object resultKeys = context.get("result-keys");

        if (resultKeys != null) {
            for (String resultKey : (resultKeys instanceof String[] ? ((String[]) resultKeys)[0] : (String) resultKeys).split("\\|")) {
                if (context.get(resultKey) != null) {
                    mv.addObject(resultKey,context.get(resultKey));
                }
            }
        }

        // exception 관련된 정보는 미리 추출해 둔다
        Throwable throwable = context.getException();

        mv.addObject("is_success",(throwable == null));

        if (throwable != null) {
            mv.addObject("exception_class",throwable.getClass());

            if (throwable instanceof GlueDaoException) {
                GlueDaoException ex = (GlueDaoException) throwable;

                mv.addObject("exception_code",ex.getErrorCode());
                mv.addObject("exception_message",ex.getMessage());
                mv.addObject("exception_localized_message",ex.getLocalizedMessage());
            } else {
                while (throwable.getCause() != null) {
                    throwable = throwable.getCause();
                }

                mv.addObject("exception_message",throwable.getMessage());
                mv.addObject("exception_localized_message",throwable.getLocalizedMessage());
            }
        }

        return mv;
    }

}
