package com.bravatro.glueframework.security.vo;

/**
 * 권한(role)이 접근할 수 있는 자원: URL 패턴 또는 서비스 이름.
 */
public class GlueResource {

	private String roleId;
	private String resourcePattern;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getResourcePattern() {
		return resourcePattern;
	}

	public void setResourcePattern(String resourcePattern) {
		this.resourcePattern = resourcePattern;
	}
}
