/*
 * Implements Spring Security's user lookup. For a login name, it runs a framework service that
 * returns the user record and its roles, then builds the UserDetails that the authentication
 * provider checks. Roles become granted authorities. Screen and service permissions come from two
 * authority manager beans, looked up by id in the framework bean factory, and are attached to the
 * returned user object. Whether the account counts as expired depends on optional start and end
 * dates on the user record.
 */
package com.bravatro.glueframework.security.bean;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.security.authority.GlueServiceAuthorityManager;
import com.bravatro.glueframework.security.authority.GlueViewAuthorityManager;
import com.bravatro.glueframework.security.util.GlueSecurityUtil;
import com.bravatro.glueframework.security.vo.GlueRole;
import com.bravatro.glueframework.security.vo.GlueSecurityUserImpl;
import com.bravatro.glueframework.security.vo.GlueUser;
import com.bravatro.glueframework.security.vo.GlueViewAuthority;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * JDBC 기반 사용자정보 및 권한정보 관리
 *
 *
 */
public class GlueUserDetailsService implements UserDetailsService {
	private static GlueLog logger = GlueLogFactory.getLogger(GlueUserDetailsService.class);

	/** crc코드를 사용할 수 있는지 여부 설정 */
	private boolean crc = false;
	/** ROLE 리스트를 가져오기 위한 ID명 설정 */
	private String userName = "user_id";
	/** 암호화된 crc코드를 가져오기 위한 ID명 설정 */
	private String crcName = "crc_id";
	/** GLUE SERVICE */
	private String serviceName = "security-service";
	/** 서비스 권한 관리클래스 명칭 */
	private String serviceAuthorityManagerId = "serviceAuthorityManager";
	/** 화면 권한 관리클래스 명칭 */
	private String viewAuthorityManagerId = "viewAuthorityManager";

	public void setCrc(boolean crc) {
		this.crc = crc;
	}

	public void setServiceName(String glueService) {
		this.serviceName = glueService;
	}

	public void setServiceAuthorityManagerId(String serviceAuthorityManagerId) {
		this.serviceAuthorityManagerId = serviceAuthorityManagerId;
	}
	public void setViewAuthorityManagerId(String viewAuthorityManagerId) {
		this.viewAuthorityManagerId = viewAuthorityManagerId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCrcName(String crcName) {
		this.crcName = crcName;
	}

	/**
	 * 사용자 명칭으로 사용자 정보 및 자원 권한 정보 관리
	 */
	@Override
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		logger.trace("try to load UserDetailsService : {}", username);
		// Role ids are gathered into a set, so a role returned twice is granted once.
		Set<GrantedAuthority> authsSet = new HashSet<GrantedAuthority>();
		boolean accountNonExpired = true;
		boolean accountNonLocked = true;
		// Account locking and credential expiry are not evaluated here, so these two flags stay
		// true.
		boolean credentialsNonExpired = true;

		// The current time is taken once and then compared with the user's active-date window
		// below.
		Date today = new Date();
		GlueContext ctx = new GlueDefaultContext();
		// The login name goes into the context under the configurable key userName, which is
		// user_id by default.
		ctx.put(this.userName, username);
		// When crc is enabled, a code that GlueSecurityUtil derives from the login name is also
		// added, under crcName.
		if (this.crc) {
			logger.debug("Crc is true!");
			ctx.put(this.crcName, GlueSecurityUtil.getCrcCode(username));
		}
		// getUserInfo and ServiceName tell the controller what to run. Its results come back in
		// the same context under the fixed keys users and roles.
		ctx.put("getUserInfo", 1);
		ctx.put("ServiceName", this.serviceName);
		GlueBizProvider.getController().doAction(ctx);
		@SuppressWarnings("unchecked")
		List<GlueUser> users = (List<GlueUser>)ctx.get("users");
		@SuppressWarnings("unchecked")
		List<GlueRole> roles = (List<GlueRole>)ctx.get("roles");

		// A null or empty user list ends the lookup with UsernameNotFoundException, which carries
		// the requested name.
		if (users==null || users.size()==0) {
			throw new UsernameNotFoundException("User["+username+"] not found");
		} else {
			// 사용자 ROLE 및 화면코드 권한정보 추가
			List<GlueViewAuthority> viewAuthorities = null;
			// 사용자 화면코드 권한 정보 설정
			GlueViewAuthorityManager viewAuthorityManager = (GlueViewAuthorityManager)GlueStaticContext.getBeanFactory().getBeanObject(this.viewAuthorityManagerId);
			// If the bean lookup yields null, viewAuthorities stays null. The manager itself also
			// returns null when it has loaded no rows.
			if (viewAuthorityManager != null) {
				viewAuthorities = viewAuthorityManager.getViewAuthorities(roles);
			}

			// 사용자 서비스 ROLE 권한 정보 설정
			GlueServiceAuthorityManager serviceAuthorityManager = (GlueServiceAuthorityManager)GlueStaticContext.getBeanFactory().getBeanObject(this.serviceAuthorityManagerId);
			Set<String> serviceAuthorities = null;
			// The same rule applies as for screens: a missing manager or an empty load leaves
			// serviceAuthorities null.
			if (serviceAuthorityManager != null) {
				serviceAuthorities = serviceAuthorityManager.getServiceAuthorities(roles);
			}

			for (GlueRole role : roles) {
				authsSet.add(new SimpleGrantedAuthority(role.getRoleId()));
			}
			// Only the first returned user record supplies the password, the enabled flag and the
			// active dates.
			GlueUser user = users.get(0);
			//사용자 유효날짜 기능을 사용하고 싶지 않을 때는 데이터에 필드가 들어가 있지 않는다.
			Date endActiveDate = user.getEndActiveDate();
			Date startActiveDate = user.getStartActiveDate();
			// The account counts as expired when today is after the end date or before the start
			// date. For example, if the end date was yesterday, compareTo is positive and
			// accountNonExpired becomes false. A missing date leaves that side of the window open.
			if (endActiveDate != null && today.compareTo(endActiveDate) > 0) {
				accountNonExpired = false;
			} else if (startActiveDate != null && today.compareTo(startActiveDate) < 0) {
				accountNonExpired = false;
			}

			// The stored password is passed on for the authentication provider to compare, and the
			// enabled flag comes straight from the user record.
			GlueSecurityUserImpl userDetail = new GlueSecurityUserImpl(username, user.getPassword(), user.isEnabled(), accountNonExpired, accountNonLocked, credentialsNonExpired, authsSet);
			userDetail.setGlueUser(user);
			// The screen and service permissions travel on the returned UserDetails, so code
			// holding it can check them without another query.
			userDetail.setViewAuthorities(viewAuthorities);
			userDetail.setGlueService(serviceAuthorities);
			return userDetail;
		}

	}
}
