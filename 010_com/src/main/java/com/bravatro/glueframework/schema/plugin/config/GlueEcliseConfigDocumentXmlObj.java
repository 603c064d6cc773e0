/*
 * Describes a typed XML document whose root is a glueEcliseConfig element, which in turn holds an
 * activities child and a common child. The document interface and the nested element interface
 * each bind to a SchemaType that is looked up by handle, in one named type system, through the
 * interface's own class loader. Their Factory classes create empty instances, or parse XML from a
 * string, file, URL, stream, reader, StAX reader, DOM node or XMLInputStream. Every factory method
 * goes through the thread's context type loader, passes the interface's type, and casts the
 * returned XmlObject to the interface.
 */
package com.bravatro.glueframework.schema.plugin.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one glueEcliseConfig element.
 */
public interface GlueEcliseConfigDocumentXmlObj extends XmlObject {
	/**
	 * Content of the glueEcliseConfig element, reached from a document through getGlueEcliseConfig
	 * or created through addNewGlueEcliseConfig or its own Factory.
	 */
	public interface GlueEcliseConfig extends XmlObject {
		/**
		 * Resolved once, when the interface is initialized, from the same type system name as the
		 * document type but under a different handle; the nested Factory passes it so the loader
		 * builds this element type rather than a whole document.
		 */
		public static final SchemaType type = (SchemaType) XmlBeans
				.typeSystemForClassLoader(GlueEcliseConfig.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
				.resolveHandle("glueecliseconfig5efcelemtype");

		/**
		 * A factory class with static methods for creating instances of this
		 * type.
		 */

		public static final class Factory {
			/**
			 * Builds an empty instance of the element type with default options, since null is
			 * passed in place of XmlOptions.
			 */
			public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig newInstance() {
				return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig) XmlBeans
						.getContextTypeLoader().newInstance(type, null);
			}

			/**
			 * Same as the no-argument form, but forwards the caller's XmlOptions to the loader.
			 */
			public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig newInstance(
					XmlOptions options) {
				return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig) XmlBeans
						.getContextTypeLoader().newInstance(type, options);
			}

			/**
			 * Private so the class serves only as a holder for the static creation methods.
			 */
			private Factory() {
			} // No instance of this class allowed
		}

		/**
		 * Accessors for the activities child: get reads it, set replaces it with the given value,
		 * and addNew appends a new empty activities element and returns it so the caller can fill
		 * it in.
		 */
		com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj getActivities();

		void setActivities(com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj activities);

		com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj addNewActivities();

		/**
		 * Accessors for the common child, following the same get, set and addNew pattern as the
		 * activities child above.
		 */
		com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj getCommon();

		void setCommon(com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj common);

		com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj addNewCommon();
	}

	/**
	 * Document-level type, resolved from the same type system as the element type; each method of
	 * the outer Factory passes it so the loader creates or parses a whole document whose root is
	 * glueEcliseConfig.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(GlueEcliseConfigDocumentXmlObj.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
			.resolveHandle("glueecliseconfig7822doctype");

	/**
	 * A factory class with static methods for creating instances of this type.
	 */

	public static final class Factory {
		/**
		 * Creates an empty document with default options; the root element must still be created
		 * with addNewGlueEcliseConfig, or supplied with setGlueEcliseConfig, before children can
		 * be added under it.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj newInstance() {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().newInstance(type, null);
		}

		/**
		 * Same as the no-argument form, with the caller's XmlOptions forwarded to the loader.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj newInstance(
				XmlOptions options) {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().newInstance(type, options);
		}

		/** @param xmlAsString the string value to parse */

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(
				java.lang.String xmlAsString) throws XmlException {
			// Parses XML text held in memory; malformed input surfaces as XmlException, and no
			// IOException is declared because no outside source is read.
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, null);
		}

		/**
		 * String form that takes caller-supplied XmlOptions for the parse.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(
				java.lang.String xmlAsString, XmlOptions options) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, options);
		}

		/** @param file the file from which to load an xml document */

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(File file)
				throws XmlException, IOException {
			// The file, URL, stream and reader overloads also declare IOException, because the
			// loader reads from an outside source while it parses.
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(file, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(File file,
				XmlOptions options) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(file, type, options);
		}

		/**
		 * Reads the document from the location the URL points to, with default options.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(URL jure)
				throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(jure, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(URL jure,
				XmlOptions options) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(jure, type, options);
		}

		/**
		 * Parses from a byte stream; the loader works out the character encoding from the bytes.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(InputStream is)
				throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(is, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(InputStream is,
				XmlOptions options) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(is, type, options);
		}

		/**
		 * Parses from a character stream, so the characters are already decoded when the loader
		 * reads them.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(Reader r)
				throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(r, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(Reader r,
				XmlOptions options) throws XmlException, IOException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(r, type, options);
		}

		/**
		 * Builds the document from the events of a javax.xml.stream reader; only XmlException is
		 * declared because the reader handles its own input.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(
				XMLStreamReader sr) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(sr, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(
				XMLStreamReader sr, XmlOptions options) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(sr, type, options);
		}

		/**
		 * Builds the document from an existing DOM node rather than from serialized text.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(Node node)
				throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(node, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(Node node,
				XmlOptions options) throws XmlException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(node, type, options);
		}

		/**
		 * Reads the XMLBeans XMLInputStream form; read errors in that stream surface as
		 * XMLStreamException, alongside XmlException for the parse itself.
		 */
		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(
				XMLInputStream xis) throws XmlException, XMLStreamException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(xis, type, null);
		}

		public static com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj parse(
				XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
			return (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj) XmlBeans
					.getContextTypeLoader().parse(xis, type, options);
		}

		/**
		 * Does not build a document; it wraps the given stream so that its events are validated
		 * against the document type as they are read, using default options.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
		}

		/**
		 * Validating wrapper that also forwards the caller's XmlOptions.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
		}

		/**
		 * Private so the outer Factory cannot be instantiated; all of its members are static.
		 */
		private Factory() {
		} // No instance of this class allowed
	}

	/**
	 * Gets the "glueEcliseConfig" element
	 */
	com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig getGlueEcliseConfig();

	/**
	 * Sets the "glueEcliseConfig" element
	 */
	void setGlueEcliseConfig(com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig glueEcliseConfig);

	/**
	 * Appends and returns a new empty "glueEcliseConfig" element
	 */
	com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig addNewGlueEcliseConfig();
}
