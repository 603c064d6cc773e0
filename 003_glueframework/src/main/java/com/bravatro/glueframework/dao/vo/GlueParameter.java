package com.bravatro.glueframework.dao.vo;

import com.bravatro.glueframework.dao.GlueAuditAttributeHolder;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * @param <P> Query에서 사용할 Variable 목록
 */
public class GlueParameter<P> implements GlueAuditAttributeHolder {
	
	/**
	 * 사용자가 전달한 파라미터 내용
	 */
	private P parameter = null;
	
	/**
	 * 사용자가 전달한 Audit 이력 관리 속성
	 */
	private GlueAuditAttributes auditAttributes = null;

	/////////////////////////////////////////////////////////////////////////////////////////
	// constructor method area
	// Method 설명 : 기본 생성자
	public GlueParameter() {}
	
	/**
	 * Method 설명 : 사용자가 전달한 인자값이 하나인 경우의 생성자
	 * @param parameter
	 */
	public GlueParameter(P parameter) {
		this.parameter = parameter;
	}

	/**
	 * Method 설명 : 생성자
	 * @param parameter 전달받은 파라미터
	 * @param auditAttributes 전달받은 Audit Attributes
	 */
	public GlueParameter(P parameter, GlueAuditAttributes auditAttributes) {
		this.parameter = parameter;
		this.auditAttributes = auditAttributes;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// get/set method area
	/**
	 * Method 보기 : auditAttributes를 반환한다.
	 * @return auditAttributes
	 */
	@Override
	public GlueAuditAttributes getAuditAttributes() {
		return auditAttributes;
	}

	/**
	 * Method 보기 : auditAttributes를 설정한다.
	 * @param auditAttributes 설정할 auditAttributes
	 */
	@Override
	public void setAuditAttributes(GlueAuditAttributes auditAttributes) {
		this.auditAttributes = auditAttributes;
	}

	/**
	 * Method 보기 : parameter를 설정한다.
	 * @param parameter 설정할 parameter
	 */
	public void setParameter(P parameter) {
		this.parameter = parameter;
	}

	/**
	 * Method 보기 : parameter를 반환한다.
	 * @return parameter
	 */
	public P getParameter() {
		return parameter;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// common method area
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}

}
