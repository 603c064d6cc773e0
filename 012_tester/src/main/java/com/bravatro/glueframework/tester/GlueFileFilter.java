package com.bravatro.glueframework.tester;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * TestCase 파일(*.glue)만 보여주는 파일 선택 필터
 */
public class GlueFileFilter extends FileFilter {

	public static final String fileExt = "glue";

	public static String getExtension(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		return (i > 0 && i < name.length() - 1) ? name.substring(i + 1).toLowerCase() : null;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || fileExt.equalsIgnoreCase(getExtension(f));
	}

	@Override
	public String getDescription() {
		return "Glue TestCase (*." + fileExt + ")";
	}
}
