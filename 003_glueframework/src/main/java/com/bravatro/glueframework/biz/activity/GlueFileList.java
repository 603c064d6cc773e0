/*
 * Lists the files of an upload directory into the context under result-key. The path is resolved
 * as in the other file activities: it goes under default.file.dir unless is-real-path is "true",
 * and it is then URL-decoded. A directory that does not exist is created. The listing comes from
 * GlueFileResourceUtil, with sub-directory deciding whether nested directories are included. A
 * missing path property, a path that is not a directory, or a missing result-key each throw
 * GlueException.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.util.GlueFileResourceUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

/**
 * 서버에 Glue Context 에서 구동 가능한 업로드 파일 정보 조회<br>
 * property:
 *  file-upload-path : 전체 경로 정보
 *  result-key : 파일 리스트를 담을 키
 *  sub-directory : 하위 디렉토리 포함 여부
 *  is-real-path : false|true
 */
public class GlueFileList extends GlueActivity<GlueContext> {
    @Override
    public String runActivity(GlueContext context) {
        String fileUploadPath = getProperty(GlueActivityConstants.FILE_UPLOAD_PATH);
        String resultKey = getProperty(GlueActivityConstants.RESULT_KEY);
        boolean isRealPath = "true".equals(getProperty(GlueActivityConstants.IS_REAL_PATH));
        // Only the exact string "true" turns the flag on; "TRUE" or "yes" leave it false.
        boolean subDirectory = "true".equals(getProperty(GlueActivityConstants.SUB_DIRECTORY));
        

        if (fileUploadPath != null) {
            if (!isRealPath) {
                String defaultPath = GlueStaticContext.getGlueProperty("default.file.dir");
                if (defaultPath == null) {
					throw new GlueException("check 'glue.properties'. add 'default.file.dir' property");
                }
                if (fileUploadPath.startsWith("/")) {
                    fileUploadPath = defaultPath + fileUploadPath;
                } else {
                    fileUploadPath = defaultPath + File.separator + fileUploadPath;
                }
            }
            try {
                fileUploadPath = URLDecoder.decode(fileUploadPath, "UTF-8");
            } catch (Exception e) {
				logger.warn(fileUploadPath, e);
            }
			logger.debug("{}", fileUploadPath);
            File path = new File(fileUploadPath);
            if (!path.exists()) {
				logger.debug("try to create directory.. [{}]", fileUploadPath);
                // A failed mkdirs is only logged; the directory check below then turns it into an
                // exception.
                if (!path.mkdirs()) {
					logger.debug("fail to create directory.. [{}]", fileUploadPath);
                }
            }
            
            // The check after creation catches both a failed mkdirs and a path that names an
            // existing regular file.
            File directory = new File(fileUploadPath);
            if(directory.exists() && directory.isDirectory()) {
            	List<?> list = GlueFileResourceUtil.getListOfFiles(directory, subDirectory);
                // result-key is checked only after the directory may have been created and listed,
                // so a missing key still leaves that directory behind.
                if(resultKey != null) {
                	context.put(resultKey, list);
                } else {
					throw new GlueException("check '" + GlueActivityConstants.RESULT_KEY + "' property.");
                }
            } else {
				throw new GlueException("The directory is wrong![" + fileUploadPath + "]");
            }
        } else {
			throw new GlueException("check '" + GlueActivityConstants.FILE_UPLOAD_PATH + "' property.");
        }

        return "success";
    }

 
}
