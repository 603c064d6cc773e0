/*
 * Picks a view name after the business action and returns it in a ModelAndView with no model
 * objects; when auditing is on, audit attributes are attached to the context before the action.
 * The view comes from the forwardname context value, then the configured view page, then the
 * request URI.
 */
package com.bravatro.glueframework.web.control.spring;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.web.control.GlueWebConstants;

import org.springframework.web.servlet.ModelAndView;

/**
 * 한개의 GlueAction만 처리하고 Handler(Controller)가 화면에 출력할값만 결정하는 Controller
 */
public class GlueSimpleController extends GlueAbstractController {

    @Override
    public void preDoAction(GlueWebContext context) {
        /**
         *  audit 사용 설정
         */
        if (GlueStaticContext.isAudit()) {
            context.setAuditAttributes(new GlueAuditAttributes(context));
        }

    }

    /* (non-Javadoc)
     * @see com.bravatro.glueframework.web.control.spring.GlueAbstractController#afterDoAction(com.bravatro.glueframework.context.GlueWebContext)
     */
    @Override
    public void afterDoAction(GlueWebContext context) {

    }

    public ModelAndView setModelAndView(GlueWebContext context) {
        String viewName = null;

        if (context.get(GlueWebConstants.FORWARDNAME) != null) {
            Object forward = context.get(GlueWebConstants.FORWARDNAME);

            if (forward instanceof String) {
                viewName = (String) forward;
            } else if (forward instanceof String[]) {
                // A forwardname that arrived as an HTTP parameter is a String[], so its first
                // value wins.
                viewName = ((String[]) forward)[0];
            }
        }

        if ((viewName == null) && (super.getViewPage() != null)) {
            viewName = super.getViewPage();
        }

        if (viewName == null) {
            String requestURI = (String) context.get(GlueWebConstants.REQUEST_URI);

            // Strips the context path, matched as a regex, from the URI that the base controller
            // stored. For example, "/app/order/list.do" with "/app" becomes "/order/list.do", and
            // the next step gives "/order/list".
            requestURI = requestURI.replaceFirst((String) context.get(GlueWebConstants.CONTEXT_PATH),"");

            // A blank remainder leaves viewName null.
            if (!requestURI.trim().equals("")) {
                viewName = requestURI.lastIndexOf(".") < 0 ? requestURI : requestURI.substring(0,requestURI.lastIndexOf("."));
            }
        }

        return new ModelAndView(viewName);
    }
}
