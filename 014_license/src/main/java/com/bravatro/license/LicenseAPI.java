package com.bravatro.license;

import com.bravatro.license.parser.LicenseInfo;
import com.bravatro.license.parser.LicenseParser;
import com.bravatro.license.util.LicenseAPICipher;

import java.io.File;
import java.security.PrivateKey;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * LicenseAPI class
 * 
 */

public class LicenseAPI {
  // 라이선스 인식 솔루션 목록
  public enum Solution {
    uCUBE,
    Glue,
    GlueMaster,
    PosBee
	}

	// 라이선스 유형
  public enum LicenseMode {
    EDUCATION,
    DEVELOPMENT,
    PRODUCT
	}

	private static LicenseAPI m_licenseAPI = new LicenseAPI();

	private static final ConcurrentMap<LicenseAPI.Solution, License> licenses = new ConcurrentHashMap<LicenseAPI.Solution, License>();
	private static final ConcurrentMap<String, LicenseInfo> infos = new ConcurrentHashMap<String, LicenseInfo>();

	/**
	 * 라이선스 xml 파일을 읽어 해당 라이선스가 적용된 솔루션의 이름을 반환하는 함수
	 * 
	 * @param licenseXmlFilePath
	 * @return
	 * @throws Exception
	 */
	public static String getSolutionName(String licenseXmlFilePath) throws Exception {
		LicenseInfo licenseInfo = parseLicense(licenseXmlFilePath);
		
		return licenseInfo.getSolutionName();
	}

	/**
	 * 모듈 클래스 경로를 전달받아 내부의 private 키를 읽어 라이선스 API를 초기화. <br>
	 * private 키는 class와 같은 경로에 .private_key 파일명으로 존재해야 한다.
	 * 
	 * @param licenseLogger
	 * @param licenseXmlFilePath
	 * @param clazz
	 * @throws Exception
	 */
	public static void initialize(ILicenseLogger licenseLogger, String licenseXmlFilePath, Class<?> clazz)
			throws Exception {
		PrivateKey privateKey = LicenseAPICipher.readRSAPrivateKeyFromJar(clazz, ".private_key");
		initializeInternal(licenseLogger, licenseXmlFilePath, privateKey);
	}

	/**
	 * PrivateKey 파일을 전달받아 라이선스 API를 초기화.
	 * 
	 * @param licenseLogger
	 * @param licenseXmlFilePath
	 * @param privateKeyPath
	 * @throws Exception
	 */
	public static void initialize(ILicenseLogger licenseLogger, String licenseXmlFilePath, String privateKeyPath)
			throws Exception {
		PrivateKey privateKey = LicenseAPICipher.readRSAPrivateKeyFromFile(privateKeyPath);
		initializeInternal(licenseLogger, licenseXmlFilePath, privateKey);
	}

	/**
	 * PrivateKey를 전달받아 라이선스 API를 초기화하는 내부 함수
	 * 
	 * @param licenseLogger
	 * @param licenseXmlFilePath
	 * @param privateKey
	 * @throws Exception
	 */
	private static void initializeInternal(ILicenseLogger licenseLogger, String licenseXmlFilePath,
			PrivateKey privateKey) throws Exception {
		// parse license config xml
		LicenseInfo licenseInfo = parseLicense(licenseXmlFilePath);
		String licenseFileName = licenseInfo.getLicenseKey();

		// if there is no file in licensePath, try to find same directory where config xml loc.
		if (!new File(licenseFileName).exists())
			licenseFileName = new File(licenseXmlFilePath).getParent() + File.separator + licenseFileName;

		// read & parse license
		String encryptLicense = LicenseAPICipher.readLicenseFromFile(licenseFileName);
		licenseInfo = LicenseAPICipher.decryptLicense(privateKey, encryptLicense);

		StringBuilder sb = new StringBuilder("================ LICENSE INFORMATION ================").append("\n");
		sb.append("\t").append("Solution Name : ").append(licenseInfo.getSolutionName()).append("\n");
		sb.append("\t").append("Company Name  : ").append(licenseInfo.getCompanyName()).append("\n");
		sb.append("\t").append("Project Name  : ").append(licenseInfo.getProjectName()).append("\n");
		sb.append("\t").append("License Mode  : ").append(licenseInfo.getLicenseMode()).append("\n");

		licenseLogger.info(sb.toString());

		LicenseAPI.Solution solution = LicenseAPI.Solution.valueOf(licenseInfo.getSolutionName().replaceAll("\\s+", ""));
		licenses.putIfAbsent(solution, new License(licenseInfo, licenseLogger));
		licenseLogger.debug("[LICENSE] LicenseAPI initialize success for " + solution + "!!");
	}

	public static LicenseAPI getInstance() {
		return m_licenseAPI;
	}

	public LicenseMode getLicenseMode(Solution solution) {
		return getLicense(solution).getLicenseMode();
	}

	public boolean checkLicense(Solution solution) {
		return getLicense(solution).checkLicense();
	}

	public void runtimeCheckLicense(Solution solution) throws Exception {
		checkLicense(solution);
	}

	/**
	 * check license config xml and parse it
	 * 
	 * @param licenseXmlFilePath
	 * @return
	 * @throws Exception
	 */
	private static LicenseInfo parseLicense(String licenseXmlFilePath) throws Exception {
		if (!infos.containsKey(licenseXmlFilePath)) {
			LicenseInfo licenseInfo = LicenseParser.getInstance().parseXml(licenseXmlFilePath);
			infos.put(licenseXmlFilePath, licenseInfo);
		}

		return infos.get(licenseXmlFilePath);
	}

	private License getLicense(Solution solution) {
		if (licenses.containsKey(solution))
			return licenses.get(solution);

		throw new RuntimeException("Can not find the License for Solution[" + solution.toString()
				+ "]. Initialize license file for solution.");
	}
}
