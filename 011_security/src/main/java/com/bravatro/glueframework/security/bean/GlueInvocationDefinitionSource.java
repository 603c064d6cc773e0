/*
 * Supplies Spring Security's filter interceptor with the roles each request URL requires. At
 * start-up, afterPropertiesSet calls loadResourceMap, which runs the framework service named by
 * glueService. It reads back the role/pattern list that the service stored under resultKey and
 * groups roles by Ant-style pattern in an insertion-ordered map. For each request, getAttributes
 * walks that map and returns the roles of the first pattern that matches, and
 * getAllConfigAttributes gathers every role across all patterns.
 */
package com.bravatro.glueframework.security.bean;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.security.vo.GlueResource;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;

/**
 * Resource 별 Role 맵핑 SecurityMetaSource
 *
 *
 */
public class GlueInvocationDefinitionSource implements FilterInvocationSecurityMetadataSource, InitializingBean {
	private static GlueLog logger = GlueLogFactory.getLogger(GlueInvocationDefinitionSource.class);
	/** URL별 역할 목록 MAP */
	private Map<RequestMatcher, Collection<ConfigAttribute>> resourceMap;
	/** URL 리소스를 가져오기 위해서 사용되는 서비스 명 */
	private String glueService = "security-service";
	/** URL 리소스 저장시 사용되는 키명 */
	private String resultKey = "ResourcePattern";

	public void setGlueService(String glueService) {
		this.glueService = glueService;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}

	/**
	 * 자원을 읽어 resourceMap에 저장한다.
	 */
	public void loadResourceMap() {
		// A new map is built on every call, so reloading replaces the previous mapping rather than
		// adding to it.
		this.resourceMap = new LinkedHashMap<RequestMatcher, Collection<ConfigAttribute>>();

		List<GlueResource> resourceList = this.getUrlRepositories();
		for (GlueResource entry : resourceList) {
			AntPathRequestMatcher matcher = new AntPathRequestMatcher(entry.getResourcePattern());
			logger.trace("[{}-{}] {}", new Object[]{entry.getRoleId(), entry.getResourcePattern(), matcher});

			if(this.resourceMap.get(matcher)==null){
				Collection<ConfigAttribute> tmprole = SecurityConfig.createList(entry.getRoleId());
				this.resourceMap.put(matcher, tmprole);
		    }else{
				Collection<ConfigAttribute> tmprole = this.resourceMap.get(matcher);
				tmprole.add(new SecurityConfig(entry.getRoleId()));
		    }

		}
	}

	/**
	 * URL 목록 불러오기
	 */
	private List<GlueResource> getUrlRepositories(){
		GlueContext ctx = new GlueDefaultContext();
		// doAction runs the named service on this context, and the resource list is then read back
		// from the same context under resultKey. The service and resultKey must therefore agree on
		// that key.
		ctx.put("ServiceName", this.glueService);
		GlueBizProvider.getController().doAction(ctx);
		@SuppressWarnings("unchecked")
		List<GlueResource> result = (List<GlueResource>)ctx.get(this.resultKey);
		return result;
	}

	@Override
	public Collection<ConfigAttribute> getAllConfigAttributes() {
		// A set is used so that a role required by several patterns is reported only once.
		Set<ConfigAttribute> allAttributes = new HashSet<ConfigAttribute>();
		for (Map.Entry<RequestMatcher, Collection<ConfigAttribute>> entry : this.resourceMap.entrySet()) {
			allAttributes.addAll(entry.getValue());
		}
		return allAttributes;
	}

	/**
	 * web 자원에 대한 값을 제공한다. Requst 에 해당하는 권한코드를 resourceMap에서 반환
	 */
	@Override
	public Collection<ConfigAttribute> getAttributes(Object object) {
		final HttpServletRequest request = ((FilterInvocation) object).getRequest();

		for (Map.Entry<RequestMatcher, Collection<ConfigAttribute>> entry : this.resourceMap.entrySet()) {
			if (entry.getKey().matches(request)) {
				return entry.getValue();
			}
		}
		// A request that matches no pattern yields null, which Spring Security treats as a request
		// with no configured roles.
		return null;
	}

	@Override
	public boolean supports(Class<?> clazz) {
		// Only FilterInvocation objects are accepted, which matches the cast done in
		// getAttributes.
		return FilterInvocation.class.isAssignableFrom(clazz);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		this.loadResourceMap();
	}
}
