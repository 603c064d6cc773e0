package com.bravatro.glueframework.dao;

import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;

/**
 * GlueAuditAttributes 감사속성정보 객체를 보관하고 설정하기 위한 인터페이스
 */
public interface GlueAuditAttributeHolder {
	
	/**
	 * 설정된 감사속성정보 객체를 조회
	 * @return 설정된 GlueAuditAttributes 감사속성정보 객체
	 */
	GlueAuditAttributes getAuditAttributes();
	
	/**
	 * 감사속성정보 객체를 설정
	 * @param auditAttributes 설정할 GlueAuditAttributes 감사속성정보 객체
	 */
	void setAuditAttributes(final GlueAuditAttributes auditAttributes);
	
}
