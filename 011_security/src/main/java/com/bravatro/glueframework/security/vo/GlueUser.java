package com.bravatro.glueframework.security.vo;

import java.util.Date;

/**
 * 로그인 사용자 정보. 유효 기간을 쓰지 않으면 시작일, 종료일은 비어 있다.
 */
public class GlueUser {

	private String userId;
	private String password;
	private boolean enabled = true;
	private Date startActiveDate;
	private Date endActiveDate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Date getStartActiveDate() {
		return startActiveDate;
	}

	public void setStartActiveDate(Date startActiveDate) {
		this.startActiveDate = startActiveDate;
	}

	public Date getEndActiveDate() {
		return endActiveDate;
	}

	public void setEndActiveDate(Date endActiveDate) {
		this.endActiveDate = endActiveDate;
	}
}
