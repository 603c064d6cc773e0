/*
 * Blocks requests whose ServiceName parameter names a protected service that the current user has
 * not been granted. On every such request it looks up the service authority manager from the Glue
 * static bean factory. Services outside the manager's protected set are treated as open, and
 * protected ones are compared against the service set carried by the authenticated
 * GlueSecurityUser principal. A denial throws Spring Security's AccessDeniedException rather than
 * writing a response. Requests without the parameter go straight down the chain.
 */
package com.bravatro.glueframework.security.filter;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.security.authority.GlueServiceAuthorityManager;
import com.bravatro.glueframework.security.vo.GlueSecurityUser;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import java.io.IOException;
import java.util.Set;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.context.SecurityContextHolder;

public class GlueServiceFilter implements Filter {
	
private static GlueLog logger = GlueLogFactory.getLogger(GlueServiceFilter.class);
	
	/**
	 * Bean id resolved on every check rather than once in init.
	 */
	private String serviceAuthorityManagerId = "serviceAuthorityManager";

	public void setServiceAuthorityManagerId(String serviceAuthorityManagerId) {
		this.serviceAuthorityManagerId = serviceAuthorityManagerId;
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		String serviceName = request.getParameter("ServiceName");
		if(serviceName!=null) {
			logger.info("try to check ServiceName : {}",serviceName);
			
			boolean isAuthService = isAuthGlueService(serviceName);
			if(!isAuthService){
				logger.warn("Access(Glue) is denied! Check Role Resource. ServiceName is {}",serviceName);
				throw new AccessDeniedException("Access(Glue) is denied : ServiceName is " + serviceName);
			}
		}

		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {
	}

	
	/**
	 * Returns false when the manager is absent, and true when its protected set is null or lacks
	 * the name. Otherwise it returns true only if the user's own set contains the name. Example:
	 * with protected {A,B} and user {A}, A passes, B is denied and C passes because it is
	 * unprotected.
	 */
	private boolean isAuthGlueService(String checkService){
		GlueServiceAuthorityManager serviceAuthorityManager = (GlueServiceAuthorityManager)GlueStaticContext.getBeanFactory().getBeanObject(serviceAuthorityManagerId);
		if (serviceAuthorityManager==null) {
			logger.debug("{} doesn't exist",serviceAuthorityManagerId);
			return false;
		}
		
		Set<String> allAuthService = serviceAuthorityManager.getAllAuthService();
		// A null protected set means no service is protected, so every name passes.
		if(allAuthService==null) {
			logger.trace("{} doesn't have any service",serviceAuthorityManagerId);
			return true;
		}
		else if(!allAuthService.contains(checkService)){
			logger.debug("{} doesn't need to check ServiceName",checkService);
			return true;
		}
		
		try{
			// Only a ClassCastException is handled here. The principal must implement
			// GlueSecurityUser for the set comparison to run.
			GlueSecurityUser user = (GlueSecurityUser)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			Set<String> authService = user.getGlueService();
			logger.trace("checkService : {}, authService : {}, allAuthService : {}",new Object[]{checkService,authService,allAuthService});
			// A user with no service set at all is denied every protected service.
			if(authService==null || !authService.contains(checkService)) {
				return false;
			}
		}catch(ClassCastException exception){	// principal is not a GlueSecurityUser, e.g. an anonymous user
			logger.info("User doesn't exist");
			return false;
		}
		
		return true;
	}
	
	
}
