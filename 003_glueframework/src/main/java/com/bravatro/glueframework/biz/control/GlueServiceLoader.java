/*
 * Finds service definition XML files on the classpath and parses one into a GlueService when the
 * cache asks for it. afterPropertiesSet normalizes rootPath and records any extra files by service
 * name. loadCacheObject then answers the reserved key "_service-region" with the names found under
 * rootPath plus those extras, and answers any other key by parsing the matching file. Scanning
 * handles plain directories, JBoss VFS and jar or zip URLs.
 */
package com.bravatro.glueframework.biz.control;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.schema.parser.GlueServiceParser;
import com.bravatro.glueframework.util.GlueFileResourceUtil;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.jboss.vfs.VFS;
import org.jboss.vfs.VirtualFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.beans.factory.InitializingBean;

public class GlueServiceLoader implements GlueCacheLoader, InitializingBean {

	private static final String serviceFileSuffix = "-service.xml";
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private String rootPath = "service";
	private Map<String, String> serviceFiles = null;
	private List<String> extraServiceFiles = null;
	private String encoding = "UTF-8";

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {

		String glueRoot = GlueStaticContext.getGlueProperty(rootPath);

		// 기본값과 설정값을 모두 체크함
		if (glueRoot != null && glueRoot.length() > 0) {
			this.rootPath = glueRoot.replace('\\', '/');
		} else {
			this.rootPath = rootPath.replace('\\', '/');
		}
	}

	public void setExtraServiceFiles(List<String> extraServiceFiles) {
		this.extraServiceFiles = extraServiceFiles;
	}

	/**
	 * Flattens a VFS tree depth-first into its files. A non-directory argument comes back as a
	 * one-element list.
	 */
	private List<VirtualFile> collectFiles(VirtualFile vf) {
		List<VirtualFile> files = new ArrayList<VirtualFile>();

		if (vf.isDirectory()) {
			for (VirtualFile child : vf.getChildren()) {
				if (child.isFile()) {
					files.add(child);
				} else {
					files.addAll(collectFiles(child));
				}
			}
		} else {
			files.add(vf);
		}

		return files;
	}

	/**
	 * Takes the text between the last slash and the last dot, so "/app/service/order-service.xml"
	 * gives "order-service". With no slash, the start index is 0.
	 */
	private String extractServiceName(String path) {
		return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
	}

	/**
	 * Resolves rootPath through the context class loader and scans according to the URL protocol.
	 * Each hit maps a service name to a path, and a later file with the same name replaces an
	 * earlier one. A missing root gives an empty map.
	 */
	private Map<String, String> findServiceFiles() throws URISyntaxException, IOException {

		Map<String, String> serviceFiles = new HashMap<>();

		URL url = Thread.currentThread().getContextClassLoader().getResource(rootPath);

		if(url == null) return serviceFiles;

		if ("file".equals(url.getProtocol())) {

			File rootFolder = new File(url.toURI());

			logger.trace("isDirectory : {}", rootFolder.isDirectory());
			logger.trace("canRead : {}", rootFolder.canRead());
			logger.trace("isFile : {}", rootFolder.isFile());

			logger.trace("listFiles : {}", rootFolder.isDirectory() ? rootFolder.listFiles().length : "-");
			if (rootFolder != null && rootFolder.isDirectory()) {
				for (final File fileEntry : GlueFileResourceUtil.getListOfFiles(rootFolder)) {

					String absoluteFilePath = fileEntry.toURI().getPath();

					if (absoluteFilePath.endsWith(serviceFileSuffix)) {
						logger.trace("{} - {}", url.getProtocol(), absoluteFilePath);
						serviceFiles.put(extractServiceName(absoluteFilePath), absoluteFilePath);
					}
				}
			}
		} else if ("vfs".equals(url.getProtocol())) {

			VirtualFile vf = VFS.getChild(url.toURI());

			List<VirtualFile> files = collectFiles(vf);

			for (VirtualFile file : files) {

				String absoluteFilePath = file.getPathName();

				if (absoluteFilePath.endsWith(serviceFileSuffix)) {
					logger.trace("{} - {}", url.getProtocol(), absoluteFilePath);
					serviceFiles.put(extractServiceName(absoluteFilePath), absoluteFilePath);
				}
			}
		} else if ("jar".equals(url.getProtocol()) || "zip".equals(url.getProtocol())) {

			// A jar URL path looks like "file:/x/app.jar!/service". The prefix is stripped, the
			// rest is URL-decoded, and the text before "!" is the archive path, "/x/app.jar".
			String path = url.getPath();

			if (path != null && path.startsWith("file:")) {
				path = path.substring("file:".length());
			}

			String decodedPath = URLDecoder.decode(path, encoding);
			int bang = decodedPath.indexOf("!");
			if (bang < 0) {
				logger.error("{}", url.getPath());
			}
			String filePath = decodedPath.substring(0, bang);

			JarFile jf = new JarFile(new File(filePath));

			Enumeration<JarEntry> entries = jf.entries();

			while(entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				String name = entry.getName();

				// Every entry in the archive is checked, and rootPath may appear anywhere in its
				// name. The stored value is the entry name inside the archive, not a file system
				// path.
				if (name.endsWith(serviceFileSuffix) && name.contains(rootPath)) {
					logger.trace("{} - {}", url.getProtocol(), entry);

					int fi = name.indexOf(rootPath);
					int la = name.lastIndexOf(rootPath);

					if (fi != la) {
						fi = name.substring(0, la).lastIndexOf(rootPath);
					}

					serviceFiles.put(extractServiceName(name), name);
				}
			}
			jf.close();
		} else {
			// Other protocols are logged and produce an empty map.
			logger.error(MarkerFactory.getMarker("FATAL"), "change log configuration. trace level, please");
			logger.error(MarkerFactory.getMarker("FATAL"), "not supported. send log, please");
		}

		return serviceFiles;
	}

