/*
 * Represents an XML string value limited to fifteen named colour words, each tied to a fixed
 * integer code from 1 to 15. The nested Enum creates one object per word and stores them in a
 * shared table. The interface constants fetch those objects by word when the interface is
 * initialized, so RED and Enum.forInt(6) are the same object. The Factory turns text, files,
 * streams, DOM nodes or plain Java values into instances of the schema type held in `type`.
 * enumValue and set read and write the value as one of those enum objects.
 */
package com.bravatro.glueframework.schema.plugin.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

public interface ColorTypeXmlObj extends XmlString {
	/**
	 * Loads the named type system through this interface's class loader and resolves the schema
	 * type by handle. Every Factory method hands this object to the type loader, so the
	 * type-system resources must be reachable from that class loader when the interface is
	 * initialized.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ColorTypeXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("colortype4113type");

	/**
	 * Reads the value as a string-enum object; compare its intValue() with the INT_ codes below to
	 * branch on the colour.
	 */
	public abstract StringEnumAbstractBase enumValue();

	/**
	 * Writes the given enum's word as the element's text, e.g. passing RED stores "red".
	 */
	public abstract void set(StringEnumAbstractBase stringenumabstractbase);

	/**
	 * Each lookup goes through Enum.forString, so Enum and its table are initialized before these
	 * constants get their values. The word must match the table's spelling exactly, including
	 * case, e.g. "lightGray", not "lightgray".
	 */
	public static final Enum WHITE = Enum.forString("white");
	public static final Enum LIGHT_GRAY = Enum.forString("lightGray");
	public static final Enum GRAY = Enum.forString("gray");
	public static final Enum DARK_GRAY = Enum.forString("darkGray");
	public static final Enum BLACK = Enum.forString("black");
	public static final Enum RED = Enum.forString("red");
	public static final Enum ORANGE = Enum.forString("orange");
	public static final Enum YELLOW = Enum.forString("yellow");
	public static final Enum GREEN = Enum.forString("green");
	public static final Enum LIGHT_GREEN = Enum.forString("lightGreen");
	public static final Enum DARK_GREEN = Enum.forString("darkGreen");
	public static final Enum CYAN = Enum.forString("cyan");
	public static final Enum LIGHT_BLUE = Enum.forString("lightBlue");
	public static final Enum BLUE = Enum.forString("blue");
	public static final Enum DARK_BLUE = Enum.forString("darkBlue");
	/**
	 * These codes equal the numbers paired with each word in Enum.table, so the "orange" value has
	 * intValue() 7. They are public copies because Enum's own INT_ fields are package-private.
	 */
	public static final int INT_WHITE = 1;
	public static final int INT_LIGHT_GRAY = 2;
	public static final int INT_GRAY = 3;
	public static final int INT_DARK_GRAY = 4;
	public static final int INT_BLACK = 5;
	public static final int INT_RED = 6;
	public static final int INT_ORANGE = 7;
	public static final int INT_YELLOW = 8;
	public static final int INT_GREEN = 9;
	public static final int INT_LIGHT_GREEN = 10;
	public static final int INT_DARK_GREEN = 11;
	public static final int INT_CYAN = 12;
	public static final int INT_LIGHT_BLUE = 13;
	public static final int INT_BLUE = 14;
	public static final int INT_DARK_BLUE = 15;

	/**
	 * Entry points that create or parse values of this type. Every overload that takes no
	 * XmlOptions passes null in its place, so the loader's defaults apply; newValue is the
	 * exception, as it takes no options at all.
	 */
	public static final class Factory {

