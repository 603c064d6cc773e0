package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 서버에 Glue Context 에서 구동 가능한 업로드 된 파일 삭제<br>
 * property:
 *  file-upload-path : 전체 경로 정보
 *  chk-name : 파일 이름의 array object
 *  list-key : 멀티 파일 이름들의 리스트 object
 *  is-real-path : false|true
 */
public class GlueFileDelete extends GlueActivity<GlueContext> {
    @Override
    public String runActivity(GlueContext context) {
        //파일 경로 정보
        String fileUploadPath = getProperty(GlueActivityConstants.FILE_UPLOAD_PATH);
        //실제 파일 경로 정보 여부
        boolean isRealPath = "true".equals(getProperty(GlueActivityConstants.IS_REAL_PATH));

        //파일 경로 미지정 여부
        boolean isFilePath = fileUploadPath == null;
        //파일 경로 존재시
        if (!isFilePath) {
            //실제 파일 경로 정보 없음
            if (!isRealPath) {
                //'default.file.dir' 설정값 조회
                String defaultPath = GlueStaticContext.getGlueProperty("default.file.dir");
                if (defaultPath == null) {
					throw new GlueException("check 'glue.properties'. add 'default.file.dir' property");
                }
                //Default path 정보를 포함하는 파일 path 상태로 변환(default path 정보 + 기존 파일 path 정보)
                if (fileUploadPath.startsWith("/")) {
                    fileUploadPath = defaultPath + fileUploadPath;
                } else {
                    fileUploadPath = defaultPath + File.separator + fileUploadPath;
                }
            }
            //Path 문자열을 UTF-8로 URL 디코딩
            try {
                fileUploadPath = URLDecoder.decode(fileUploadPath, "UTF-8");
            } catch (Exception e) {
				logger.warn(fileUploadPath, e);
            }
        }

        //array of object model
        String chkName = getProperty(GlueActivityConstants.CHK_NAME);
        //list of object model
        String listKey = getProperty(GlueActivityConstants.LIST_KEY);

        //모델이 array 와 list 를 동시에 이용하지 않도록 체크
        if (chkName != null && listKey != null) {
			throw new GlueException("DO NOT USE '" + GlueActivityConstants.CHK_NAME + "' and '" + GlueActivityConstants.LIST_KEY + "' together.");
        }

        //삭제할 파일이 있어야 하는 폴더: upload path, 없으면 'default.file.dir'
        String baseDir = isFilePath ? GlueStaticContext.getGlueProperty("default.file.dir") : fileUploadPath;

        //array object model 을 이용하여 값을 받아오는 경우
        if (chkName != null && context.get(chkName) != null) {
            String[] checkFileNameIndex = (String[]) context.get(chkName);
            for (String fileNameIndex : checkFileNameIndex) {
                String targetPath = (isFilePath) ? fileNameIndex : (fileUploadPath + File.separator + fileNameIndex);
                if (isUnderDirectory(baseDir, targetPath)) {
                    deleteFile(targetPath);
                }
            }
        }
        //list object model 을 이용하여 값을 받아오는 경우
        else if (listKey != null && context.get(listKey) != null) {
            @SuppressWarnings("unchecked")
            List<String> indexList = (List<String>) context.get(listKey);
            for (String indexValue : indexList) {
                String targetPath = (isFilePath) ? indexValue : (fileUploadPath + File.separator + indexValue);
                if (isUnderDirectory(baseDir, targetPath)) {
                    deleteFile(targetPath);
                }
            }
        }

        return "success";
    }

    /**
     * 실제 파일 삭제 action method
     * @param allFilePath 전체 파일 경로 (파일명을 포함)
     * @return 실행 성공 여부
     */
    private boolean isUnderDirectory(String directoryPath, String filePath) {
        if (directoryPath == null) {
            return false;
        }
        try {
            File base = new File(directoryPath + File.separator).getCanonicalFile();
            File target = new File(filePath).getCanonicalFile();
            if (target.toPath().startsWith(base.toPath())) {
                return true;
            }
        } catch (IOException e) {
            logger.warn(filePath, e);
        }
        logger.debug("not in directory.. [{}]", filePath);
        return false;
    }

    private boolean deleteFile(String allFilePath) {
        File deleteFile = new File(allFilePath);
        logger.debug("try to delete.. [{}]", deleteFile);
        if (deleteFile.exists() && deleteFile.isFile()) {
            if (deleteFile.delete()) {
                return true;
            }
        }
        logger.debug("fail to delete.. [{}]", deleteFile);
        return false;
    }
}
