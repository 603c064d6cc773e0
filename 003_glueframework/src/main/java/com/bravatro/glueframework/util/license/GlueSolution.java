package com.bravatro.glueframework.util.license;

import com.bravatro.license.LicenseAPI;

/**
 * 라이선스를 확인하는 솔루션 이름 (glueframework 은 Glue).
 */
public final class GlueSolution {

	private GlueSolution() {
	}

	public static LicenseAPI.Solution get() {
		return LicenseAPI.Solution.Glue;
	}
}
