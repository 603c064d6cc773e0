package com.bravatro.glueframework.schema.parser;

import com.bravatro.glueframework.schema.QueryMap;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public final class GlueQueryParser {

	/**
	 * GlueFramework 의 Resource 파일을 기반으로 설정파일 객체 생성
	 * @param xmlFile
	 * @return QueryMap
	 * @throws JAXBException
	 * @throws SAXException
	 */
	public static QueryMap parseXml(File xmlFile) throws JAXBException, SAXException, MalformedURLException {
		URI uri = xmlFile.toURI();
		URL xmlUrl = uri.toURL();
		
		return parseXml(xmlUrl);
	}
	
	/**
	 * GlueFramework 의 Resource 파일을 기반으로 설정파일 객체 생성
	 * @param xmlUrl
	 * @return QueryMap
	 * @throws JAXBException
	 * @throws SAXException
	 */
	public static QueryMap parseXml(URL xmlUrl) throws JAXBException, SAXException {
		
		JAXBContext ctx = JAXBContext.newInstance(QueryMap.class);
		
		Unmarshaller um = ctx.createUnmarshaller();
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Schema schema = schemaFactory.newSchema(QueryMap.class.getResource("/xsd/GlueQuery.xsd"));
		um.setSchema(schema);
		return (QueryMap) um.unmarshal(xmlUrl);
		
	}
	
	/**
	 * 실제 설정 객체를 통해 파일 생성
	 * @param optFile
	 * @param optEntity
	 * @throws JAXBException
	 */
	public static void makeXml(File optFile, QueryMap optEntity) throws JAXBException {
		
		JAXBContext ctx = JAXBContext.newInstance(QueryMap.class);
		
		Marshaller m = ctx.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		
		m.marshal(optEntity, optFile);
	}
}
