package com.bravatro.license;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "bravatro-license")
public class BravatroLicense {
	@XmlElement(required = true)
	protected String solutionName;
	@XmlElement(required = true)
	protected String companyName;
	@XmlElement(required = true)
	protected String projectName;
	@XmlElement(required = true)
	protected String licenseMode;
	protected String expireDate;
	protected String macAddress;
	protected String ipAddress;
	protected Boolean useAnyMac;
	@XmlElement(required = true)
	protected String licenseKey;

	/**
	 * Gets the value of the solutionName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSolutionName() {
		return solutionName;
	}

	/**
	 * Sets the value of the solutionName property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setSolutionName(String value) {
		this.solutionName = value;
	}

	/**
	 * Gets the value of the companyName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Sets the value of the companyName property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setCompanyName(String value) {
		this.companyName = value;
	}

	/**
	 * Gets the value of the projectName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * Sets the value of the projectName property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setProjectName(String value) {
		this.projectName = value;
	}

	/**
	 * Gets the value of the licenseMode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLicenseMode() {
		return licenseMode;
	}

	/**
	 * Sets the value of the licenseMode property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setLicenseMode(String value) {
		this.licenseMode = value;
	}

	/**
	 * Gets the value of the expireDate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExpireDate() {
		return expireDate;
	}

	/**
	 * Sets the value of the expireDate property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setExpireDate(String value) {
		this.expireDate = value;
	}

	/**
	 * Gets the value of the macAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * Sets the value of the macAddress property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setMacAddress(String value) {
		this.macAddress = value;
	}

	/**
	 * Gets the value of the ipAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Sets the value of the ipAddress property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setIpAddress(String value) {
		this.ipAddress = value;
	}

	/**
	 * Gets the value of the useAnyMac property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isUseAnyMac() {
		return useAnyMac;
	}

	/**
	 * Sets the value of the useAnyMac property.
	 * 
	 * @param value
	 *          allowed object is {@link Boolean }
	 * 
	 */
	public void setUseAnyMac(Boolean value) {
		this.useAnyMac = value;
	}

	/**
	 * Gets the value of the licenseKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLicenseKey() {
		return licenseKey;
	}

	/**
	 * Sets the value of the licenseKey property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setLicenseKey(String value) {
		this.licenseKey = value;
	}
}
