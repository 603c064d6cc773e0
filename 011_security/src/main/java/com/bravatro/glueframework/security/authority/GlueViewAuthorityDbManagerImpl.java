/*
 * Loads role-to-screen permission rows through a DAO query and returns the screens that a set of
 * roles may open. afterPropertiesSet checks that the DAO is present and runs loadResource, which
 * rebuilds a shared map from role id to GlueViewAuthority entries. getViewAuthorities reads that
 * map, then removes screens repeated across roles by comparing their view ids.
 */
package com.bravatro.glueframework.security.authority;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;
import com.bravatro.glueframework.security.vo.GlueRole;
import com.bravatro.glueframework.security.vo.GlueViewAuthority;
import com.bravatro.glueframework.security.vo.GlueViewRoles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

/**
 *
 * DB에서 역할별 허용 화면을 조회해서 관리한다.<br>
 * query를 통해서 ROLE 조회시 사용된다.<br>
 *
 *
 */
public class GlueViewAuthorityDbManagerImpl implements
GlueViewAuthorityManager, InitializingBean {
  /**
   * 모든 역할별 권한목록
   */
  private Map<String, List<GlueViewAuthority>> glueViewRoles = null;
  /**
   * 역할별 권한목록 질의 READ QUERY KEY
   */
  private String queryKey = "security.viewRoles.select";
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
   * 역할별 화면 권한을 조회한다.
   */
  @Override
  public List<GlueViewAuthority> getViewAuthorities(List<GlueRole> roles) {
    // A null map means the last load found no rows, and callers then get null instead of a list.
    if (this.glueViewRoles == null)
      return null;
    List<GlueViewAuthority> glueViewAuthorities = new ArrayList<GlueViewAuthority>();
    List<GlueViewAuthority> glueViewAuthoritiesUnique = null;
    for (GlueRole role : roles) {
      List<GlueViewAuthority> eletmp = this.glueViewRoles.get(role
          .getRoleId());
      if (eletmp != null && eletmp.size() > 0) {
        glueViewAuthorities.addAll(eletmp);
      }
    }
    // Screens granted by several roles are merged by view id, keeping the first entry in role
    // order. For example, roles A:[v1,v2] and B:[v2,v3] yield v1, v2 (from A), v3. The nested scan
    // grows with the square of the collected entries.
    if (glueViewAuthorities.size() > 0) {
    	glueViewAuthoritiesUnique = new ArrayList<GlueViewAuthority>();
    	for (GlueViewAuthority view : glueViewAuthorities) {
    		boolean uniqueFlg = true;
    		for(GlueViewAuthority viewSub : glueViewAuthoritiesUnique) {
    			if(view.getViewId().equals(viewSub.getViewId())) {
    				uniqueFlg = false;
    				break;
    			}
    		}
    		if(uniqueFlg) {
    			glueViewAuthoritiesUnique.add(view);
    		}
    	}
    	return glueViewAuthoritiesUnique;
    }
    // This is reached only when no role contributed any screen, so the list returned here is
    // empty.
    return glueViewAuthorities;
  }

  /**
   * 화면 권한 정보를 셋팅한다.
   */
  @Override
  public void loadResource() {
    List<GlueViewRoles> glueViewRoleList = this.jdbcDao.find(this.queryKey);
    // Each load builds a new map, so a reload replaces earlier data, and a query with no rows
    // clears the map to null.
    if (glueViewRoleList.size() > 0) {
      this.glueViewRoles = new HashMap<String, List<GlueViewAuthority>>();
    } else {
      this.glueViewRoles = null;
    }
    for (GlueViewRoles glueViewRole : glueViewRoleList) {
      // Rows that share a role id are appended to that role's list in the order the query returned
      // them.
      List<GlueViewAuthority> tmpele = this.glueViewRoles.get(glueViewRole
          .getRoleId());
      if (tmpele == null)
        tmpele = new ArrayList<GlueViewAuthority>();
      tmpele.add(glueViewRole.getViewAuthority());
      this.glueViewRoles.put(glueViewRole.getRoleId(), tmpele);
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    if (this.jdbcDao == null)
      throw new GlueException("jdbcDao doesn't exist");
    this.loadResource();
  }
}
