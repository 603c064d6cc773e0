/*
 * Loads the plugin config XML with XMLBeans, validates it and copies it into a new GlueConfigInfo.
 * A single shared parser keeps a namespace substitution map that moves elements without a
 * namespace into the config namespace, so files written without it still match the schema. Each
 * parseXml call parses, validates, then reads activities and the common section in a fixed order.
 * File input is turned into a URL and handled the same way.
 */
package com.bravatro.glueframework.schema.plugin.config.parser;

import com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj;
import com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

public class GlueConfigParser {
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static GlueConfigParser instance;
	private final Map<String, String> namespaces = new HashMap<String, String>();
	
	private GlueConfigParser(){
		// The "" key stands for no namespace; XMLBeans replaces it with the config URI while
		// loading.
		namespaces.put("",
						"http://www.bravatro.com/glueframework/plugin/config");
	}
	
	public static GlueConfigParser getInstance(){
		if(null==instance){
			instance = new GlueConfigParser();
		}
		return instance;
	}

	public GlueConfigInfo parseXml(URL glueConfXmlUrl)throws Exception {
		GlueConfigInfo instance = new GlueConfigInfo();
		try{
			GlueEcliseConfigDocumentXmlObj glueEcliseConfigDoc = null;
			// Collects messages from both parsing and validation; the list's text becomes part of
			// the exception message.
			ArrayList errorList = new ArrayList();
			XmlOptions options = new XmlOptions();
			options.setErrorListener(errorList);
			// Line numbers let the collected errors point to their place in the file.
			options.setLoadLineNumbers();
			options.setLoadSubstituteNamespaces(namespaces);
			glueEcliseConfigDoc = GlueEcliseConfigDocumentXmlObj.Factory.parse(glueConfXmlUrl, options);
			// Validation reuses the same options, so its errors land in the same errorList
			// reported below.
			if(null == glueEcliseConfigDoc||!glueEcliseConfigDoc.validate(options) ){
				throw new Exception("Glue Eclipse Config XML File["+glueConfXmlUrl.getPath()+"] Validation Fail!! ERROR = "+ errorList);
			}
			GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig glueEcliseConfig = glueEcliseConfigDoc.getGlueEcliseConfig();

			// Activities are added in document order, which is the order getActivityInfoList later
			// returns.
			for (ActivitiesTypeXmlObj.Activity activity : glueEcliseConfig.getActivities().getActivityArray()) {
				instance.addActivityInfo(activity);
			}
			
			instance.setDocumentInfo(glueEcliseConfig.getCommon().getDocument());
			instance.setServiceFileType(glueEcliseConfig.getCommon().getService().getFileType());
			instance.setQueryFileType(glueEcliseConfig.getCommon().getQuery().getFileType());
			instance.setExcludePackageList(glueEcliseConfig.getCommon().getClassGenerator().getExcludePackageArray());
			instance.setActivityTemplate(glueEcliseConfig.getCommon().getActivityTemplate());
			
		}catch (Exception e) {
			throw e ;
		}
		// Each call returns a new GlueConfigInfo, independent of results from earlier calls.
		return instance;
	}
	
	public GlueConfigInfo parseXml(File glueConfXmlUrl) throws Exception {
		return parseXml(glueConfXmlUrl.toURI().toURL());
	}


	
}
