/*
 * Saves every uploaded file from the context's multipart request into a configured directory and
 * records the names it used. runActivity builds the directory from file-upload-path, under
 * default.file.dir unless is-real-path is "true". It creates the directory if needed and hands it
 * to the request as the save target. Each file name is then checked with isInDirectory. A new name
 * is saved by the request itself; a clashing name gets a numbered free name reserved through
 * tryCreateFile, and the contents are written there directly. The saved names go into the context
 * under result-key when that property is set.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 * <b>GlueFileSave</b>
 * Save File from GlueMultiPartRequest in GlueWebContext
 * set properties 'file-upload-path' and 'is-real-path(option)'
 *
 * e.g.) file-upload-path = "aaa/bbb" & is-real-path = "false"(default)
 * "aaa/bbb" actual : "{default.file.dir}/aaa/bbb"
 *
 * file-upload-path = "aaa/bbb" & is-real-path = "true"
 * "aaa/bbb" actual : "aaa/bbb"
 *
 * file-upload-path = "/aaa/bbb" & is-real-path = "false"(default)
 * "/aaa/bbb" actual : "{default.file.dir}/aaa/bbb"
 *
 * file-upload-path = "/aaa/bbb" & is-real-path = "true"
 * "/aaa/bbb" actual : "/aaa/bbb"
 *
 * In this example, 'default.file.dir' value is "/glue/file"
 *
 * <property name="file-upload-path" value="aaa/bbb" />
 * <property name="is-real-path" value="false" />
 *
 * <b/>
 * </pre>
 */
public class GlueFileSave extends GlueActivity<GlueWebContext> {

