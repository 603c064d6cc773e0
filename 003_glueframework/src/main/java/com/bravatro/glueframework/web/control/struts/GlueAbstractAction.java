/*
 * Struts base action that turns an HTTP request into a GlueWebContext, passes it to the business
 * controller and lets subclasses choose the forward. The final execute gets an initial context
 * from beforeExecute. Only when a ServiceName is present does it copy request parameters,
 * attributes, session attributes, cookies and headers into that context, store it as the
 * "GlueContext" request attribute and call the controller from GlueBizProvider. Afterwards it
 * writes session attributes back, and afterExecute picks the ActionForward, with "success" as the
 * fallback.
 */
package com.bravatro.glueframework.web.control.struts;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public abstract class GlueAbstractAction extends org.apache.struts.action.Action {

	protected Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Wraps a multipart request so its form fields can be read as a parameter map; subclasses may
	 * override this to supply another wrapper.
	 */
	protected GlueMultipartRequest createMultipartRequest(HttpServletRequest req) throws Exception {
		GlueMultipartRequest wrappedReq = new GlueMultipartRequest(req);
		return wrappedReq;
	}

	public final ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) throws java.io.IOException, javax.servlet.ServletException {

		GlueMultipartRequest wrappedReq = null;

		Object param = null;
		
		GlueWebContext ctx = beforeExecute(mapping, form, req, res);
		if (ctx == null) {
			ctx = new GlueWebContext();
		}

		try {
			String serviceName = null;
			String reqContentType = req.getContentType();
			Map<String,String[]> reqParamMap = req.getParameterMap();
			
			// For a multipart/form-data content type, matched case-insensitively, ServiceName and
			// all parameters come from the wrapper's map instead of the servlet's.
			if (reqContentType != null && reqContentType.toLowerCase().startsWith("multipart/form-data")) {
				wrappedReq = createMultipartRequest(req);
				reqParamMap = wrappedReq.getParameterMap();
				param = reqParamMap.get("ServiceName");
				if (param != null) {
					serviceName = ((String[])param)[0];
				}
			} else {
				serviceName =  req.getParameter("ServiceName");
			}
			
			if (serviceName != null) {
				ctx.put("ServiceName", serviceName);

				ctx.putAll(reqParamMap, GlueContext.WebContentType.HTTP_REQUEST_PARAM);
				

				Enumeration<String> reqAttrEnum = req.getAttributeNames();
				if (reqAttrEnum.hasMoreElements()) {
					Map<String,Object> reqAttrMap = new HashMap<String,Object>();
					while (reqAttrEnum.hasMoreElements()) {
						String attrName = reqAttrEnum.nextElement();
						// The context itself is skipped so that a context left in the request by
						// an earlier pass is not copied into the new one.
						if (!"GlueContext".equals(attrName)) {
							reqAttrMap.put(attrName, req.getAttribute(attrName));
						}
					}
					ctx.putAll(reqAttrMap, GlueContext.WebContentType.HTTP_REQUEST_ATTR);
				}

				// getSession() creates a session when none exists; this same session later
				// receives the attributes written back after doAction.
				HttpSession session = req.getSession(); 
				Enumeration<String> sessionAttrEnum = session.getAttributeNames();
				if (sessionAttrEnum.hasMoreElements()) {
					Map<String,Object> sessionAttrMap = new HashMap<String,Object>();
					while (sessionAttrEnum.hasMoreElements()) {
						String attrName = sessionAttrEnum.nextElement();
						sessionAttrMap.put(attrName, session.getAttribute(attrName));
					}
					ctx.putAll(sessionAttrMap, GlueContext.WebContentType.SESSION_ATTR);
				}
				
				javax.servlet.http.Cookie[] cookies = req.getCookies();
				if (cookies != null) {
					Map<String,String> cookieMap = new HashMap<String,String>();
					for (int c = 0; c < cookies.length; c++) {
						cookieMap.put(cookies[c].getName(), cookies[c].getValue());
					}
					ctx.putAll(cookieMap, GlueContext.WebContentType.COOKIE);
				}

				Enumeration<String> headerNameEnum = req.getHeaderNames();
				if (headerNameEnum.hasMoreElements()) {
					Map<String,String> headerStrMap = new HashMap<String,String>();
					String headerName;
					while (headerNameEnum.hasMoreElements()) {
						headerName = headerNameEnum.nextElement();
						headerStrMap.put(headerName, req.getHeader(headerName));
					}
					ctx.putAll(headerStrMap, GlueContext.WebContentType.HTTP_HEADER);
				}

				if (wrappedReq != null) {
					ctx.setMultiPartRequest(wrappedReq);
				}

				// Stored before doAction so that later readers, such as afterExecute and
				// GlueJExcelView, find the context in the request.
				req.setAttribute("GlueContext", ctx);
				// ServiceName stays in the logging MDC only while doAction runs; the finally
				// removes it so a pooled thread does not log a stale name.
				MDC.put("ServiceName", serviceName);

				try {
					GlueBizProvider.getController().doAction(ctx);
				} finally {
					MDC.remove("ServiceName");
				}
				
				// Attributes that the business logic put into the context's session map are copied
				// onto the HttpSession, overwriting any with the same name.
				if (ctx.getSessionAttr().size() > 0) {
					Map<String, Object> sessionAttrs = ctx.getSessionAttr();
					Iterator<String> sitr = sessionAttrs.keySet().iterator();
					while (sitr.hasNext()) {
						String key = sitr.next();
						session.setAttribute(key, sessionAttrs.get(key));
					}
				}
			} else {
				log.info("Service is Null!");
			}

		} catch (Throwable t) {
			// Any Throwable is logged and recorded on the context unless an exception is already
			// set. Control still reaches afterExecute, which can route to a failure forward.
			log.error(t.getMessage(), t);
			if (ctx != null && ctx.getException() == null)
				ctx.setException(t);
		}

		// A null from afterExecute falls back to the mapping's "success" forward.
		ActionForward forward = afterExecute(mapping, form, req, res);
		if (forward == null) {
			return mapping.findForward("success");
		}

		return forward;
	}

	/**
	 * Returns the context to fill, or null to have execute create an empty one.
	 */
	public abstract GlueWebContext beforeExecute(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res);

	public abstract ActionForward afterExecute(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res);
}
