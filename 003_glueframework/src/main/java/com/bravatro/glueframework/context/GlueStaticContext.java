package com.bravatro.glueframework.context;

import com.bravatro.glueframework.GlueInvalidLicenseException;
import com.bravatro.glueframework.bean.GlueBeanFactory;
import com.bravatro.glueframework.bean.GlueBeanFactoryImpl;
import com.bravatro.glueframework.util.license.GlueLicenseManager;
import com.bravatro.glueframework.util.license.GlueSolution;
import com.bravatro.license.LicenseAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Glue 서비스 환경정보를 제공하는 정적 컨텍스트 객체<br>
 * 제공하는 환경정보는 spring 환경설정 정보(applicationContext.xml)와 <br>
 * java 시스템 환경 정보(System.getProperties), java 실행시 startup java option과 <br>
 * glue 환경 설정 파일(CONFIG_PATH/glue.properties)에서 읽어들인 정보로 구성된다.<br>
 * 제공하는 모든 정보는 읽기 전용이다.<br>
 */
@SuppressWarnings({ "deprecation"})
public final class GlueStaticContext {
    public static final String config = "applicationContext.xml";
	private static final Logger log = LoggerFactory.getLogger(GlueStaticContext.class);
    private static Map<ClassLoader, GlueBeanFactory> beanFactories = new HashMap<ClassLoader, GlueBeanFactory>(5);
	private static Properties glueProperties = new GlueProperties();
	private static Properties customProperties = new GlueProperties();
	private static LicenseAPI license;
	private static LicenseAPI.LicenseMode licenseMode;
	private static String logPrefix = "";
	private static LicenseAPI.Solution solution = GlueSolution.get();

	static {
        log.info("glueframework version : 5.3.1");
		reloadLicense(); // License 로딩
		reloadGlueProperties(); // glue.properties 로딩
	}

	public static void reloadLicense() {
		license = null;
		licenseMode = LicenseAPI.LicenseMode.EDUCATION;

		String config_path = System.getProperty("CONFIG_PATH"); // startup java option의 CONFIG_PATH
		if (config_path != null) {
			File confDir = new File(config_path); // startup java option의 CONFIG_PATH 위치
			if (confDir.isDirectory()) {
				String[] licFiles = listLicenseFiles(confDir); // CONFIG 위치에 있는 라이센스 파일 findup
				for (String licFile : licFiles) {
					try {
						license = GlueLicenseManager.getLicenseAPI(confDir.getAbsolutePath() + File.separator + licFile);
					} catch (GlueInvalidLicenseException ex) {
						log.error(ex.getLocalizedMessage());
					} catch (Exception ex) {
						log.error("Get LicenseAPI Fail!!", ex);
					}
				}

				try {
					licenseMode = license.getLicenseMode(solution);
				} catch(Exception ex) {
					log.error("Fail to get license mode!!", ex);
				}
			}
		}

		log.info("Solution : {}, License Mode : {}", solution, licenseMode);
	}

	public static void reloadGlueProperties() {
		String config_path = System.getProperty("CONFIG_PATH"); // startup java
																// option의
																// CONFIG_PATH
		if (config_path != null) {
			File confDir = new File(config_path); // startup java option의
													// CONFIG_PATH 위치
			if (confDir.isDirectory()) {
				File glueFile = new File(confDir.getPath() + File.separator + "glue.properties");
				if (glueFile.isFile()) {
					InputStream is = null;
					try {
						is = new FileInputStream(glueFile);
						glueProperties.clear();
						customProperties.clear();
						glueProperties.load(is);
						String owner = "glue.properties";
						log.error("{}Loaded [{}] path: {}", logPrefix, owner, glueFile.getPath());
						log.info("{}Loaded [{}] count: {}", logPrefix, owner, glueProperties.size());
						log.info("{}Loaded [{}] content: {}", logPrefix, owner, glueProperties.toString());

						String customPath = glueProperties.getProperty("glue.custom.property");
						if (customPath != null && !customPath.isEmpty()) {
							if (!new File(customPath).isFile()) {
								log.info("Does not exist custom property file: {}", customPath);
							} else {
								File customFile = new File(customPath);
								is.close();
								is = new FileInputStream(customFile);
								owner = customFile.getName();
								customProperties.load(is);
								log.error("{}Loaded [{}] path: {}", logPrefix, owner, customPath);
								log.info("{}Loaded [{}] count: {}", logPrefix, owner, customProperties.size());
								log.info("{}Loaded [{}] content: {}", logPrefix, owner, customProperties.toString());
							}
						} else {
							log.info("Does not exist [{}] key or value", "glue.custom.property");
						}

					} catch (Exception e) {
						log.error(e.getMessage(), e);
					} finally {
						if (is != null)
							try {
								is.close();
							} catch (Exception e2) {
							}
					}
				} else {
					log.warn("Check 'glue.properties' in {}", config_path);
				}
			} else {
				log.warn("Check Java Option 'CONFIG_PATH'. it's value : {}", config_path);
			}
		} else {
			log.warn("Check Java Option 'CONFIG_PATH'");
		}
		logPrefix = "re-";
	}

