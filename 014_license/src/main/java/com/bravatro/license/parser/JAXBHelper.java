/*
 * Builds JAXB marshallers and unmarshallers for one bound class and can attach a W3C XML Schema so
 * every read or write is validated. It also wraps them in one-call marshal and unmarshal helpers.
 * Each overload that takes a File converts it to a URL and delegates to the URL form, so the URL
 * methods hold the real logic. All marshallers and unmarshallers built here share one static event
 * handler, which turns validation errors into runtime exceptions and only logs warnings. A new
 * JAXBContext and SchemaFactory are created on every call, and nothing is cached between calls.
 */
package com.bravatro.license.parser;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.ValidationEvent;
import jakarta.xml.bind.ValidationEventHandler;
import jakarta.xml.bind.ValidationEventLocator;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 *  JAXB 을 사용하기 위한 helper 클래스
 *
 */
public class JAXBHelper {

	private static Logger logger = Logger.getLogger(JAXBHelper.class.getName());
	/**
	 * Shared by every marshaller and unmarshaller created below.
	 */
	private static ValidationEventHandler eventHandler = new ValidationEventHandler() {
		@Override
		public boolean handleEvent(final ValidationEvent event) {
			// Severity above WARNING means ERROR or FATAL_ERROR; throwing here aborts the whole
			// marshal or unmarshal call, so callers get a RuntimeException carrying the node, line
			// and column and the linked cause instead of a partly built result.
			if (event.getSeverity() > ValidationEvent.WARNING) {
				ValidationEventLocator locator = event.getLocator();
				String errorMessage = event.getMessage() + " on " + "Node[" + locator.getNode() + "], " + "Line:Column[" + locator.getLineNumber() + ":"
						+ locator.getColumnNumber() + "]";
				throw new RuntimeException(errorMessage, event.getLinkedException());
			} else {
				// warning event 의 경우 logging 만 한다.
				logger.log(Level.WARNING, event.getMessage());
			}

			// Returning true tells JAXB to continue after a warning.
			return true;
		}
	};

	/**
	 * {@link SchemaFactory} 생성시 기본으로 적용해야 하는 schema language
	 */
	private static final String DEFAULT_SCHEMA_LANGUAGE = "http://www.w3.org/2001/XMLSchema";

	public static Schema getSchema(final URL schemaUrl) throws SAXException {
		SchemaFactory schemaFactory = SchemaFactory.newInstance(DEFAULT_SCHEMA_LANGUAGE);
		return schemaFactory.newSchema(schemaUrl);
	}

	public static Schema getSchema(final File schemaFile) throws SAXException {
		SchemaFactory schemaFactory = SchemaFactory.newInstance(DEFAULT_SCHEMA_LANGUAGE);
		return schemaFactory.newSchema(schemaFile);
	}

	/**
	 * A null schemaUrl attaches no schema, so output is written without validation; with a schema,
	 * invalid content goes to the event handler and fails the call. Output is indented.
	 */
	public static <T> Marshaller getMarshaller(Class<T> classToBeBound, final URL schemaUrl) throws SAXException, JAXBException {
		JAXBContext context = JAXBContext.newInstance(classToBeBound);
		Marshaller marshaller = context.createMarshaller();
		// pretty-print(indented) xml
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		if (schemaUrl != null) marshaller.setSchema(getSchema(schemaUrl));
		marshaller.setEventHandler(eventHandler);
		return marshaller;
	}

	/**
	 * The File must not be null because toURI() is called on it; to skip validation, pass a null
	 * URL to the URL overload instead.
	 */
	public static <T> Marshaller getMarshaller(Class<T> classToBeBound, final File schemaFile) throws SAXException, JAXBException,
			MalformedURLException {
		return getMarshaller(classToBeBound, schemaFile.toURI().toURL());
	}

