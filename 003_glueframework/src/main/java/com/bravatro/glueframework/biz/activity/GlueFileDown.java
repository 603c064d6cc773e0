/*
 * Finds an uploaded file and stores its File object in the context. First the directory is
 * resolved: when is-real-path is not "true", file-upload-path is placed under the default.file.dir
 * setting, and the result is then URL-decoded. Next the file name is read from the context under
 * file-name-key, and the file is stored only when its canonical path lies inside the base
 * directory, it exists and it is a regular file. When file-upload-path is not set, the name itself
 * is the path and the base is default.file.dir. All of these misses still return "success".
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * 서버에 Glue Context 에서 구동 가능한 업로드 된 파일 조회<br>
 * property:
 *  file-upload-path : 전체 경로 정보
 *  file-name-key : 파일 이름의 object
 *  result-key : 조회된 파일을 담을 키
 *  is-real-path : false|true
 */
public class GlueFileDown extends GlueActivity<GlueContext> {
    @Override
    public String runActivity(GlueContext context) {
        String fileUploadPath = getProperty(GlueActivityConstants.FILE_UPLOAD_PATH);
        String fileNameKey = getProperty(GlueActivityConstants.FILE_NAME_KEY);
        String resultKey = getProperty(GlueActivityConstants.RESULT_KEY);
        boolean isRealPath = "true".equals(getProperty(GlueActivityConstants.IS_REAL_PATH));

        boolean isFilePath = fileUploadPath == null;
        if (!isFilePath) {
            if (!isRealPath) {
                String defaultPath = GlueStaticContext.getGlueProperty("default.file.dir");
                if (defaultPath == null) {
					throw new GlueException("check 'glue.properties'. add 'default.file.dir' property");
                }
                // With default.file.dir "/data", the path "/up" becomes "/data/up" and "up"
                // becomes "/data" plus the separator plus "up".
                if (fileUploadPath.startsWith("/")) {
                    fileUploadPath = defaultPath + fileUploadPath;
                } else {
                    fileUploadPath = defaultPath + File.separator + fileUploadPath;
                }
            }
            try {
                // Decoding runs after the join, so the default directory is decoded too; "%20"
                // becomes a space, and so does "+".
                fileUploadPath = URLDecoder.decode(fileUploadPath, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 파일 이름 (String 또는 String array)
        if (fileNameKey != null) {
            Object fileNameObject = context.get(fileNameKey);
            if (fileNameObject != null) {
                String realFileName = null;
                if (fileNameObject instanceof String[]) {
                    // Only the first element of a String array is used, and an empty array throws
                    // ArrayIndexOutOfBoundsException. Values of any other type leave realFileName
                    // null, and nothing is stored.
                    realFileName = ((String[]) fileNameObject)[0];
                } else if (fileNameObject instanceof String) {
                    realFileName = (String) fileNameObject;
                }
                if (realFileName != null) {
                    File targetFile = (isFilePath) ? new File(realFileName) : new File(fileUploadPath + File.separator + realFileName);
                    logger.debug("File Name : [{}]", targetFile);
                    // If default.file.dir is unset while file-upload-path is also absent, the
                    // containment check returns false, and nothing is stored.
                    if (isUnderDirectory(isFilePath ? GlueStaticContext.getGlueProperty("default.file.dir") : fileUploadPath, targetFile) && targetFile.exists()) {
                        if (targetFile.isFile()) {
                        	// With no result-key, the target key is file-name-key plus "_result".
                        	if(resultKey == null) {
                        		resultKey = fileNameKey + GlueActivityConstants.RESULT;
                        	}
                            context.put(resultKey , targetFile);
                        }
                    }
                }
            }
        } else {
			// Reached only after the path has been resolved, so a missing default.file.dir reports
			// that problem before this one.
			throw new GlueException("check '" + GlueActivityConstants.FILE_NAME_KEY + "' property.");
        }

        return "success";
    }

    private boolean isUnderDirectory(String directoryPath, File file) {
        if (directoryPath == null) {
            return false;
        }
        try {
            // Canonicalization resolves ".." and symbolic links. Path.startsWith compares whole
            // name elements, so "/data/upload2/a" does not count as inside "/data/upload".
            File base = new File(directoryPath + File.separator).getCanonicalFile();
            File target = file.getCanonicalFile();
            if (target.toPath().startsWith(base.toPath())) {
                return true;
            }
        } catch (IOException e) {
            logger.warn(String.valueOf(file), e);
        }
        logger.debug("not in directory.. [{}]", file);
        return false;
    }
}
