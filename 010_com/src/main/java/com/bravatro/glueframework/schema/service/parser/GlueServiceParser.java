/*
 * Converts between service XML files and GlueServiceInfo through the XMLBeans
 * ServiceDocumentXmlObj types. parseXml loads a URL, or a File turned into a URL, and substitutes
 * namespaces while loading. It validates against the schema and then copies the service name and
 * initial value, each activity with its transitions and properties, and each transaction manager
 * into a new GlueServiceInfo. makeXml goes the other way: it builds a document from the model,
 * validates it and writes it pretty-printed. A single shared instance is created on the first
 * getInstance call, and its only state is the namespace map fixed in the constructor.
 */
package com.bravatro.glueframework.schema.service.parser;

import com.bravatro.glueframework.schema.service.ServiceDocumentXmlObj;
import com.bravatro.glueframework.schema.service.ServiceDocumentXmlObj.Service;
import com.bravatro.glueframework.schema.service.ServiceDocumentXmlObj.Service.Activity;
import com.bravatro.glueframework.schema.service.ServiceDocumentXmlObj.Service.TransactionManager;
import com.bravatro.glueframework.schema.service.parser.GlueServiceInfo.GlueActivityInfo;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlOptions;

public class GlueServiceParser {
	private static GlueServiceParser instance;
	private final Map<String,String> namespaces = new HashMap<String,String>();
	
	private GlueServiceParser() {
		// Passed to setLoadSubstituteNamespaces in parseXml, so elements in the key's namespace
		// are read as if they were in the service namespace.
		namespaces.put("","http://www.bravatro.com/glueframework/service");
	}
	
	public static GlueServiceParser getInstance() {
		if(instance == null) {
			instance = new GlueServiceParser();
		}
		return instance;
	}
	
	public GlueServiceInfo parseXml(URL url) throws Exception {
		XmlOptions validOptions = null;
		try {
		    ArrayList<XmlError> errorList = new ArrayList<XmlError>();
			validOptions = new XmlOptions();
		    // Parse and validation errors collect here, and the list is appended to the exception
		    // message.
		    validOptions.setErrorListener(errorList);
			// Records source line numbers so the collected errors can point into the file.
			validOptions.setLoadLineNumbers();
			validOptions.setLoadSubstituteNamespaces(namespaces);
			
			ServiceDocumentXmlObj validServiceDocument = ServiceDocumentXmlObj.Factory.parse(url, validOptions);
			// A null document or a failed validation both raise an Exception. Validating with the
			// same options sends the schema errors to the same list.
			if(validServiceDocument == null) {
				throw new Exception("Glue Service XML File["+url.getPath()+"] Validation Fail!! ERROR = " + errorList);
			} else if(!validServiceDocument.validate(validOptions)) {
				throw new Exception("Glue Service XML File["+url.getPath()+"] Validation Fail!! ERROR = " + errorList);
			}

			ServiceDocumentXmlObj.Service validServie = validServiceDocument.getService();
			GlueServiceInfo glueServiceInfo = new GlueServiceInfo(validServie.getName(),validServie.getInitial());
			for(Activity validServiceActivity : validServie.getActivityArray()) {
				// The activity must be registered before its transitions and properties, because
				// putActivityTransition and putActivityProperty ignore names not yet added. If two
				// activities share a name, the later one replaces the earlier.
				glueServiceInfo.addActivityInfo(validServiceActivity.getName(),validServiceActivity.getClass1());
				for(Activity.Transition validActivityTransition : validServiceActivity.getTransitionArray()) {
					glueServiceInfo.putActivityTransition(validServiceActivity.getName(),validActivityTransition.getName(),validActivityTransition.getValue());
				}
				for(Activity.Property validActivityProperty : validServiceActivity.getPropertyArray()) {
					glueServiceInfo.putActivityProperty(validServiceActivity.getName(),validActivityProperty.getName(), validActivityProperty.getValue());
				}
			}
			for(Service.TransactionManager validTransaction : validServie.getTransactionManagerArray()) {
				// If ids repeat, the last commit flag wins.
				glueServiceInfo.putTransaction(validTransaction.getId(),validTransaction.getCommit());
			}
			
			return glueServiceInfo;
		} catch(Exception e) {
			throw e;
		}
	}
	
	public GlueServiceInfo parseXml(File file) throws Exception {
		// Turning the File into a file URI lets both overloads share one parsing path.
		return parseXml(file.toURI().toURL());
	}
	
	public void makeXml(File file,GlueServiceInfo glueServiceInfo) throws IOException {
		ServiceDocumentXmlObj newServiceDocument = ServiceDocumentXmlObj.Factory.newInstance();
		Service newService = newServiceDocument.addNewService();
		
		newService.setName(glueServiceInfo.getName());
		newService.setInitial(glueServiceInfo.getInitial());
		for(Map.Entry<String,GlueActivityInfo> activityInfoEntry : glueServiceInfo.getActivityInfoMap().entrySet()) {
			Activity newServiceActivity = newService.addNewActivity();
			GlueActivityInfo activityInfo= activityInfoEntry.getValue();
			newServiceActivity.setName(activityInfo.getName());
			newServiceActivity.setClass1(activityInfo.getClazz());
			// Transitions come from a HashMap, so their output order may differ from the order
			// they were read in.
			for(Map.Entry<String,String> activityTransitionEntry : activityInfo.getTransitionMap().entrySet()) {
				Activity.Transition newActivityTransition = newServiceActivity.addNewTransition();
				newActivityTransition.setName(activityTransitionEntry.getKey());
				newActivityTransition.setValue(activityTransitionEntry.getValue());
			}
			for(Map.Entry<String,String> activityPropertyEntry : activityInfo.getPropertyMap().entrySet()) {
				// A property named class is never written. The activity's class goes out only
				// through setClass1.
				if(!activityPropertyEntry.getKey().equals("class")) {
					Activity.Property newActivityProperty = newServiceActivity.addNewProperty();
					newActivityProperty.setName(activityPropertyEntry.getKey());
					newActivityProperty.setValue(activityPropertyEntry.getValue());
				}
			}
		}
		for(Map.Entry<String,Boolean> transactionEntry : glueServiceInfo.getTransactionMap().entrySet()) {
			TransactionManager newServiceTransaction = newService.addNewTransactionManager();
			newServiceTransaction.setId(transactionEntry.getKey());
			newServiceTransaction.setCommit(transactionEntry.getValue());
		}
		
		// The built document is checked against the schema before anything is saved. If it is
		// invalid, an IOException is thrown and no file is written.
		if(newServiceDocument.validate()) {
			XmlOptions options = new XmlOptions();
			options.setSavePrettyPrint();
			options.setSavePrettyPrintIndent(4);
			// Writes the service namespace as the default namespace instead of under a prefix.
			options.setUseDefaultNamespace();
			
			newServiceDocument.save(file,options);
		} else {
			throw new IOException("Glue Service XML File["+file.getPath()+"] Validation Fail!!");
		}
	}
}
