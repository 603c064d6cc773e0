package com.bravatro.glueframework.web.control;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueStaticContext;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.Part;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 사용자가 Multipart 요청이 들어 왔을 때 그 요청을 처리 하고 파일 객체를 가져오기 위해서 구현한 클래스 이다.
 * <pre>
 * 주의 : ContentType 이 multipart/form-data 가 아니면 parseRequest 함수에서
 *       GlueException("The ContentType is not multipart/form-data!") 이 발생한다.
 * </pre>
 */
public class GlueMultipartRequest {
    /**
     * 로그 처리 클래스(slf4j)
     */

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * 파일이 저장될 디렉토리 주소
     */
    private File targetDirectory;
    /**
     * 파일의 이름(원본 파일의 이름)
     */
    private List<String> fileNames;
    /**
     * 실제 파일내용을 저장하는 부분,key : 파일 이름, value: 파일 내용
     */
    private Map<String, Object> fileContents;
    /**
     * 모든 파라미터를 저장하는 부분, key: 파라미터 이름, value: 파라미터 값
     */
    private Map<String, String[]> parameterMap;

    /*
     * when Request.getCharacterEncoding() returns null,
     * use below encoding
     */
    private static String encoding = "UTF-8";

    private String characterEncoding = null;

    private final List<String> partNames = new ArrayList<>();


    static{ //getDefault Encoding
        String encode   = GlueStaticContext.getSystemProperty("file.encoding");
        if(encode == null || "".equals(encode.trim())){

        }else{
            encoding = encode;
        }
    }

    /**
     * Multipart 요청을 분석한다. 파일을 저장하기 전에 setTargetDirectory 로 저장 디렉토리를 설정한다.
     *
     * @param req tomcat http Request
     * @throws Exception Multipart read error
     */
    public GlueMultipartRequest(HttpServletRequest req) throws Exception {
        String requestEncoding = req.getCharacterEncoding();

        if(requestEncoding == null || "".equals(requestEncoding.trim())){
            this.characterEncoding = encoding;
        }else{
            this.characterEncoding = requestEncoding;
        }

        parseRequest(req);
    }

    /**
     * Multipart 요청에서 파일이 저장될 디렉토리를 정함
     *
     * @param path directory to save files
     */
    public void setTargetDirectory(String path) {
        targetDirectory = new File(path);

        if (!targetDirectory.isDirectory())
            throw new IllegalArgumentException(targetDirectory.getAbsolutePath()
                    + " is not valid path!");

        if (!targetDirectory.canWrite())
            throw new IllegalArgumentException("No privilege to write a file to ["
                    + path + "]");
    }

    /**
     * Multipart 요청에서 HTTP 파라미터 정보를 map에서 가져옴
     *
     * @return Map parameter list
     */
    public Map<String, String[]> getParameterMap() {
        return parameterMap;
    }

    /**
     * MutipartRequest에서 요청받은 파일들의 이름을 (실제 요청한 이름) 가져 옴
     *
     * @return Iterator all the file names in request
     */
    public Iterator<String> getFileNames() {
        return fileNames.iterator();
    }

    /**
     * 사용자가 업로드한 파일의 InputStream 얻기 위해서  구현한 부분
     *
     * @param fileName file name to be sought
     * @return InputStream file stream
     */
    public InputStream getInputStream(String fileName) {
        Object content = fileContents.get(fileName);

        if (content instanceof File) {
            try {
                return new FileInputStream((File) content);
            } catch (Exception e) {
                throw new GlueException(e.getMessage(), e);
            }
        } else if (content instanceof InputStream) {
            return (InputStream) content;
        } else
            return new ByteArrayInputStream((byte[]) fileContents.get(fileName));
    }

    /**
     * 업로드된 파일 이름에 해당하는 컨텐츠 정보를 가져 옴
     *
     * @param fileName file name to read content
     * @return any file contents
     */
    public Object getFileContents(String fileName) {
        return fileContents.get(fileName);
    }

