/*
 * Finds query definition files ending in ".glue_sql" under a class-path root and turns them into
 * maps of query id to GlueQueryDefinition for a cache. afterPropertiesSet must run first: it
 * resolves the root through the context class loader, lists any extra files, then scans a plain
 * directory, a JBoss VFS tree or a jar/zip for matching files, keeping each path from the root
 * onward. loadCacheObject then serves two kinds of key. The key "_sql-region" parses every listed
 * file into one merged map and records which file each id came from. A recorded id re-parses only
 * its own file. A file that fails to parse is logged and skipped.
 */
package com.bravatro.glueframework.dao.manager;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.schema.QueryMap;
import com.bravatro.glueframework.schema.parser.GlueQueryParser;
import com.bravatro.glueframework.util.GlueFileResourceUtil;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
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

public class GlueQueryLoader implements GlueCacheLoader, InitializingBean {
	/**
	 * Suffix that every scanned file must end with in all three scan branches; extra files are not
	 * checked against it.
	 */
	private static final String QUERY_FILE_SUFFIX = ".glue_sql";

	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * SQL root path
	 */
	private String rootPath = "query";

	/**
	 * Used only to URL-decode the jar/zip path before the jar is opened.
	 */
	private String pathEncoding = "UTF-8";

	/**
	 * query files
	 */
	private List<String> queryFiles = null;
	/**
	 * Resource paths added ahead of scanned files and passed unchanged to
	 * GlueFileResourceUtil.getResource.
	 */
	private List<String> extraQueryFiles = null;

	/**
	 * Query id to source file, filled only by a "_sql-region" load, so per-id loads return null
	 * before the first full load; an id found in two files points at the later one.
	 */
	private Map<Object, String> queryFileByKey = null;
	/**
	 * if true, query descriptions are loaded
	 */
	private boolean loadDesc = false;

	@Deprecated
	protected static final String queryMapKey = "queryMap";

	@Override
	public Object loadCacheObject(Object key, String region) throws GlueException {
		if ("_sql-region".equals(key)) {
			// Rebuilt on each full load, so ids no longer in any file stop resolving per id.
			queryFileByKey = new HashMap<>();

			Map<String, GlueQueryDefinition> map = new HashMap<>();
			logger.info("Loading query file(s) from class path {}", queryFiles.toString());
			Map<String, GlueQueryDefinition> definitions = null;
			// queryFiles is filled by afterPropertiesSet, which must have run before this point.
			for (String queryFile : queryFiles) {
				// Reset for each file so that a parse failure cannot reuse the previous file's
				// definitions.
				definitions = null;
				try {
					QueryMap queryMap = GlueQueryParser.parseXml(GlueFileResourceUtil.getResource(queryFile));
					definitions = buildDefinitions(queryMap);

					logger.trace("{} file has {} queries. {}", queryFile, queryMap.getQuery().size(), definitions.keySet());
				} catch(Exception e) {
					logger.error("Fail to load query file: " + queryFile, e);
				}

				if(definitions == null || definitions.isEmpty()) {
					continue;
				}

				for(String k : definitions.keySet()) {
					queryFileByKey.put(k, queryFile);
				}
				// On a duplicate id across files the later file's definition replaces the earlier
				// one.
				map.putAll(definitions);
			}

			return map;
		} else if(queryFileByKey != null && queryFileByKey.containsKey(key)) {
			try {
				QueryMap queryMap = GlueQueryParser.parseXml(GlueFileResourceUtil.getResource(queryFileByKey.get(key)));
				// Returns the whole map parsed from that file, not only the definition for the
				// key.
				return buildDefinitions(queryMap);
			} catch(Exception e) {
				logger.error("Fail to load '" + key + "' from " + queryFileByKey.get(key), e);
			}
		}

		// Reached for unknown keys and for per-id parse failures.
		return null;
	}

	private Map<String, GlueQueryDefinition> buildDefinitions(QueryMap queryMap) {
		Map<String, GlueQueryDefinition> definitions = new HashMap<>();
		// A duplicate id within one file keeps the last query with that id.
		for(QueryMap.Query query : queryMap.getQuery()) {
			definitions.put(query.getId(), toDefinition(query));
		}

		return definitions;
	}

	private GlueQueryDefinition toDefinition(QueryMap.Query query) {
		String id = query.getId();
		String queryString = query.getValue();
		boolean isNamedQuery = query.isIsNamed();

		String mappedClass = query.getResultType();

		GlueQueryDefinition queryDef = new GlueQueryDefinition(id, queryString, isNamedQuery);

		// An empty or missing result type leaves the mapped class unset; otherwise the value is
		// trimmed.
		if(mappedClass != null && mappedClass.length() > 0) {
			queryDef.setMappedClassName(mappedClass.trim());
		}

		// When loadDesc is false, setDescription is not called; a present but empty description
		// becomes "".
		if (loadDesc) {

			String desc = query.getDesc();

			if (desc != null && desc.length() > 0) {
				queryDef.setDescription(desc.trim());
			} else {
				queryDef.setDescription("");
			}
		}

		return queryDef;
	}

	/**
	 * Directories are descended into; a root that is not a directory is returned as the only
	 * entry.
	 */
	private List<VirtualFile> listFilesRecursively(VirtualFile fileOrDir) {
		List<VirtualFile> result = new ArrayList<>();

		if(fileOrDir.isDirectory()) {
			for(VirtualFile file : fileOrDir.getChildren()) {
				if(file.isFile()) {
					result.add(file);
				} else {
					result.addAll(listFilesRecursively(file));
				}
			}
		} else {
			result.add(fileOrDir);
		}

		return result;
	}