		/**
		 * Builds a value directly from a Java object such as the string "cyan" rather than from
		 * XML markup, going through `type` itself instead of the context loader.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj newValue(Object obj) {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) type.newValue(obj);
		}

		/**
		 * Creates an empty instance through the context type loader, which finds the type system
		 * via the current thread's context class loader.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj newInstance() {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().newInstance(type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj newInstance(XmlOptions xmloptions) {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().newInstance(type, xmloptions);
		}

		/**
		 * Parses XML text as this type; malformed markup is reported as XmlException.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(String s) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(s, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(String s, XmlOptions xmloptions) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(s, type, xmloptions);
		}

		/**
		 * The File, URL, InputStream and Reader overloads can also fail with IOException while
		 * reading their input.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(File file) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(file, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(File file, XmlOptions xmloptions) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(file, type, xmloptions);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(URL url) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(url, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(URL url, XmlOptions xmloptions) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(url, type, xmloptions);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(InputStream inputstream) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(inputstream, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(InputStream inputstream, XmlOptions xmloptions) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(inputstream, type, xmloptions);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(Reader reader) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(reader, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(Reader reader, XmlOptions xmloptions) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(reader, type, xmloptions);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(XMLStreamReader xmlstreamreader) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xmlstreamreader, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(XMLStreamReader xmlstreamreader, XmlOptions xmloptions) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xmlstreamreader, type, xmloptions);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(Node node) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(node, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(Node node, XmlOptions xmloptions) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(node, type, xmloptions);
		}

		/**
		 * Takes XMLBeans' own XMLInputStream, which is why XMLStreamException appears in the
		 * signature.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(XMLInputStream xmlinputstream) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xmlinputstream, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj parse(XMLInputStream xmlinputstream, XmlOptions xmloptions) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xmlinputstream, type, xmloptions);
		}

		/**
		 * Wraps the given stream so that the events read through it are checked against this type;
		 * callers must read from the returned stream for the check to happen.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream, XmlOptions xmloptions) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, type, xmloptions);
		}

		/**
		 * The private constructor leaves Factory as a holder of static methods only.
		 */
		private Factory() {
		} // No instance
	}

	/**
	 * A closed set of fifteen colour values, each created once inside table. The private
	 * constructor prevents any further instances, so values can be compared with ==, and
	 * readResolve keeps that true after deserialization.
	 */
	public static final class Enum extends StringEnumAbstractBase {

		/**
		 * Looks the word up in table, case-sensitively; e.g. "gray" yields the value whose code is
		 * 3.
		 */
		public static Enum forString(String s) {
			return (Enum) table.forString(s);
		}

		/**
		 * Looks the code up in table; e.g. 14 yields the "blue" value.
		 */
		public static Enum forInt(int i) {
			return (Enum) table.forInt(i);
		}

		private Enum(String s, int i) {
			super(s, i);
		}

		/**
		 * Package-private codes, equal to the outer interface's public INT_ constants and to the
		 * numbers passed to the constructors in table.
		 */
		static final int INT_WHITE = 1;
		static final int INT_LIGHT_GRAY = 2;
		static final int INT_GRAY = 3;
		static final int INT_DARK_GRAY = 4;
		static final int INT_BLACK = 5;
		static final int INT_RED = 6;
		static final int INT_ORANGE = 7;
		static final int INT_YELLOW = 8;
		static final int INT_GREEN = 9;
		static final int INT_LIGHT_GREEN = 10;
		static final int INT_DARK_GREEN = 11;
		static final int INT_CYAN = 12;
		static final int INT_LIGHT_BLUE = 13;
		static final int INT_BLUE = 14;
		static final int INT_DARK_BLUE = 15;
		/**
		 * The one registry that forString, forInt and readResolve all read. A new colour must be
		 * added here and also given matching INT_ constants on both types plus an outer constant.
		 */
		public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[] { new Enum("white", 1), new Enum("lightGray", 2), new Enum("gray", 3), new Enum("darkGray", 4), new Enum("black", 5), new Enum("red", 6), new Enum("orange", 7), new Enum("yellow", 8), new Enum("green", 9), new Enum("lightGreen", 10), new Enum("darkGreen", 11), new Enum("cyan", 12), new Enum("lightBlue", 13), new Enum("blue", 14), new Enum("darkBlue", 15) });
		private static final long serialVersionUID = 1L;

		/**
		 * Java serialization calls this after reading a value back. It swaps the fresh copy for
		 * the table's object with the same code, so a deserialized "red" becomes the RED instance
		 * again.
		 */
		private Object readResolve() {
			return forInt(intValue());
		}

	}

}
