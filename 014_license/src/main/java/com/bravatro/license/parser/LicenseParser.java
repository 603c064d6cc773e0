/*
 * Converts between license XML and LicenseInfo through JAXB with the BravatroLicense binding
 * class, validating against an XSD loaded from the classpath. The parseXml methods unmarshal into
 * a BravatroLicense, and parse then copies its fields into a LicenseInfo; makeXml goes the other
 * way through make. MAC and IP lists are stored in the XML as single comma-separated strings,
 * split on reading and joined on writing. One shared instance serves all callers.
 */
package com.bravatro.license.parser;

import com.bravatro.license.ObjectFactory;
import com.bravatro.license.BravatroLicense;

import java.io.File;
import java.net.URL;
import java.util.List;

public class LicenseParser {

	/**
	 * Must be initialised before schemaUrl below, because that initialiser calls getClass() on
	 * this instance; swapping the two lines would throw a NullPointerException during class
	 * loading.
	 */
	private static LicenseParser licenseParser = new LicenseParser();

	/**
	 * If the XSD is not on the classpath this is null, and JAXBHelper then skips validation
	 * instead of failing.
	 */
	private static URL schemaUrl = licenseParser.getClass().getResource("/xsd/BravaTroLicense.xsd");

	private LicenseParser() {
	}

	public static LicenseParser getInstance() {
		return licenseParser;
	}

	public LicenseInfo parseXml(final URL licenseXmlUrl) throws Exception {
		return parse(JAXBHelper.unmarshal(BravatroLicense.class, schemaUrl, licenseXmlUrl));
	}

	public LicenseInfo parseXml(final File licenseXmlFile) throws Exception {
		return parse(JAXBHelper.unmarshal(BravatroLicense.class, schemaUrl, licenseXmlFile));
	}

	/**
	 * The string here is a file path; use parseXmlString for XML content.
	 */
	public LicenseInfo parseXml(final String licenseXmlFilePath) throws Exception {
		return parse(JAXBHelper.unmarshal(BravatroLicense.class, schemaUrl, new File(licenseXmlFilePath)));
	}

	public LicenseInfo parseXmlString(final String licenseXmlString) throws Exception {
		return parse(JAXBHelper.unmarshal(BravatroLicense.class, schemaUrl, licenseXmlString));
	}

	private LicenseInfo parse(final BravatroLicense license) {
		LicenseInfo licenseInfo = null;
		// A null unmarshal result, such as a root that is not a BravatroLicense, gives null rather
		// than an exception.
		if (license != null) {
			licenseInfo = new LicenseInfo(license.getSolutionName(), license.getCompanyName(), license.getProjectName(), license.getLicenseMode());
			String expireDate = license.getExpireDate();
			// An empty expiry date is treated like a missing one and leaves the field null.
			if ((expireDate != null) && (expireDate.length() != 0)) {
				licenseInfo.setExpireDate(expireDate);
			}

			String strMacAddress = license.getMacAddress();
			if (strMacAddress != null) {
				// Entries are not trimmed: "a, b" gives "a" and " b", and an empty string gives
				// one empty entry.
				String[] macAddressArray = strMacAddress.split(",");
				for (String macAddress : macAddressArray) {
					licenseInfo.addMacAddress(macAddress);
				}
			}

			String strIpAddress = license.getIpAddress();
			if (strIpAddress != null) {
				String[] ipAddressArray = strIpAddress.split(",");
				for (String ipAddress : ipAddressArray) {
					licenseInfo.addIpAddress(ipAddress);
				}
			}
			licenseInfo.setLicenseKey(license.getLicenseKey());
		}

		return licenseInfo;
	}

	public void makeXml(final File licenseXmlFile, final LicenseInfo licenseInfo) throws Exception {
		JAXBHelper.marshal(BravatroLicense.class, schemaUrl, make(licenseInfo), licenseXmlFile);
	}

	public String makeXmlString(final LicenseInfo licenseInfo) throws Exception {
		return JAXBHelper.marshal(BravatroLicense.class, schemaUrl, make(licenseInfo));
	}

	private BravatroLicense make(final LicenseInfo licenseInfo) {
		ObjectFactory factory = new ObjectFactory();
		BravatroLicense license = factory.createBravatroLicense();

		license.setSolutionName(licenseInfo.getSolutionName());
		license.setCompanyName(licenseInfo.getCompanyName());
		license.setProjectName(licenseInfo.getProjectName());
		license.setLicenseMode(licenseInfo.getLicenseMode());

		String expireDate = licenseInfo.getExpireDate();
		if ((expireDate != null) && (expireDate.length() != 0)) {
			license.setExpireDate(expireDate);
		}

		List<String> macAddressList = licenseInfo.getMacAddressList();
		// An empty list leaves the XML element unset instead of writing an empty string.
		if (macAddressList != null && !macAddressList.isEmpty()) {
			license.setMacAddress(join(macAddressList, ","));
		}

		List<String> ipAddressList = licenseInfo.getIpAddressList();
		if (ipAddressList != null && !ipAddressList.isEmpty()) {
			license.setIpAddress(join(ipAddressList, ","));
		}
		license.setLicenseKey(licenseInfo.getLicenseKey());

		return license;
	}

	/**
	 * 문자열을 지정된 구분자를 삽입하여 한개의 문자열로 연결한다.
	 */
	private String join(final List<String> list, final String delimiter) {
		// Appends the delimiter after every item and then drops the last character, so ["a","b"]
		// with "," builds "a,b," and returns "a,b". Only one character is removed, which matches
		// the one-character delimiter callers pass. An empty list would make delete(-1, 0) throw,
		// which is why callers check isEmpty first.
		StringBuilder builder = new StringBuilder();
		for (String str : list) {
			builder.append(str).append(delimiter);
		}
		builder.delete(builder.length() - 1, builder.length());
		return builder.toString();
	}
}
