package com.bravatro.glueframework.security.vo;

/**
 * 화면 권한: 컴포넌트 유형, 화면 ID, 페이지 ID, 권한 유형.
 */
public class GlueViewAuthority {

	private String componentType;
	private String viewId;
	private String pageId;
	private String roleType;

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	@Override
	public String toString() {
		return String.format("[componentType='%s', viewId='%s', pageId='%s', roleType='%s']", componentType, viewId, pageId, roleType);
	}
}
