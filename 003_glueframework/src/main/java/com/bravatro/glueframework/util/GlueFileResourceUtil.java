package com.bravatro.glueframework.util;

import com.bravatro.glueframework.GlueException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 서비스, 쿼리, 전문 layout 파일을 파일 경로 또는 class path 에서 찾고 읽는다.
 */
public final class GlueFileResourceUtil {

	private GlueFileResourceUtil() {
	}

	/**
	 * 파일로 존재하는 경로는 그 파일의 URL 을, 아니면 context class loader 의 리소스를 반환한다.
	 */
	public static URL getResource(String name) throws MalformedURLException {
		File file = new File(name);
		if (file.isAbsolute() && file.exists()) {
			return file.toURI().toURL();
		}
		return Thread.currentThread().getContextClassLoader().getResource(name.replace('\\', '/'));
	}

	/**
	 * 하위 폴더까지 포함한 모든 파일 목록
	 */
	public static List<File> getListOfFiles(File dir) {
		return getListOfFiles(dir, true);
	}

	public static List<File> getListOfFiles(File dir, boolean subDirs) {
		List<File> result = new ArrayList<File>();
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isFile()) {
					result.add(child);
				} else if (subDirs && child.isDirectory()) {
					result.addAll(getListOfFiles(child, true));
				}
			}
		}
		return result;
	}

	public static List<String> readFile(File file, Charset charset) {
		try {
			return Files.readAllLines(file.toPath(), charset);
		} catch (IOException e) {
			throw new GlueException("Fail to read file : " + file, e);
		}
	}
}
