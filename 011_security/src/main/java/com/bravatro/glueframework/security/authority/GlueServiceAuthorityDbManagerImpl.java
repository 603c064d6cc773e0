/*
 * Loads role-to-service permission rows through a DAO query and answers which service patterns a
 * set of roles may use. Spring calls afterPropertiesSet once the DAO is injected, and that runs
 * loadResource to rebuild two shared fields: a map from role id to its patterns, and a set of
 * every pattern seen. getServiceAuthorities and getAllAuthService only read those fields, so both
 * return null until a load has found at least one row.
 */
package com.bravatro.glueframework.security.authority;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;
import com.bravatro.glueframework.security.vo.GlueResource;
import com.bravatro.glueframework.security.vo.GlueRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.InitializingBean;

/**
 *
 * DB에서 역할별 허용 서비스를 조회해서 관리한다.<br>
 * query를 통해서 ROLE 조회시 사용된다.<br>
 *
 *
 */
public class GlueServiceAuthorityDbManagerImpl implements
    GlueServiceAuthorityManager, InitializingBean {
  /**
   * key=ROLE,value=서비스 List
   */
  private Map<String, List<String>> glueServiceRoles = null;
  /**
   * 권한이 설정된 모든 서비스
   */
  private Set<String> glueService = null;
  /**
   * 역할별 권한목록 질의 READ QUERY KEY
   */
  private String queryKey = "security.serviceRoles.select";
  /**
   * 질의를 실행하는 DAO
   */
  private GlueJdbcDao jdbcDao;

  public void setQueryKey(String queryKey) {
    this.queryKey = queryKey;
  }

  public void setJdbcDao(GlueJdbcDao jdbcDao) {
    this.jdbcDao = jdbcDao;
  }

  /**
   * 모든 서비스 권한 정보를 조회한다.
   */
  @Override
  public Set<String> getAllAuthService() {
    return this.glueService;
  }

  /**
   * 서비스 권한 정보를 조회한다.
   */
  @Override
  public Set<String> getServiceAuthorities(List<GlueRole> roles) {
    // A null map means the last load returned no rows, so callers get null rather than an empty
    // set and can tell "nothing configured" apart from "no matching roles".
    if (this.glueServiceRoles == null)
      return null;
    Set<String> glueServiceAuthorities = new HashSet<String>();
    for (GlueRole role : roles) {
      List<String> eletmp = this.glueServiceRoles.get(role.getRoleId());
      if (eletmp != null && eletmp.size() > 0) {
        glueServiceAuthorities.addAll(eletmp);
      }
    }
    return glueServiceAuthorities;
  }

  /**
   * 역할별 서비스 권한 정보를 셋팅한다.
   */
  @Override
  public void loadResource() {
    // The query key selects the statement, and each returned row is used as a GlueResource
    // carrying a role id and a resource pattern.
    List<GlueResource> resourceList = this.jdbcDao.find(this.queryKey);
    // New collections are built on every load, so a reload replaces earlier data instead of
    // merging with it, and an empty result clears both fields to null.
    if (resourceList.size() > 0) {
      this.glueServiceRoles = new HashMap<String, List<String>>();
      this.glueService = new HashSet<String>();
    } else {
      this.glueServiceRoles = null;
      this.glueService = null;
    }

    for (GlueResource resource : resourceList) {
      // Rows for the same role accumulate into one list: rows (R1,/a) and (R1,/b) give R1→[/a,/b].
      // Repeats within a role are kept in the list, while the set of all patterns drops them.
      List<String> tmpele = this.glueServiceRoles.get(resource.getRoleId());
      if (tmpele == null)
        tmpele = new ArrayList<String>();
      tmpele.add(resource.getResourcePattern());
      this.glueService.add(resource.getResourcePattern());
      this.glueServiceRoles.put(resource.getRoleId(), tmpele);
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    if (this.jdbcDao == null)
      throw new GlueException("jdbcDao doesn't exist");
    this.loadResource();
  }

}