	public void setRootPath(String rootPath) {
		// The argument is first looked up as a glue property name; a non-empty property value is
		// used as the path, otherwise the argument itself is. Backslashes become slashes, so
		// "query\sql" is stored as "query/sql".
		String gluePropValue = GlueStaticContext.getGlueProperty(rootPath);

		if(gluePropValue != null && gluePropValue.length() > 0) {
			this.rootPath = gluePropValue.replace('\\', '/');
		} else {
			this.rootPath = rootPath.replace('\\', '/');
		}
	}

	public void setExtraQueryFiles(List<String> extraQueryFiles) {
		this.extraQueryFiles = extraQueryFiles;
	}

	/**
	 * Sets whether query descriptions are loaded.
	 *
	 * @param loadDesc true to load descriptions
	 */
	public void setLoadDesc(boolean loadDesc) {
		this.loadDesc = loadDesc;
	}

	public void setPathEncoding(String encoding) {
		this.pathEncoding = encoding;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void afterPropertiesSet() throws Exception {
		URL url = Thread.currentThread().getContextClassLoader().getResource(rootPath);
		if(url == null){
			String normalizedPath = rootPath.replaceAll("\\\\", "/");
			url = Thread.currentThread().getContextClassLoader().getResource(normalizedPath);
		}

		// Rebuilt on each call, with extra files first; if the root cannot be found, only the
		// extra files remain.
		queryFiles = new ArrayList<>();

		if(extraQueryFiles != null) {
			queryFiles.addAll(extraQueryFiles);
		}

		if(url != null){
			logger.info("{}' url : {}", rootPath, url);
			if("file".equals(url.getProtocol())) {
				File queryDir = new File(url.toURI());

				logger.trace("isDirectory : {}", queryDir.isDirectory());
				logger.trace("canRead : {}", queryDir.canRead());
				logger.trace("isFile : {}", queryDir.isFile());
				logger.trace("listFiles : {}", queryDir.isDirectory() ? queryDir.listFiles().length : "-");
				if(queryDir != null && queryDir.isDirectory()) {
					// The file path keeps the part that starts at the last occurrence of rootPath
					// in the directory's own path. For example, directory "/app/classes/query/"
					// and file "/app/classes/query/a/b.glue_sql" give "query/a/b.glue_sql",
					// because the file path begins with the directory path.
					String queryDirPath = queryDir.toURI().getPath();
					for(File file : GlueFileResourceUtil.getListOfFiles(queryDir)) {
						String filePath = file.toURI().getPath();

						if(filePath.endsWith(QUERY_FILE_SUFFIX)) {
							logger.trace("{} - {}", url.getProtocol(), filePath);

							queryFiles.add(filePath.substring(queryDirPath.lastIndexOf(rootPath)));
						}
					}
				}
			} else if("vfs".equals(url.getProtocol())) {
				VirtualFile rootDir = VFS.getChild(url.toURI());

				for(VirtualFile file : listFilesRecursively(rootDir)) {
					String filePath = file.getPathName();

					if(filePath.endsWith(QUERY_FILE_SUFFIX)) {
						logger.trace("{} - {}", url.getProtocol(), filePath);

						// Unlike the directory branch, this one cuts at the first occurrence of
						// rootPath in each file's own path.
						queryFiles.add(filePath.substring(filePath.indexOf(rootPath)));
					}
				}
			} else if("jar".equals(url.getProtocol()) || "zip".equals(url.getProtocol())) {
				// A jar URL path looks like "file:/lib/my%20app.jar!/query". Stripping "file:",
				// decoding and cutting at "!" gives "/lib/my app.jar".
				String fullPath = url.getPath();

				if(fullPath != null && fullPath.startsWith("file:")) {
					fullPath = fullPath.substring("file:".length());
				}

				String decodedFullPath = URLDecoder.decode(fullPath, pathEncoding);

				int mark = decodedFullPath.indexOf("!");

				if(mark < 0) {
					logger.error("{}", url.getPath());
				}

				String jarFilePath = decodedFullPath.substring(0, mark);

				try (JarFile jar = new JarFile(new File(jarFilePath))) {
					final Enumeration<JarEntry> entries = jar.entries();

					while(entries.hasMoreElements()) {
						JarEntry entry = entries.nextElement();
						String entryName = entry.getName();

						// The "-query.glue_sql" tail is removed before the rootPath test, so a
						// root of "query" does not match "sql/user-query.glue_sql" by its file
						// name alone.
						if(entryName.endsWith(QUERY_FILE_SUFFIX) && entryName.replace("-query.glue_sql", "").contains(rootPath)) {
							logger.trace("{} - {}", url.getProtocol(), entry);

							int startIdx = 0;

							// If rootPath occurs once, the path is cut there; otherwise it is cut
							// at the second-to-last occurrence. For "query/user/query.glue_sql"
							// the first occurrence is at 0 and the last at 11, and the last
							// "query" before index 11 is at 0, so the whole name is kept.
							if(entryName.indexOf(rootPath) == entryName.lastIndexOf(rootPath)) {
								startIdx = entryName.indexOf(rootPath);
							} else {
								startIdx = entryName.substring(0, entryName.lastIndexOf(rootPath)).lastIndexOf(rootPath);
							}

							queryFiles.add(entryName.substring(startIdx));
						}
					}
				}

			} else {
				// Other URL protocols add no files; only the extra files are listed.
				logger.error(MarkerFactory.getMarker("FATAL"), "change log configuration. trace level, please");
				logger.error(MarkerFactory.getMarker("FATAL"), "not support. send log, please");
			}
		}
	}
}
