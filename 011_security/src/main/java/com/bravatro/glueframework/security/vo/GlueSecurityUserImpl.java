/*
 * Spring Security's User carrying three extra fields, which stay null until their setters run
 * because the constructor only passes the standard account values up. GlueServiceFilter reads the
 * service set from this principal to decide access. A user built without setGlueService is
 * therefore denied every protected service.
 */
package com.bravatro.glueframework.security.vo;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

public class GlueSecurityUserImpl extends User implements GlueSecurityUser{
	
	private static final long serialVersionUID = -601161980580246257L;
	
	private List<GlueViewAuthority> viewAuthorities;
	private Set<String> glueService;
	private GlueUser glueUser;
	
	public GlueSecurityUserImpl(String username, String password, boolean enabled, boolean accountNonExpired, 
			boolean credentialsNonExpired,boolean accountNonLocked, Collection<? extends GrantedAuthority> authorities) {
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
	}
	@Override
	public GlueUser getGlueUser() {
		return glueUser;
	}
	public void setGlueUser(GlueUser glueUser) {
		this.glueUser = glueUser;
	}
	@Override
	public List<GlueViewAuthority> getViewAuthorities() {
		return viewAuthorities;
	}
	public void setViewAuthorities(List<GlueViewAuthority> viewAuthorities) {
		this.viewAuthorities = viewAuthorities;
	}
	@Override
	public Set<String> getGlueService() {
		return glueService;
	}
	public void setGlueService(Set<String> glueService) {
		// Keeps the caller's set itself rather than a copy, so later changes to that set affect
		// access checks.
		this.glueService = glueService;
	}
	
	
}
