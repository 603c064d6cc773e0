package com.bravatro.glueframework.schema.parser;

import com.bravatro.glueframework.schema.Service;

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

public final class GlueServiceParser {

	/**
	 * GlueFramework 의 Resource 파일을 기반으로 설정파일 객체 생성
	 * @param xmlUrl
	 * @return Service
	 * @throws JAXBException
	 * @throws SAXException
	 */
	public static Service parseXml(URL xmlUrl) throws JAXBException, SAXException {

		String xsdFilename = "/xsd/GlueService.xsd";
		JAXBContext ctx = JAXBContext.newInstance(Service.class);

		Unmarshaller um = ctx.createUnmarshaller();
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Schema schema = schemaFactory.newSchema(Service.class.getResource(xsdFilename));
		um.setSchema(schema);
		return (Service) um.unmarshal(xmlUrl);

	}

	/**
	 * GlueFramework 의 Resource 파일을 기반으로 설정파일 객체 생성
	 * @param xmlFile
	 * @return Service
	 * @throws JAXBException
	 * @throws SAXException
	 * @throws MalformedURLException
	 */
	public static Service parseXml(File xmlFile) throws JAXBException, SAXException, MalformedURLException {
		URI uri = xmlFile.toURI();
		URL xmlUrl = uri.toURL();
		return parseXml(xmlUrl);
	}

	/**
	 * 실제 설정 객체를 통해 파일 생성
	 * @param optFile
	 * @param optEntity
	 * @throws JAXBException
	 */
	public static void makeXml(File optFile, Service optEntity) throws JAXBException {

		JAXBContext ctx = JAXBContext.newInstance(Service.class);

		Marshaller m = ctx.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		m.marshal(optEntity, optFile);
	}
}
