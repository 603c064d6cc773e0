package com.bravatro.glueframework.tester;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * 파일 선택 창에서 TestCase 파일의 유형 설명을 보여준다.
 */
public class GlueFileView extends FileView {

	@Override
	public String getTypeDescription(File f) {
		return GlueFileFilter.fileExt.equalsIgnoreCase(GlueFileFilter.getExtension(f)) ? "Glue TestCase" : null;
	}
}