	@Override
	public Object loadCacheObject(Object key, String region) throws GlueException {

		// Extras are added after the scan, so an extra file wins over a scanned one with the same
		// name. Any Throwable from scanning is logged and becomes an empty set rather than an
		// exception.
		if ("_service-region".equals(key)) {

			Map<String, String> files = null;

			try {
				files = findServiceFiles();

				if (serviceFiles != null) {
					files.putAll(serviceFiles);
				}
			} catch (Throwable e) {
				logger.error(MarkerFactory.getMarker("FATAL"), "Fail to load all service definitions", e);
			}

			if (files == null) {
				return Collections.<String>emptySet();
			}

			return files.keySet();

		} else {
			try {
				URL url = null;

				// An extra file registered under this name is preferred; otherwise the path built from
				// rootPath, the key and ".xml", or, when no file lies there, the path that the scan
				// found in a subfolder.
				if (serviceFiles != null && serviceFiles.containsKey(key)) {
					url = GlueFileResourceUtil.getResource(serviceFiles.get(key));
				} else {
					String rootFile = rootPath + File.separator + key + ".xml";
					url = GlueFileResourceUtil.getResource(rootFile);
					if (url == null) {
						url = GlueFileResourceUtil.getResource(findServiceFiles().getOrDefault(key, rootFile));
					}
				}

				logger.debug("Loading service file : {}", url.toURI());

				// xml파일을 읽어 service정보를 식별, 생성함
				GlueService retService = new com.bravatro.glueframework.biz.control.GlueService(GlueServiceParser.parseXml(url));

				// The service name declared inside the XML must equal the requested key, so a
				// renamed file whose content was not edited is rejected.
				if (key.equals(retService.getServicName())) {
					return retService;
				} else {
					throw new GlueException("The ServiceName in XML File ["+retService.getServicName()+"] is different with the Service Name["+key+"]");
				}
			} catch (GlueException e) {
				throw e;
			} catch (Exception e) {
				throw new GlueException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {

		URL url = Thread.currentThread().getContextClassLoader().getResource(rootPath);

		if (url == null) {
			String resolved = rootPath.replaceAll("\\\\", "/");

			url = Thread.currentThread().getContextClassLoader().getResource(resolved);

			if (url != null) {
				rootPath = resolved;
			}
		}
		logger.info("{}' url : {}", rootPath, url);

		if (extraServiceFiles != null) {
			serviceFiles = new HashMap<>();

			for (String sourceFile : extraServiceFiles) {
				serviceFiles.put(extractServiceName(sourceFile), sourceFile);
			}

		}
	}
}
