package com.bravatro.glueframework.security.util;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * 보안 관련 유틸리티.
 */
public final class GlueSecurityUtil {

	private GlueSecurityUtil() {
	}

	/**
	 * 문자열의 CRC32 값 (16진수)
	 */
	public static String getCrcCode(String value) {
		CRC32 crc = new CRC32();
		crc.update(value.getBytes(StandardCharsets.UTF_8));
		return Long.toHexString(crc.getValue());
	}
}
