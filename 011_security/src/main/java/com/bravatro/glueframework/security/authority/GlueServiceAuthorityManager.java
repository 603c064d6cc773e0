package com.bravatro.glueframework.security.authority;

import com.bravatro.glueframework.security.vo.GlueRole;

import java.util.List;
import java.util.Set;

/**
 *
 * 사용자 서비스 접근권한을 관리하는 최상위 클래스<br>
 * loadResource 의 구현을 통해서 저장된 권한정보를
 * 로드해서 구현해야 한다.<br> 역할별 권한정보 및 모든 서비스 권한정보를 검증할 때 사용된다.<br>
 *
 *
 */
public interface GlueServiceAuthorityManager {
  public Set<String> getServiceAuthorities(List<GlueRole> roles);
  public Set<String> getAllAuthService();
  public void loadResource();
}
