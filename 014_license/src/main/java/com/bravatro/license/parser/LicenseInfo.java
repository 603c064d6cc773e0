/*
 * Holds one license: four identity values fixed at construction, an optional expiry date, lists of
 * allowed MAC and IP addresses, a flag and a key string. It is Serializable so it can be turned
 * into bytes and restored through LicenseUtil.convertByteArrayToObject. That method's filter
 * admits this class plus java.lang and java.util types, which covers the String, ArrayList and
 * boolean fields here.
 */
package com.bravatro.license.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LicenseInfo implements Serializable {

	/**
	 * Must stay unchanged so that license bytes serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -4359797632337963950L;

	private final String solutionName;

	private final String companyName;

	private final String projectName;

	private final String licenseMode;

	private String expireDate;

	/**
	 * The getter returns this live list, so changes callers make to it alter this object directly.
	 */
	private final List<String> macAddressList = new ArrayList<String>();

	private final List<String> ipAddressList = new ArrayList<String>();

	private boolean useAnyMacAddress = false;

	/**
	 * Starts as an empty string rather than null when no key is set.
	 */
	private String licenseKey = "";

	public LicenseInfo(final String solutionName, final String companyName, final String projectName, final String licenseMode) {
		this.solutionName = solutionName;
		this.companyName = companyName;
		this.projectName = projectName;
		this.licenseMode = licenseMode;
	}

	public String getSolutionName() {
		return solutionName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getLicenseMode() {
		return licenseMode;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(final String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<String> getMacAddressList() {
		return macAddressList;
	}

	public void addMacAddress(final String macAddress) {
		macAddressList.add(macAddress);
	}

	public List<String> getIpAddressList() {
		return ipAddressList;
	}

	public void addIpAddress(final String ipAddress) {
		ipAddressList.add(ipAddress);
	}

	/**
	 * 모든 MAC address 를 MAC Address List 에 등록 여부
	 */
	public boolean useAnyMacAddress() {
		return useAnyMacAddress;
	}

	public void setUseAnyMacAddress(final boolean useAnyMacAddress) {
		this.useAnyMacAddress = useAnyMacAddress;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public void setLicenseKey(final String licenseKey) {
		this.licenseKey = licenseKey;
	}
}
