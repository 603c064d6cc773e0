package com.bravatro.glueframework.schema.query.parser;

import com.bravatro.glueframework.schema.query.QueryMapDocumentXmlObj;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.CDataBookmark;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlOptions;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Common Query파일을 이용해서 {@link GlueQueryMapInfo} 객체를 생성하는 Parser 클래스.
 * 
 */
public class GlueQueryParser {
	
	/** 외부 엔티티를 읽지 않도록 항상 빈 입력을 돌려주는 resolver */
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};
	
	private static GlueQueryParser instance = null;
	
	/**
	 * Maps the no-namespace URI to the query-map namespace; passed to setLoadSubstituteNamespaces
	 * so files written without a namespace still match the schema's elements.
	 */
	private final Map<String, String> namespaces = new HashMap<String, String>();
	
	private GlueQueryParser() {
		namespaces.put("", "http://www.bravatro.com/glueframework/query");
	}
	
	/**
	 * Singleton GlueQueryParser 객체를 반환한다.
	 * @return GlueQueryParser
	 */
	public static GlueQueryParser getInstance(){
		// Created on the first call; later calls return the same object.
		if(instance == null){
			instance = new GlueQueryParser();
		}
		return instance;
	}
	
	/**
	 * 쿼리맵 파일을 이용해서 GlueQueryMapInfo 객체를 생성합니다.
	 * @param file java.io.File객체
	 * @return GlueQueryMapInfo
	 * @throws Exception
	 */
	public GlueQueryMapInfo parseXml(File file) throws Exception{
		return parseXml(file.toURI().toURL());
	}
	
	/**
	 * 쿼리맵 파일을 이용해서 GlueQueryMapInfo 객체를 생성합니다.
	 * @param url java.net.URL객체
	 * @return GlueQueryMapInfo
	 * @throws Exception
	 */
	public GlueQueryMapInfo parseXml(URL url) throws Exception {
		List<XmlError>	errorList = new ArrayList<XmlError>();
		XmlOptions options = new XmlOptions();
		options.setErrorListener(errorList);
		// Recording line numbers lets the XmlError entries in the failure message point to where
		// each problem is.
		options.setLoadLineNumbers();
		options.setLoadSubstituteNamespaces(namespaces);
		options.setEntityResolver(NO_EXTERNAL_ENTITIES);
		
		QueryMapDocumentXmlObj doc = QueryMapDocumentXmlObj.Factory.parse(url, options);
		
		// The error listener collects validation errors in errorList, so the exception lists each
		// problem found; malformed XML is already thrown as an exception by Factory.parse before
		// this check.
		if(doc != null && doc.validate(options)){
			return toMapInfo(doc);
		}else{
			throw new Exception("Glue Query XML File["+url.getPath()+"] Validation Fail!! ERROR = "+errorList);
		}
	}
	
	/**
	 * 쿼리맵 파일내용을 포함한 xml 문자열을 이용해서 GlueQueryMapInfo 객체를 생성합니다.
	 * @param xmlStr xml 문자열
	 * @return GlueQueryMapInfo
	 * @throws Exception
	 */
	public GlueQueryMapInfo parseXmlString(String xmlStr) throws Exception {
		List<XmlError>	errorList = new ArrayList<XmlError>();
		XmlOptions options = new XmlOptions();
		options.setErrorListener(errorList);
		options.setLoadLineNumbers();
		options.setLoadSubstituteNamespaces(namespaces);
		options.setEntityResolver(NO_EXTERNAL_ENTITIES);
		
		QueryMapDocumentXmlObj doc = QueryMapDocumentXmlObj.Factory.parse(xmlStr, options);
		
		if(doc != null && doc.validate(options)){
			return toMapInfo(doc);
		}else{
			// Only the first 100 characters of the input go into the message: a 30-character
			// string appears whole, while a 500-character one is cut at 100.
			throw new Exception("Glue Query XML String["+xmlStr.substring(0,Math.min(100, xmlStr.length()))+"...] Validation Fail!! ERROR = "+errorList);
		}
	}
	
	private GlueQueryMapInfo toMapInfo(QueryMapDocumentXmlObj doc){
		
		GlueQueryMapInfo mapInfo = new GlueQueryMapInfo(doc.getQueryMap().getDesc());
		
		for(QueryMapDocumentXmlObj.QueryMap.Query query : doc.getQueryMap().getQueryArray()){
			// getStringValue returns the element's text content, which becomes the SQL; if two
			// queries share an id, the later one replaces the earlier one in the map.
			mapInfo.addQueryInfo(query.getId(), query.getDesc(), query.getResultType(), query.getIsNamed(), query.getStringValue());
		}
		
		return mapInfo;
	}
	
	/**
	 * GlueQueryMapInfo 객체를 이용해서 쿼리맵 파일을 생성합니다.
	 * @param outFile 쿼리맵 xml을 생성할 파일
	 * @param queryMap 쿼리맵 GlueQueryMapInfo 객체
	 * @throws IOException
	 */
	public void makeXml(File outFile, GlueQueryMapInfo queryMap) throws IOException {
		
		QueryMapDocumentXmlObj doc = toDocument(queryMap);
		// This validation has no error listener, so a failure reports only the file path and not
		// the reasons.
		if(doc.validate()){
			XmlOptions options = new XmlOptions();
			options.setSavePrettyPrint();
			options.setSavePrettyPrintIndent(4);
			options.setUseDefaultNamespace();
			options.setUseCDataBookmarks();
			doc.save(outFile, options);
		}else{
			throw new IOException("Glue Query XML File["+outFile.getPath()+"] Validation Fail!!");
		}
	}
	
	/**
	 * GlueQueryMapInfo 객체를 이용해서 쿼리맵 파일내용의 xml 문자열을 생성합니다.
	 * @param queryMap 쿼리맵 GlueQueryMapInfo 객체
	 * @return 쿼리맵 xml 문자열
	 */
	public String makeXmlString(GlueQueryMapInfo queryMap) {
		
		QueryMapDocumentXmlObj doc = toDocument(queryMap);
		if(doc.validate()){
			XmlOptions options = new XmlOptions();
			options.setSavePrettyPrint();
			options.setSavePrettyPrintIndent(4);
			options.setUseDefaultNamespace();
			options.setUseCDataBookmarks();
			
			return doc.xmlText(options);
		}
		// A document that fails validation yields null here, whereas makeXml throws an
		// IOException.
		return null;
	}
	
	private QueryMapDocumentXmlObj toDocument(GlueQueryMapInfo queryMap){
		
		QueryMapDocumentXmlObj doc = QueryMapDocumentXmlObj.Factory.newInstance();
        QueryMapDocumentXmlObj.QueryMap qm = doc.addNewQueryMap();
        qm.setDesc(queryMap.getDesc());
        
        Iterator<Map.Entry<String, GlueQueryMapInfo.GlueQueryInfo>> iter 
        		= queryMap.getQueryMap().entrySet().iterator();
        // Queries are appended in the map's insertion order, so the output keeps the order in
        // which they were added or parsed.
        while(iter.hasNext()){
        	QueryMapDocumentXmlObj.QueryMap.Query query = qm.addNewQuery();
        	GlueQueryMapInfo.GlueQueryInfo info = iter.next().getValue();
        	query.setId(info.getId());
        	query.setDesc(info.getDesc());
        	query.setResultType(info.getResultType());
        	query.setIsNamed(info.isNamed());
        	query.setStringValue(info.getSql());
            XmlCursor cursor = query.newCursor();
            // Moves the cursor to the element's first content token, the SQL text, and bookmarks
            // it so the saver writes that text as CDATA. Disposing the cursor afterwards releases
            // it.
            cursor.toFirstContentToken();
            cursor.setBookmark(CDataBookmark.CDATA_BOOKMARK);
            cursor.dispose();
        }
        
        return doc;
	}
}
