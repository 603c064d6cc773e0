/*
 * Spring Security user details extended with the Glue service names, view authorities and Glue
 * user tied to a login.
 */
package com.bravatro.glueframework.security.vo;

import java.util.List;
import java.util.Set;

import org.springframework.security.core.userdetails.UserDetails;

public interface GlueSecurityUser extends UserDetails {
	public Set<String> getGlueService();
	public List<GlueViewAuthority> getViewAuthorities();
	public GlueUser getGlueUser();
}
