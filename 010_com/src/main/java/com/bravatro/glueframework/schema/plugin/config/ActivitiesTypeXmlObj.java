package com.bravatro.glueframework.schema.plugin.config;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML element.
 * <p/>
 * This is a complex type.
 */
public interface ActivitiesTypeXmlObj extends XmlObject {

	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			ActivitiesTypeXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
			.resolveHandle("activitiestype758ftype");

	/**
	 * Gets array of all "activity" elements
	 */
	Activity[] getActivityArray();

	/**
	 * Gets ith "activity" element
	 */
	Activity getActivityArray(int i);

	/**
	 * Returns number of "activity" element
	 */
	int sizeOfActivityArray();

	/**
	 * Sets array of all "activity" element
	 */
	void setActivityArray(Activity[] activityArray);

	/**
	 * Sets ith "activity" element
	 */
	void setActivityArray(int i, Activity activity);

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "activity" element
	 */
	Activity insertNewActivity(int i);

	/**
	 * Appends and returns a new empty value (as xml) as the last "activity" element
	 */
	Activity addNewActivity();

	/**
	 * Removes the ith "activity" element
	 */
	void removeActivity(int i);

	/**
	 * An XML activity.
	 * <p/>
	 * This is a complex type.
	 */
	public interface Activity extends XmlObject {

		public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
				Activity.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
				.resolveHandle("activityfcc4elemtype");

		/**
		 * Gets the "bubbleTip" element
		 */
		String getBubbleTip();

		/**
		 * Gets (as xml) the "bubbleTip" element
		 */
		org.apache.xmlbeans.XmlString xgetBubbleTip();

		/**
		 * Sets the "bubbleTip" element
		 */
		void setBubbleTip(String bubbleTip);

		/**
		 * Sets (as xml) the "bubbleTip" element
		 */
		void xsetBubbleTip(org.apache.xmlbeans.XmlString bubbleTip);

		/**
		 * Gets the "template" element
		 */
		String getTemplate();

		/**
		 * Gets (as xml) the "template" element
		 */
		org.apache.xmlbeans.XmlString xgetTemplate();

		/**
		 * Sets the "template" element
		 */
		void setTemplate(String template);

		/**
		 * Sets (as xml) the "template" element
		 */
		void xsetTemplate(org.apache.xmlbeans.XmlString template);

		/**
		 * Gets the "color" attribute
		 */
		com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj.Enum getColor();

		/**
		 * Gets (as xml) the "color" attribute
		 */
		com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj xgetColor();

		/**
		 * True if has "color" attribute
		 */
		boolean isSetColor();

		/**
		 * Sets the "color" attribute
		 */
		void setColor(com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj.Enum color);

		/**
		 * Sets (as xml) the "color" attribute
		 */
		void xsetColor(com.bravatro.glueframework.schema.plugin.config.ColorTypeXmlObj color);

		/**
		 * Unsets the "color" attribute
		 */
		void unsetColor();

		/**
		 * Gets the "defaultProperties" element
		 */
		DefaultProperties getDefaultProperties();

		/**
		 * Sets the "defaultProperties" element
		 */
		void setDefaultProperties(DefaultProperties defaultProperties);

		/**
		 * Appends and returns a new empty value (as xml) as the last "defaultProperties"
		 * element
		 */
		DefaultProperties addNewDefaultProperties();

		/**
		 * Gets the "name" attribute
		 */
		String getName();

		/**
		 * Gets (as xml) the "name" attribute
		 */
		org.apache.xmlbeans.XmlString xgetName();

		/**
		 * Sets the "name" attribute
		 */
		void setName(String name);

		/**
		 * Sets (as xml) the "name" attribute
		 */
		void xsetName(org.apache.xmlbeans.XmlString name);

		/**
		 * Gets the "icon" attribute
		 */
		String getIcon();

		/**
		 * Gets (as xml) the "icon" attribute
		 */
		org.apache.xmlbeans.XmlString xgetIcon();

		/**
		 * Sets the "icon" attribute
		 */
		void setIcon(String icon);

		/**
		 * Sets (as xml) the "icon" attribute
		 */
		void xsetIcon(org.apache.xmlbeans.XmlString icon);

		/**
		 * Gets the "addSeperator" attribute
		 */
		boolean getAddSeperator();

		/**
		 * Gets (as xml) the "addSeperator" attribute
		 */
		org.apache.xmlbeans.XmlBoolean xgetAddSeperator();

		/**
		 * True if has "addSeperator" attribute
		 */
		boolean isSetAddSeperator();

		/**
		 * Sets the "addSeperator" attribute
		 */
		void setAddSeperator(boolean addSeperator);

		/**
		 * Sets (as xml) the "addSeperator" attribute
		 */
		void xsetAddSeperator(org.apache.xmlbeans.XmlBoolean addSeperator);

		/**
		 * Unsets the "addSeperator" attribute
		 */
		void unsetAddSeperator();

		/**
		 * An XML defaultProperties.
		 * <p/>
		 * This is a complex type.
		 */
		public interface DefaultProperties extends XmlObject {

			public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
					DefaultProperties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
					.resolveHandle("defaultproperties019felemtype");

			/**
			 * Gets array of all "property" elements
			 */
			Property[] getPropertyArray();

			/**
			 * Gets ith "property" element
			 */
			Property getPropertyArray(int i);

			/**
			 * Returns number of "property" element
			 */
			int sizeOfPropertyArray();

			/**
			 * Sets array of all "property" element
			 */
			void setPropertyArray(Property[] propertyArray);

