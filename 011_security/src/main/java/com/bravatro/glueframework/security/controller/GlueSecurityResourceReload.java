/*
 * Handles a reload request by reading a type parameter and telling one of three security
 * components to reload its resources. The URL metadata source comes from the Spring web
 * application context, while the service and view authority managers come from the Glue static
 * bean factory. The outcome is reported as a short string under JsonResult. That string goes into
 * a model rendered by jsonpView or jsonView, depending on whether a callback parameter is present.
 * The parameter name and the three bean ids have fixed defaults, and the setters can replace them.
 */
package com.bravatro.glueframework.security.controller;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.security.authority.GlueServiceAuthorityManager;
import com.bravatro.glueframework.security.authority.GlueViewAuthorityManager;
import com.bravatro.glueframework.security.bean.GlueInvocationDefinitionSource;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class GlueSecurityResourceReload implements Controller {
	
	private final GlueLog logger  = GlueLogFactory.getLogger(this.getClass());
	
	/**
	 * Name of the request parameter that holds the reload type. Its value is matched exactly and
	 * case-sensitively against URL, SERVICE and VIEW.
	 */
	private String requestName = "ReloadType"; 
	private String urlManagerId = "glueInvocationDefinitionSource";
	private String serviceManagerId = "serviceAuthorityManager";
	private String viewManagerId = "viewAuthorityManager";

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}
	public void setUrlManagerId(String urlManagerId) {
		this.urlManagerId = urlManagerId;
	}
	public void setServiceManagerId(String serviceManagerId) {
		this.serviceManagerId = serviceManagerId;
	}
	public void setViewManagerId(String viewManagerId) {
		this.viewManagerId = viewManagerId;
	}

	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String reloadType = request.getParameter(requestName);
		
		ModelAndView mv;
		// Only the presence of callback is tested, so even an empty callback value selects the
		// JSONP view.
		if (request.getParameter("callback") != null) {
			mv = new ModelAndView("jsonpView");	
		} else {
			mv = new ModelAndView("jsonView");
		}
		
		// Stays Success! unless the type is unrecognised or a reload throws. A missing type
		// parameter gives null, which matches no branch and yields Check type!.
		String result = "Success!";
		logger.debug("ReloadType : " + reloadType);
		try{
			if ("URL".equals(reloadType)) {
				logger.debug("URL Reload!!!!!!!");
				// The URL metadata source is fetched from the web application context of the
				// session's servlet context, not from the Glue bean factory. getSession() creates
				// a session if the request has none.
				WebApplicationContext wContext = WebApplicationContextUtils.getWebApplicationContext(request.getSession().getServletContext());
				GlueInvocationDefinitionSource metadataSource = (GlueInvocationDefinitionSource)wContext.getBean(urlManagerId);
				metadataSource.loadResourceMap();
			} else if ("SERVICE".equals(reloadType)) {
				logger.debug("SERVICE Reload!!!!!!!");
				GlueServiceAuthorityManager serviceManager = (GlueServiceAuthorityManager)GlueStaticContext.getBeanFactory().getBeanObject(serviceManagerId); 
				serviceManager.loadResource();
			} else if ("VIEW".equals(reloadType)) {
				logger.debug("VIEW Reload!!!!!!!");
				GlueViewAuthorityManager viewManager = (GlueViewAuthorityManager)GlueStaticContext.getBeanFactory().getBeanObject(viewManagerId);
				viewManager.loadResource();
			} else {
				result = "Check type! ";
			}
		} catch(Exception e) {
			logger.error(e.toString());
			result="Failure!";
		}
		
		mv.addObject("JsonResult", result);
		
		return mv;
	}

}
