package com.bravatro.glueframework.util.license;

import com.bravatro.glueframework.GlueInvalidLicenseException;
import com.bravatro.license.ILicenseLogger;
import com.bravatro.license.LicenseAPI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 라이선스 xml 파일로 LicenseAPI 를 초기화한다.<br>
 * 복호화 키는 이 클래스와 같은 jar 의 .private_key 리소스에서 읽으며, 초기화에 실패하면
 * GlueInvalidLicenseException 을 던진다 (GlueStaticContext 는 EDUCATION 모드로 남는다).
 */
public final class GlueLicenseManager {

	private static final Logger log = LoggerFactory.getLogger(GlueLicenseManager.class);

	private static final ILicenseLogger licenseLogger = new ILicenseLogger() {
		public void debug(String message) {
			log.debug(message);
		}

		public void info(String message) {
			log.info(message);
		}

		public void error(String message) {
			log.error(message);
		}

		public void error(String message, Throwable t) {
			log.error(message, t);
		}
	};

	private GlueLicenseManager() {
	}

	public static LicenseAPI getLicenseAPI(String xmlPath) {
		try {
			LicenseAPI.initialize(licenseLogger, xmlPath, GlueLicenseManager.class);
		} catch (Exception e) {
			throw new GlueInvalidLicenseException("Invalid license [" + xmlPath + "] : " + e.getMessage());
		}
		return LicenseAPI.getInstance();
	}
}
