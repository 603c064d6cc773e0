/*
 * Decides whether one parsed license permits use, based on the mode named in the license info. The
 * constructor fixes the mode and an expiry cutoff. checkLicense then dispatches on the mode:
 * education always fails, development compares the cutoff with the clock, and product matches
 * local MAC and then IP addresses against the license lists. Product success is cached in
 * m_validProduct, so later calls return true without probing interfaces again. Most messages go
 * through log, which adds a prefix and routes them to the injected logger by level.
 */
package com.bravatro.license;

import com.bravatro.license.LicenseAPI.LicenseMode;
import com.bravatro.license.parser.LicenseInfo;
import com.bravatro.license.util.LicenseUtil;

import java.net.NetworkInterface;
import java.text.ParseException;
import java.util.List;

/**
 * License class
 * 
 */
public class License {
	/**
	 * A day is 1000 × 60 × 60 × 24 = 86,400,000 ms and a week is 604,800,000 ms. Both fit in int,
	 * so the int multiplication cannot overflow.
	 */
	private static final long ONE_DAY = 1000 * 60 * 60 * 24;
	private static final long ONE_WEEK = 7 * ONE_DAY;

	private enum LogLevel {
		debug,
		info,
		error
	};

	private final LicenseInfo m_licenseInfo;
	private final ILicenseLogger m_licenseLogger;

	private LicenseMode m_licenseMode = LicenseMode.EDUCATION;
	/**
	 * Zero means no usable cutoff, because the date was absent, empty or unparsable, and
	 * checkDevelopmentMode rejects it.
	 */
	private long m_expireTime = 0;
	/**
	 * Latches true once a product check passes and is never reset on this instance.
	 */
	private boolean m_validProduct = false;

	/**
	 * @param licenseInfo
	 * @param licenseLogger
	 */
	public License(LicenseInfo licenseInfo, ILicenseLogger licenseLogger) {
		this.m_licenseInfo = licenseInfo;
		this.m_licenseLogger = licenseLogger;
		// Upper-casing accepts any letter case, e.g. "product" becomes PRODUCT. An unknown name
		// makes valueOf throw, so construction fails.
		this.m_licenseMode = LicenseMode.valueOf(licenseInfo.getLicenseMode().toUpperCase());

		String expireDate = licenseInfo.getExpireDate();

		if (expireDate != null && expireDate.length() != 0) {
			try {
				// The cutoff lies one day past the parsed time. A ParseException leaves
				// m_expireTime at 0.
				m_expireTime = LicenseUtil.getTime(expireDate) + ONE_DAY;
			} catch (ParseException ignore) {
			}
		}
	}

	public LicenseMode getLicenseMode() {
		return m_licenseMode;
	}

	public boolean checkLicense() {
		switch (m_licenseMode) {
			case EDUCATION:
				return false;
			case DEVELOPMENT:
				return checkDevelopmentMode();
			case PRODUCT:
				return checkProductMode();
		}

		return false;
	}

	private boolean checkDevelopmentMode() {
		if (m_expireTime == 0) {
			return false;
		}

		// With 3 days left (259,200,000 ms), the check passes with an info warning. With 2 hours
		// left, it passes with an error warning. Zero or negative time fails.
		long validTime = m_expireTime - System.currentTimeMillis();

		if (validTime >= ONE_WEEK) {
			return true;
		}

		if (validTime >= ONE_DAY) {
			log(LogLevel.info, "Expire date is [" + m_licenseInfo.getExpireDate() + "]! Please update license!");
			return true;
		}

		if (validTime > 0) {
			log(LogLevel.error, "Expire date is [" + m_licenseInfo.getExpireDate() + "]! Please update license!");
			return true;
		}

		log(LogLevel.error, "License was expired!!!");

		return false;
	}

	private boolean checkProductMode() {
		if (m_validProduct)
			return true;

		List<String> macAddrList = null;
		List<String> licenseMacAddrList = m_licenseInfo.getMacAddressList();

		// MAC matching runs only when the license lists MAC addresses; otherwise the IP check
		// decides.
		if (licenseMacAddrList != null && !licenseMacAddrList.isEmpty()) {
			// If NetworkInterface lacks getHardwareAddress, the MAC step logs an error and falls
			// through to the IP check.
			if (checkMethod(NetworkInterface.class, "getHardwareAddress")) {
				macAddrList = LicenseUtil.getMACAddress();

				log(LogLevel.debug, "System MAC Address = " + macAddrList);

				if (!macAddrList.isEmpty()) {
					// One local address found in the license list is enough; matching is exact
					// string equality.
					for (String macAddress : macAddrList) {
						if (licenseMacAddrList.contains(macAddress)) {
							m_validProduct = true;
							break;
						}
					}

					if (!m_validProduct)
						log(LogLevel.error, "All NIC card's mac address are invalid!! Please check license file!!!");
				}
				else {
					log(LogLevel.error, "Can not obtain NIC card's mac addresses!! Skip check the license!!");
					// With no readable MAC, the product is accepted rather than rejected.
					m_validProduct = true;
				}
			}
			else {
				log(LogLevel.error, "Java version[" + System.getProperty("java.version")
						+ "] can not check hardware mac address!!!");
			}
		}

		if (m_validProduct)
			return true;

		List<String> ipAddrList = null;
		List<String> licenseIpAddrList = m_licenseInfo.getIpAddressList();

		// Reached only if MAC matching did not already succeed.
		if (licenseIpAddrList != null && !licenseIpAddrList.isEmpty()) {
			ipAddrList = LicenseUtil.getIPAddress();

			m_licenseLogger.debug("[LICENSE] System IP Address = " + ipAddrList);

			if (!ipAddrList.isEmpty()) {
				for (String ipAddress : ipAddrList) {
					if (licenseIpAddrList.contains(ipAddress)) {
						m_validProduct = true;
						break;
					}
				}

				if (!m_validProduct)
					log(LogLevel.error, "All IP address are invalid!! Please check license file!!!");
			}
			else {
				log(LogLevel.error, "Can not obtain IP addresses!! Skip check the license!!");
				m_validProduct = true;
			}
		}

		if (!m_validProduct) {
			// The last fallback lets the use-any-MAC flag alone decide, and a true value is cached
			// like a match.
			m_validProduct = m_licenseInfo.useAnyMacAddress();

			if (m_validProduct)
				log(LogLevel.info, "Skip the license check!!!");
			else
				log(LogLevel.error, "License invalid!!!");
		}

		return m_validProduct;
	}

	/**
	 * check the method which exists or not
	 * 
	 * @param clazz
	 * @param methodName
	 * @param params
	 * @return
	 */
	private boolean checkMethod(Class<?> clazz, String methodName, Class<?>... params) {
		try {
			// Finds only methods declared on the class itself, and only a no-argument method when
			// no params are given.
			clazz.getDeclaredMethod(methodName, params);
			return true;
		}
		catch (SecurityException e) {
			return false;
		}
		catch (NoSuchMethodException e) {
			return false;
		}
	}

	/**
	 * print license logs
	 * 
	 * @param level
	 * @param message
	 */
	private void log(LogLevel level, String message) {
		String prefix = "[LICENSE] ";

		switch (level) {
			case debug:
				m_licenseLogger.debug(prefix + message);
				break;
			case info:
				m_licenseLogger.info(prefix + message);
				break;
			case error:
				m_licenseLogger.error(prefix + message);
				break;
			default:
				break;
		}
	}
}
