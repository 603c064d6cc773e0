package com.bravatro.glueframework.security.vo;

/**
 * 사용자의 권한(role).
 */
public class GlueRole {

	private String roleId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