    /**
     * Save File from GlueMultiPartRequest & Set SavedFile Names to GlueWebContext
     * Save Name for each file is [file name.ext]
     * if same file name already exists, Add the number as suffix
     * ex) before - helloworld.txt, file - helloworld.txt then result - helloworld1.txt
     *     helloworld{n}.txt with n = 1,2,3,4,... until the name is free
     * @param context
     * @return "success"
     */
    @Override
    public String runActivity(GlueWebContext context) {
        GlueMultipartRequest multipartRequest = context.getMultiPartRequest();
        // With no multipart request the activity ends here, so a missing file-upload-path is only
        // reported when there is something to save.
        if (multipartRequest == null) {
            logger.info("GlueContext doesn't have GlueMultipartRequest..");
            return "success";
        }
        // split takes a regular expression, so the dot is escaped; a bare "." would match every
        // character and leave no parts.
        final String ARG_DELIMITER = "\\.";
        // get property and initialization
        String uploadDirName = getProperty("file-upload-path");
        String is_realpath = getProperty("is-real-path");

        // Only the exact lower-case string "true" selects the real path; null, "TRUE" or any other
        // value means the path is placed under default.file.dir.
        boolean isRealPath = "true".equals(is_realpath);
        if (uploadDirName != null) {
            File uploadDirFile = null;
            if (isRealPath == true) {
                // Do Nothing
            } else {
                String filePath = GlueStaticContext.getGlueProperty("default.file.dir");
                if (filePath == null) {
                    throw new GlueException("check 'glue.properties'. add 'default.file.dir' property");
                }
                // A leading slash is not doubled: with default.file.dir "/glue/file", "/aaa/bbb"
                // becomes "/glue/file/aaa/bbb" and "aaa/bbb" gets a separator inserted to give the
                // same result.
                if (uploadDirName.startsWith("/")) {
                    uploadDirName = filePath + uploadDirName;
                } else {
                    uploadDirName = filePath + File.separator + uploadDirName;
                }
            }
            uploadDirFile = new File(uploadDirName);
            // Check directory
            if(!uploadDirFile.exists()) {
                logger.debug("try to create directory.. [{}]", uploadDirName);
                // The exists check must come first, because mkdirs also returns false when the
                // directory is already there.
                if(!uploadDirFile.mkdirs()){
                    logger.info("fail to create directory.. [{}]", uploadDirName);
                    throw new GlueException("fail to create directory.. [" + uploadDirName + "]");
                }
            }
            // Set directory to multi-part request
            multipartRequest.setTargetDirectory(uploadDirName);

            // Initialize for use in loop
            Iterator iterator = multipartRequest.getFileNames();
            String fileName = null;
            String[] splitedFileName = null;
            File file = null;
            File targetFile = null;
            List<String> fileNameList = new ArrayList<String>();
            String targetFileOfSystemName = null;

            while (iterator.hasNext()) {
                // Get File name from request
                fileName = (String) iterator.next();
                // For Separate Extension
                splitedFileName = fileName.split(ARG_DELIMITER);
                // Initialize 'file name for save'
                targetFileOfSystemName = fileName;

                // Check file duplication
                file = new File(uploadDirFile + File.separator + targetFileOfSystemName);
                // The canonical-path check rejects names such as "../x" that would resolve outside
                // the upload directory.
                if (!isInDirectory(uploadDirFile, file)) {
                    throw new GlueException("Requested File name is wrong ! [" + fileName + "]");
                }
                // A free name is saved by the request itself into the target directory set above,
                // and keeps the requested name.
                if (!file.exists()) {
                    // Save file
                    multipartRequest.saveFile(fileName);
                } else {
                    // Numbering starts at 1 and only grows until a free name is found.
                    int creationFlag = 1;
                    // Change target file
                    if (splitedFileName.length == 2) {
                        targetFileOfSystemName = splitedFileName[0] + creationFlag + "." + splitedFileName[1];
                        targetFile = new File(uploadDirFile + File.separator + targetFileOfSystemName);
                        // createNewFile both tests and reserves the name in one step, returning
                        // false when the file exists. For example, if helloworld.txt and
                        // helloworld1.txt exist, the loop fails on 1 and settles on
                        // helloworld2.txt.
                        while (!tryCreateFile(targetFile)) {
                            creationFlag++;
                            targetFileOfSystemName = splitedFileName[0] + creationFlag + "." + splitedFileName[1]; // filename + creationFlag + .EXT
                            targetFile = new File(uploadDirFile + File.separator + targetFileOfSystemName);
                        }
                    } else {
                        // Names without exactly one dot get the number after the whole name, so
                        // "a.tar.gz" becomes "a.tar.gz1", then "a.tar.gz2".
                        targetFileOfSystemName = targetFileOfSystemName + creationFlag;
                        targetFile = new File(uploadDirFile + File.separator + targetFileOfSystemName);
                        while (!tryCreateFile(targetFile)) {
                            creationFlag++;
                            targetFileOfSystemName = fileName + creationFlag; // filename + creationFlag
                            targetFile = new File(uploadDirFile + File.separator + targetFileOfSystemName);
                        }
                    }

                    // The numbered name is checked again, since it was built from the requested
                    // name and not from the already checked path.
                    if (!isInDirectory(uploadDirFile, targetFile)) {
                        throw new GlueException("Requested File name is wrong ! [" + fileName + "]");
                    }

                    // The request may hold the upload as a File, an InputStream or a byte array.
                    // Each kind is written over the empty file just reserved.
                    Object file_contents = multipartRequest.getFileContents(fileName);
                    File parentFile = null;

                    if (file_contents instanceof File) {
                        parentFile = (File) file_contents;
                        // When the move fails, both the source file and the reserved empty target
                        // are removed before the error is raised.
                        if (parentFile.renameTo(targetFile) == false) {
                            parentFile.delete();
                            targetFile.delete();
                            throw new GlueException("fail to save file.. [" + targetFile + "]");
                        }
                        logger.debug("Save File form File : [{}]", targetFile);
                    } else if (file_contents instanceof InputStream) {
                        try(FileOutputStream foutStream = new FileOutputStream(targetFile)){
                            InputStream file_inputStream = (InputStream) file_contents;
                            byte[] buffer = new byte[4096];
                            int readCount = 0;
                            // The stream is copied in 4096-byte chunks until read returns -1; only
                            // readCount bytes of each chunk are written.
                            while ((readCount = file_inputStream.read(buffer)) != -1) {
                                foutStream.write(buffer, 0, readCount);
                            }
                            logger.debug("Save File from InputStream : [{}]", targetFile);
                        } catch (FileNotFoundException e) {
                            logger.error("FileNotFoundException", e);
                            // The partly written target is deleted so a failed save leaves no
                            // truncated file under the numbered name.
                            targetFile.delete();
                            throw new GlueException("fail to save file.. [" + targetFile + "]");
                        } catch (IOException e) {
                            logger.error("IOException", e);
                            targetFile.delete();
                            throw new GlueException("fail to save file.. [" + targetFile + "]");
                        }
                    } else if (file_contents instanceof byte[]) {
                        try(FileOutputStream foutStream = new FileOutputStream(targetFile)){
                            byte[] bArr = (byte[]) file_contents;
                            foutStream.write(bArr);
                            logger.debug("Save File from byte[] : [{}]", targetFile);
                        } catch (FileNotFoundException e) {
                            logger.error("FileNotFoundException", e);
                            targetFile.delete();
                            throw new GlueException("fail to save file.. [" + targetFile + "]");
                        } catch (IOException e) {
                            logger.error("IOException", e);
                            targetFile.delete();
                            throw new GlueException("fail to save file.. [" + targetFile + "]");
                        }
                    } else {
                        if (file_contents == null) {
                            throw new GlueException("Requested File is null !");
                        } else {
                            throw new GlueException("Requested File is wrong ! [" + file_contents + "]");
                        }
                    }
                }
                // The recorded name differs from the requested one only when a clash forced a
                // numbered name.
                fileNameList.add(targetFileOfSystemName);
            }
            String result_name = getProperty("result-key");
            // Without result-key the name list is not stored; only its size is logged.
            if (result_name != null) {
                // Set List<String> fileNameList to context
                context.put(result_name, fileNameList);
            }

            logger.info("Saved File Count : {}", fileNameList.size());
            return "success";
        } else {
            // A multipart request with no file-upload-path is treated as a configuration error.
            throw new GlueException("check 'file-upload-path' property.");
        }
    }

    /**
     * Try to create the file
     * @param targetFile
     * @return true or false
     */
    private boolean tryCreateFile(File targetFile) {
        try {
            // An IOException here is turned into a GlueException and stops the whole activity
            // rather than trying the next number.
            return targetFile.createNewFile();
        } catch (IOException e) {
            throw new GlueException("fail to create file.. [" + targetFile + "]");
        }
    }

    /**
     * Check that the target file lies inside the directory
     * @param dir
     * @param target
     * @return true or false
     */
    private boolean isInDirectory(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as "/glue/file2" from passing as inside
            // "/glue/file". Canonical paths also resolve ".." and symbolic links.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the caller rejects the file
            // name.
            return false;
        }
    }

}