    public static synchronized GlueBeanFactory getBeanFactory() {
        ClassLoader key = Thread.currentThread().getContextClassLoader();
        GlueBeanFactory bf = beanFactories.get(key);
        if(bf == null) {
            bf = new GlueBeanFactoryImpl(config);
            beanFactories.put(key, bf);
        }
        return bf;
    }

    public static synchronized void destroyApplictionContext(){
        ClassLoader key = Thread.currentThread().getContextClassLoader();
        GlueBeanFactory bf = beanFactories.get(key);

        if(bf!=null){
            ((GlueBeanFactoryImpl)bf).closeContext();
            beanFactories.remove(key);
        }
    }

    /**
	 * 자바 실행 옵션에 설정된 환경정보를 구한다.<br>
	 * ex:-Dmy.key=value
	 */
    public static String getSystemProperty(String key) {
		return System.getProperty(key);
	}

	/**
	 * 자바 실행 옵션에 설정된 환경정보를 구한다.<br>
	 * ex:-Dmy.key=value
	 */
    public static String getSystemProperty(String key, String defValue) {
		return System.getProperty(key, defValue);
	}

	/**
	 * glue 환경 설정 파일에 설정된 환경설정 정보를 구한다.<br>
	 */
    public static String getGlueProperty(String key) {
		return (glueProperties != null) ? glueProperties.getProperty(key) : null;
	}

	/**
	 * glue 환경 설정 파일에 설정된 환경설정 정보를 구한다.<br>
	 */
    public static String getGlueProperty(String key, String defValue) {
		return (glueProperties != null) ? glueProperties.getProperty(key, defValue) : defValue;
	}

	/**
	 * custom glue 환경 설정 파일에 설정된 커스텀 환경설정 정보를 구한다.<br>
	 */
	public static String getCustomProperty(String key) {
		return customProperties.getProperty(key);
	}

	/**
	 * custom glue 환경 설정 파일에 설정된 커스텀 환경설정 정보를 구한다.<br>
	 */
	public static String getCustomProperty(String key, String defValue) {
		return customProperties.getProperty(key, defValue);
	}

	/**
	 * 사용자의 시간정보를 지정한 시간대로 포맷형태의 문자열을 변환한다.<br>
	 *
	 * @param date
	 * @param offsetMinutes
	 */
    public static String getTimeZoneFormat(Date date, int offsetMinutes) {
		return getTimeZoneFormat(date, offsetMinutes, null);
	}

	/**
	 * 사용자의 시간정보를 지정한 시간대로 포맷형태의 문자열을 변환한다.<br>
	 *
	 * @param date
	 * @param offsetMinutes
	 * @param format
	 */
    public static String getTimeZoneFormat(Date date, int offsetMinutes, String format) {
		String result = "";
		String[] time_zone_IDs = TimeZone.getAvailableIDs(offsetMinutes * 60 * 1000);
		if (time_zone_IDs != null && time_zone_IDs.length > 0) {
			result = getTimeZoneFormat(date, time_zone_IDs[0], format);
		} else {
			log.warn("not available Timezone.");
		}
		return result;
	}

	/**
	 * 사용자의 시간정보를 지정한 시간대로 포맷형태의 문자열을 변환한다.<br>
	 *
	 * @param date
	 * @param timeZoneID
	 */
    public static String getTimeZoneFormat(Date date, String timeZoneID) {
		return getTimeZoneFormat(date, timeZoneID, null);
	}