			/**
			 * Sets ith "property" element
			 */
			void setPropertyArray(int i, Property property);

			/**
			 * Inserts and returns a new empty value (as xml) as the ith "property" element
			 */
			Property insertNewProperty(int i);

			/**
			 * Appends and returns a new empty value (as xml) as the last "property"
			 * element
			 */
			Property addNewProperty();

			/**
			 * Removes the ith "property" element
			 */
			void removeProperty(int i);

			/**
			 * An XML property.
			 * <p/>
			 * This is a complex type.
			 */
			public interface Property extends XmlObject {

				public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
						Property.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
						.resolveHandle("property1dceelemtype");

				/**
				 * Gets the "name" attribute
				 */
				String getName();

				/**
				 * Gets (as xml) the "name" attribute
				 */
				org.apache.xmlbeans.XmlString xgetName();

				/**
				 * Sets the "name" attribute
				 */
				void setName(String name);

				/**
				 * Sets (as xml) the "name" attribute
				 */
				void xsetName(org.apache.xmlbeans.XmlString name);

				/**
				 * Gets the "value" attribute
				 */
				String getValue();

				/**
				 * Gets (as xml) the "value" attribute
				 */
				org.apache.xmlbeans.XmlString xgetValue();

				/**
				 * Sets the "value" attribute
				 */
				void setValue(String value);

				/**
				 * Sets (as xml) the "value" attribute
				 */
				void xsetValue(org.apache.xmlbeans.XmlString value);

				/**
				 * A factory class with static methods for creating instances of this type.
				 */
				public static final class Factory {

					public static Property newInstance() {
						return (Property) XmlBeans.getContextTypeLoader().newInstance(Property.type, null);
					}

					public static Property newInstance(XmlOptions options) {
						return (Property) XmlBeans.getContextTypeLoader().newInstance(Property.type, options);
					}

					private Factory() {
					} // No instance
				}
			}

			/**
			 * A factory class with static methods for creating instances of this type.
			 */
			public static final class Factory {

				public static DefaultProperties newInstance() {
					return (DefaultProperties) XmlBeans.getContextTypeLoader().newInstance(DefaultProperties.type, null);
				}

				public static DefaultProperties newInstance(XmlOptions options) {
					return (DefaultProperties) XmlBeans.getContextTypeLoader().newInstance(DefaultProperties.type, options);
				}

				private Factory() {
				} // No instance
			}
		}

		/**
		 * A factory class with static methods for creating instances of this type.
		 */
		public static final class Factory {

			public static Activity newInstance() {
				return (Activity) XmlBeans.getContextTypeLoader().newInstance(Activity.type, null);
			}

			public static Activity newInstance(XmlOptions options) {
				return (Activity) XmlBeans.getContextTypeLoader().newInstance(Activity.type, options);
			}

			private Factory() {
			} // No instance
		}
	}

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {

		public static ActivitiesTypeXmlObj newInstance() {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().newInstance(
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj newInstance(XmlOptions options) {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().newInstance(
					ActivitiesTypeXmlObj.type, options);
		}

		/** @param xmlAsString the string value to parse */
		public static ActivitiesTypeXmlObj parse(java.lang.String xmlAsString) throws XmlException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xmlAsString,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(java.lang.String xmlAsString, XmlOptions options)
				throws XmlException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xmlAsString,
					ActivitiesTypeXmlObj.type, options);
		}

		/** @param file the file from which to load an xml document */
		public static ActivitiesTypeXmlObj parse(java.io.File file) throws XmlException,
				IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(file,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(java.io.File file, XmlOptions options)
				throws XmlException, IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(file,
					ActivitiesTypeXmlObj.type, options);
		}

		/** @param u the URL from which to load an xml document */
		public static ActivitiesTypeXmlObj parse(java.net.URL u) throws XmlException, IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(u,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(java.net.URL u, XmlOptions options)
				throws XmlException, IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(u,
					ActivitiesTypeXmlObj.type, options);
		}

		/** @param is the InputStream from which to load an xml document */
		public static ActivitiesTypeXmlObj parse(java.io.InputStream is) throws XmlException,
				IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(is,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(java.io.InputStream is, XmlOptions options)
				throws XmlException, IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(is,
					ActivitiesTypeXmlObj.type, options);
		}

		/** @param r the Reader from which to load an xml document */
		public static ActivitiesTypeXmlObj parse(java.io.Reader r) throws XmlException, IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(r,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(java.io.Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(r,
					ActivitiesTypeXmlObj.type, options);
		}

		/** @param sr the XMLStreamReader from which to load an xml document */
		public static ActivitiesTypeXmlObj parse(javax.xml.stream.XMLStreamReader sr)
				throws XmlException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(sr,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(javax.xml.stream.XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(sr,
					ActivitiesTypeXmlObj.type, options);
		}

		public static ActivitiesTypeXmlObj parse(org.w3c.dom.Node node) throws XmlException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(node,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(org.w3c.dom.Node node, XmlOptions options)
				throws XmlException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(node,
					ActivitiesTypeXmlObj.type, options);
		}

		public static ActivitiesTypeXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xis,
					ActivitiesTypeXmlObj.type, null);
		}

		public static ActivitiesTypeXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (ActivitiesTypeXmlObj) XmlBeans.getContextTypeLoader().parse(xis,
					ActivitiesTypeXmlObj.type, options);
		}

		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					ActivitiesTypeXmlObj.type, null);
		}

		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					ActivitiesTypeXmlObj.type, options);
		}

		private Factory() {
		} // No instance
	}
}