	public static <T> Unmarshaller getUnmarshaller(Class<T> classToBeBound, URL schemaUrl) throws JAXBException, SAXException {
		JAXBContext context = JAXBContext.newInstance(classToBeBound);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		if (schemaUrl != null) unmarshaller.setSchema(getSchema(schemaUrl));
		unmarshaller.setEventHandler(eventHandler);
		return unmarshaller;
	}

	public static <T> Unmarshaller getUnmarshaller(Class<T> classToBeBound, File schemaFile) throws JAXBException, SAXException, MalformedURLException {
		return getUnmarshaller(classToBeBound, schemaFile.toURI().toURL());
	}

	public static <T> void marshal(Class<T> classToBeBound, final URL schemaUrl, final Object jaxbElement, final File outputXmlFile) throws SAXException,
			JAXBException {
		Marshaller marshaller = getMarshaller(classToBeBound, schemaUrl);
		marshaller.marshal(jaxbElement, outputXmlFile);
	}

	public static <T> void marshal(Class<T> classToBeBound, final File schemaFile, final Object jaxbElement, final File outputXmlFile) throws SAXException,
			JAXBException, MalformedURLException {
		marshal(classToBeBound, schemaFile.toURI().toURL(), jaxbElement, outputXmlFile);
	}

	/**
	 * Works like the file variant but collects the XML in memory and returns it as a string.
	 */
	public static <T> String marshal(Class<T> classToBeBound, final URL schemaUrl, final Object jaxbElement) throws SAXException, JAXBException {
		StringWriter writer = new StringWriter();
		Marshaller marshaller = getMarshaller(classToBeBound, schemaUrl);
		marshaller.marshal(jaxbElement, writer);
		return writer.toString();
	}

	/**
	 * Returns null rather than throwing when the parsed root is not an instance of classToBeBound,
	 * for example when the unmarshaller returns a JAXBElement wrapper, so callers must check for
	 * null. A null schemaUrl disables validation.
	 */
	public static <T> T unmarshal(Class<T> classToBeBound, final URL schemaUrl, final URL xmlUrl) throws JAXBException, SAXException {
		Unmarshaller unmarshaller = getUnmarshaller(classToBeBound, schemaUrl);
		Object object = unmarshaller.unmarshal(xmlUrl);
		if ((object != null) && classToBeBound.isAssignableFrom(object.getClass())) {
			// This unchecked cast is guarded by the isAssignableFrom test above.
			return (T) object;
		}
		return null;
	}

	public static <T> T unmarshal(Class<T> classToBeBound, final File schemaFile, final URL xmlUrl) throws JAXBException, SAXException,
			MalformedURLException {
		return unmarshal(classToBeBound, schemaFile.toURI().toURL(), xmlUrl);
	}

	public static <T> T unmarshal(Class<T> classToBeBound, final URL schemaUrl, final File xmlFile) throws JAXBException, SAXException,
			MalformedURLException {
		return unmarshal(classToBeBound, schemaUrl, xmlFile.toURI().toURL());
	}

	public static <T> T unmarshal(Class<T> classToBeBound, final File schemaFile, final File xmlFile) throws JAXBException, SAXException,
			MalformedURLException {
		return unmarshal(classToBeBound, schemaFile.toURI().toURL(), xmlFile.toURI().toURL());
	}

	/**
	 * Here xmlString is the XML text itself, not a path, and it is read through a StringReader.
	 */
	public static <T> T unmarshal(Class<T> classToBeBound, final URL schemaUrl, final String xmlString) throws JAXBException, SAXException,
			MalformedURLException {
		Unmarshaller unmarshaller = getUnmarshaller(classToBeBound, schemaUrl);
		Object object = unmarshaller.unmarshal(new StringReader(xmlString));
		if ((object != null) && classToBeBound.isAssignableFrom(object.getClass())) {
			return (T) object;
		}
		return null;
	}

	public static <T> T unmarshal(Class<T> classToBeBound, final File schemaFile, final String xmlString) throws JAXBException, SAXException,
			MalformedURLException {
		return unmarshal(classToBeBound, schemaFile.toURI().toURL(), xmlString);
	}
}