	/**
	 * 사용자의 시간정보를 지정한 시간대로 포맷형태의 문자열을 변환한다.<br>
	 *
	 * @param date
	 * @param timeZoneID
	 * @param format
	 */
    public static String getTimeZoneFormat(Date date, String timeZoneID, String format) {
		Locale locale = null;
		if (format == null || format.equals("")) {
			format = "yyyy-MM-dd HH:mm:ss (z Z)";
		}

		TimeZone timeZone;
		if (timeZoneID == null || timeZoneID.equals("")) {
			timeZone = TimeZone.getDefault();
		} else {
			timeZone = TimeZone.getTimeZone(timeZoneID);
		}

		// 해당 서버의 기본 설정값으로 변환 처리
		DateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}

	/**
	 * Glue에 독립적인 별도 ResourceBundle 파일을 사용하는 기능을 지원한다.<br>
	 * bean factory에서 'messageSource' 이름을 확인하여 조회한다.<br>
	 *
	 * @param code
	 */
    public static String getResourceMessage(String code) {
		return getResourceMessage("messageSource", code, null, null);
	}

	/**
	 * Glue에 독립적인 별도 ResourceBundle 파일을 사용하는 기능을 지원한다.<br>
	 * bean factory에서 'messageSource' 이름을 확인하여 조회한다.<br>
	 *
	 * @param code
	 * @param args
	 */
    public static String getResourceMessage(String code, Object[] args) {
		return getResourceMessage("messageSource", code, args, null);
	}

	/**
	 * Glue에 독립적인 별도 ResourceBundle 파일을 사용하는 기능을 지원한다.<br>
	 * bean factory에서 'messageSource' 이름을 확인하여 조회한다.<br>
	 *
	 * @param code
	 * @param locale
	 */
    public static String getResourceMessage(String code, Locale locale) {
		return getResourceMessage("messageSource", code, null, locale);
	}

	/**
	 * Glue에 독립적인 별도 ResourceBundle 파일을 사용하는 기능을 지원한다.<br>
	 * bean factory에서 'messageSource' 이름을 확인하여 조회한다.<br>
	 *
	 * @param code
	 * @param args
	 * @param locale
	 */
    public static String getResourceMessage(String code, Object[] args, Locale locale) {
		return getResourceMessage("messageSource", code, args, locale);
	}

	public static String getResourceMessage(String messageSourceName, String code, Object[] args, Locale locale) {
		if (locale == null) {
			String prop;
			if ((prop = glueProperties.getProperty("default.msg.locale")) == null) {
				locale = Locale.getDefault();
			} else {
				locale = getDefaultLocale(prop);
			}
		}
		return getBeanFactory().getBeanObject(messageSourceName, ResourceBundleMessageSource.class).getMessage(code, args,
				locale);
	}

	public static Locale getDefaultUILocale() {
		try {
			String prop = glueProperties.getProperty("default.ui.locale");
			if (prop != null) {
				return getDefaultLocale(prop);
			} else {
				return Locale.getDefault();
			}
		} catch (Throwable e) {
			return Locale.getDefault();
		}
	}

	/**
	 *
	 * @param locale 언어_국가 형식의 문자열 (예: ko_KR)
	 */
    public static Locale getDefaultLocale(String locale) {
		if (locale != null) {
			String[] obj = locale.split("_");
			if ((obj != null) && (obj.length > 1)) {
				return new Locale(obj[0], obj[1]);
			}
		}
		return Locale.getDefault();
	}

	public static boolean isAudit() {
		String isAuditInsert = GlueStaticContext.getGlueProperty("audit.insert.key");
		String isAuditUpdate = GlueStaticContext.getGlueProperty("audit.update.key");
		if (isAuditInsert != null && isAuditUpdate != null) {
			return true;
		}
		return false;
	}

	public static LicenseAPI.LicenseMode getLicenseMode() {
		return licenseMode;
	}

	public static boolean checkLicense() {
		boolean validity = false;
		if (GlueStaticContext.license != null && licenseMode != LicenseAPI.LicenseMode.EDUCATION) {
			try {
				validity = GlueStaticContext.license.checkLicense(solution);
			} catch (Exception ex) {
				log.error("Fail to check license!!", ex);
			}
		}

		return validity;
	}

	private static String[] listLicenseFiles(File dir) {
		return dir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return (name.indexOf("license_info_") != -1 && name.endsWith(".xml"));
			}
		});
	}
}