    /**
     * Request를 정리한다. 1. 파일: fileNames, fileContents 에 각각 저장 2. 보통의 폼필드: parameterMap 에 저장
     *
     * @param req service request
     * @throws Exception Multipart read error occurres
     */
    private void parseRequest(HttpServletRequest req) throws Exception {
        String contentType = req.getContentType();
        logger.trace("contentType : {}", contentType);

        if (contentType == null || !contentType.toLowerCase().startsWith(GlueWebConstants.MULTIPART_FORM)) {
            throw new GlueException("The ContentType is not multipart/form-data!");
        }

        fileNames = new ArrayList<String>(1);
        fileContents = new HashMap<String, Object>(1);
        parameterMap = new HashMap<String, String[]>(5);

        Map<String, String[]> paraMap = req.getParameterMap();
        paraMap.forEach((name, values) -> {
            if (values != null) {
                parameterMap.put(name, values);
                if (logger.isTraceEnabled()) {
                    for (int i = 0; i < values.length; i++) {
                        logger.trace("{} : {}", name, values[i]);
                    }
                }
            }
        });

        Collection<Part> multiPartList = req.getParts();

        multiPartList.forEach((part) -> {
            if (logger.isTraceEnabled()) {
                logger.trace("part.getName() : {}", part.getName());
                logger.trace("part.getSubmittedFileName() : {}", part.getSubmittedFileName());
            }

            if (null != part.getSubmittedFileName()) {
                partNames.add(part.getName());
                fileNames.add(part.getSubmittedFileName());

                try {
                    fileContents.put(part.getSubmittedFileName(), part.getInputStream());
                } catch (IOException ioException) {
                    throw new GlueException("request part getInputStream error", ioException);
                }
            }
        });

    }

    /**
     * Copy one file to the other.
     *
     * @param source from file
     * @param to     to file
     */
    public static void copyFile(File source, File to) {
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(source));
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(to))) {
            int c;

            while ((c = in.read()) != -1) {
                out.write(c);
            }

            in.close();
            out.flush();
            out.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 저장할 파일이 저장 디렉토리 안에 있는지 확인한다.
     *
     * @param file file to be written
     * @param fileName requested file name
     */
    private void checkInsideTargetDirectory(File file, String fileName) {
        try {
            File base = new File(String.valueOf(targetDirectory)).getCanonicalFile();
            if (!file.getCanonicalFile().toPath().startsWith(base.toPath())) {
                throw new GlueException("This File name " + fileName + " is wrong! ");
            }
        } catch (IOException ioe) {
            throw new GlueException(ioe.getMessage(), ioe);
        }
    }

    /**
     * 업로드된 파일 중 파일 이름으로 판단하여 실제 파일로 만든다.
     *
     * @param fileName file name to save
     * @return saved file
     */
    public File saveFile(String fileName) {
        if (!fileNames.contains(fileName)) {
            throw new GlueException("This File name " + fileName + " is wrong! ");
        }

        File file = new File(targetDirectory + File.separator + fileName);
        checkInsideTargetDirectory(file, fileName);
        Object theFile = fileContents.get(fileName);
        byte[] buf;
        if (theFile instanceof File) {

            File tempFile = (File) theFile;

            if (!tempFile.renameTo(file)) {
                GlueMultipartRequest.copyFile(tempFile, file);
                tempFile.delete();
            }
            fileContents.put(fileName, file);
        } else if (theFile instanceof java.io.InputStream) {

            InputStream stream = (InputStream) theFile;
            try (InputStream partStream = stream; FileOutputStream fileOut = new FileOutputStream(file)) {
                buf = new byte[4096];
                int len = 0;
                while ((len = partStream.read(buf)) != -1) {
                    fileOut.write(buf, 0, len);
                }
            } catch (FileNotFoundException fnfe) {
                throw new GlueException(fnfe.getMessage(), fnfe);
            } catch (IOException ioe) {
                throw new GlueException(ioe.getMessage(), ioe);
            }

        } else if (theFile instanceof byte[]) {

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write((byte[]) fileContents.get(fileName));
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } else if (theFile == null) {
            throw new GlueException("The file[" + fileName + "] is null ");
        }

        return file;
    }
}
