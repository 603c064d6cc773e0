/*
 * Pairs a role id with one GlueViewAuthority and exposes that authority's view id, page id,
 * component type and role type as flat properties. Each of those setters writes straight into the
 * held authority.
 */
package com.bravatro.glueframework.security.vo;

public class GlueViewRoles {

	private String roleId;
	
	//Component Type, View ID, Page ID, Role Type
	private GlueViewAuthority viewAuthority = new GlueViewAuthority();
	
	public String getRoleId() {
		return roleId;
	}
	
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	
	/**
	 * Returns the held instance itself, so edits made through it and through this class's setters
	 * land on the same object.
	 */
	public GlueViewAuthority getViewAuthority() {
		return viewAuthority;
	}
	
	public String getViewId() {
		return viewAuthority.getViewId();
	}

	public void setViewId(String viewId) {
		viewAuthority.setViewId(viewId);
	}

	public String getPageId() {
		return viewAuthority.getPageId();
	}
	
	public void setPageId(String pageId) {
		viewAuthority.setPageId(pageId);
	}
	
	public String getComponentType() {
		return viewAuthority.getComponentType();
	}
	
	public void setComponentType(String componentType) {
		viewAuthority.setComponentType(componentType);
	}
	
	public String getRoleType() {
		return viewAuthority.getRoleType();
	}
	
	public void setRoleType(String roleType) {
		viewAuthority.setRoleType(roleType);
	}
	
	@Override
	public String toString() {
		// Prints the role id in brackets, followed by the authority's own toString.
		return String.format("[id='%s'] ", roleId) + viewAuthority;
	}
	
}
