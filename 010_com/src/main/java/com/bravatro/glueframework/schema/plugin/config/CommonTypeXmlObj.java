/*
 * Models a configuration element with four child groups (document details, service settings, query
 * settings and class-generator settings) plus a direct activityTemplate string. The outer Factory
 * parses whole XML input into this type. The nested Document, Service, Query and ClassGenerator
 * types each resolve their own schema type from the same type system and offer only newInstance. A
 * child is therefore read by parsing the outer element and calling its getter, and built with
 * addNew or newInstance followed by the matching setter. Each text field has a plain Java form
 * (get/set) and an XmlString form (xget/xset).
 */
package com.bravatro.glueframework.schema.plugin.config;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * <p>
 * 요소공통 태그 정의
 * </p>
 */
public interface CommonTypeXmlObj extends XmlObject {
    /**
     * Resolves the outer element's schema type by handle from the named type system, loaded
     * through this interface's class loader. All outer Factory methods pass this object to the
     * context type loader.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            CommonTypeXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA")
            .resolveHandle("commontypece0dtype");

    /**
     * A group of nine text fields. Each field has four accessors: get and set use plain Java
     * strings, while xget and xset use XmlString nodes, which keep their schema type and can be
     * validated or edited in place.
     */
    public static interface Document extends XmlObject {
        /**
         * Declared inside Document, this `type` hides the outer one, so Document.Factory creates
         * Document instances rather than outer elements. Service, Query and ClassGenerator follow
         * the same rule.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Document.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("document7b36elemtype");

        /**
         * Returns fileType as a Java string; xgetFileType returns the same field as an XmlString
         * node.
         */
        public abstract java.lang.String getFileType();

        public abstract org.apache.xmlbeans.XmlString xgetFileType();

        /**
         * The xset form takes an XmlString instead, which suits a value already held in another
         * XML object.
         */
        public abstract void setFileType(java.lang.String s);

        public abstract void xsetFileType(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getProjectName();

        public abstract org.apache.xmlbeans.XmlString xgetProjectName();

        public abstract void setProjectName(java.lang.String s);

        public abstract void xsetProjectName(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getPhase();

        public abstract org.apache.xmlbeans.XmlString xgetPhase();

        public abstract void setPhase(java.lang.String s);

        public abstract void xsetPhase(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getTaskName();

        public abstract org.apache.xmlbeans.XmlString xgetTaskName();

        public abstract void setTaskName(java.lang.String s);

        public abstract void xsetTaskName(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getServiceId();

        public abstract org.apache.xmlbeans.XmlString xgetServiceId();

        public abstract void setServiceId(java.lang.String s);

        public abstract void xsetServiceId(org.apache.xmlbeans.XmlString xmlstring);

        /**
         * currentDate is held as a plain string, not a date type, so its format is up to whoever
         * writes it.
         */
        public abstract java.lang.String getCurrentDate();

        public abstract org.apache.xmlbeans.XmlString xgetCurrentDate();

        public abstract void setCurrentDate(java.lang.String s);

        public abstract void xsetCurrentDate(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getServiceBrief();

        public abstract org.apache.xmlbeans.XmlString xgetServiceBrief();

        public abstract void setServiceBrief(java.lang.String s);

        public abstract void xsetServiceBrief(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getActivitySubject();

        public abstract org.apache.xmlbeans.XmlString xgetActivitySubject();

        public abstract void setActivitySubject(java.lang.String s);

        public abstract void xsetActivitySubject(org.apache.xmlbeans.XmlString xmlstring);

        public abstract java.lang.String getActivityDescription();

        public abstract org.apache.xmlbeans.XmlString xgetActivityDescription();

        public abstract void setActivityDescription(java.lang.String s);

        public abstract void xsetActivityDescription(org.apache.xmlbeans.XmlString xmlstring);

        /**
         * Only newInstance is offered here. To read a Document from XML, parse the outer element
         * with CommonTypeXmlObj.Factory and call getDocument.
         */
        public static final class Factory {

            /**
             * Creates a standalone Document; attach it with setDocument on the outer element, or
             * call addNewDocument to create one already in place.
             */
            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document newInstance() {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document) XmlBeans
                        .getContextTypeLoader().newInstance(type, null);
            }

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document newInstance(XmlOptions xmloptions) {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document) XmlBeans
                        .getContextTypeLoader().newInstance(type, xmloptions);
            }

            /**
             * The private constructor leaves this Factory as a holder of static methods only.
             */
            private Factory() {
            } // No instance
        }

    }

    /**
     * Service carries a single fileType field, with the same four accessors as Document's
     * fileType.
     */
    public static interface Service extends XmlObject {
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Service.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("service570celemtype");

        public abstract java.lang.String getFileType();

        public abstract org.apache.xmlbeans.XmlString xgetFileType();

        public abstract void setFileType(java.lang.String s);

        public abstract void xsetFileType(org.apache.xmlbeans.XmlString xmlstring);

        public static final class Factory {

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service newInstance() {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service) XmlBeans
                        .getContextTypeLoader().newInstance(type, null);
            }

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service newInstance(XmlOptions xmloptions) {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service) XmlBeans
                        .getContextTypeLoader().newInstance(type, xmloptions);
            }

            private Factory() {
            } // No instance
        }
    }

    /**
     * Query has the same single fileType field as Service but is a separate interface with its own
     * schema type, so a Service object cannot be passed where a Query is expected.
     */
    public static interface Query extends XmlObject {
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Query.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("querya559elemtype");

        public abstract java.lang.String getFileType();

        public abstract org.apache.xmlbeans.XmlString xgetFileType();

        public abstract void setFileType(java.lang.String s);

        public abstract void xsetFileType(org.apache.xmlbeans.XmlString xmlstring);

        public static final class Factory {

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query newInstance() {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query) XmlBeans.getContextTypeLoader()
                        .newInstance(type, null);
            }

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query newInstance(XmlOptions xmloptions) {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query) XmlBeans.getContextTypeLoader()
                        .newInstance(type, xmloptions);
            }

            private Factory() {
            } // No instance
        }
    }

    /**
     * Holds a repeating list of excluded package names stored as XmlString elements. The accessors
     * come in whole-array and indexed forms, and indexes start at zero.
     */
    public static interface ClassGenerator extends XmlObject {
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ClassGenerator.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("classgenerator5e23elemtype");

        /**
         * Returns every entry as Java strings; the indexed overload returns the entry at position
         * i.
         */
        public abstract java.lang.String[] getExcludePackageArray();

        public abstract java.lang.String getExcludePackageArray(int i);

        public abstract org.apache.xmlbeans.XmlString[] xgetExcludePackageArray();

        public abstract org.apache.xmlbeans.XmlString xgetExcludePackageArray(int i);

        /**
         * Returns the number of entries; valid indexes for the indexed accessors run from 0 to
         * this value minus one.
         */
        public abstract int sizeOfExcludePackageArray();

        /**
         * Replaces the whole list, e.g. passing {"a","b"} leaves exactly two entries.
         */
        public abstract void setExcludePackageArray(java.lang.String astring[]);

        public abstract void setExcludePackageArray(int i, java.lang.String s);

        public abstract void xsetExcludePackageArray(org.apache.xmlbeans.XmlString axmlstring[]);

        public abstract void xsetExcludePackageArray(int i, org.apache.xmlbeans.XmlString xmlstring);

        /**
         * Inserts at position i and shifts later entries up: with ["a","b"], calling
         * insertExcludePackage(1, "c") gives ["a","c","b"].
         */
        public abstract void insertExcludePackage(int i, java.lang.String s);

        /**
         * Appends to the end: with ["a","b"], adding "c" gives ["a","b","c"] and sizeOf returns 3.
         */
        public abstract void addExcludePackage(java.lang.String s);

        /**
         * insertNew and addNew create an empty entry and return its XmlString node for the caller
         * to fill in place.
         */
        public abstract org.apache.xmlbeans.XmlString insertNewExcludePackage(int i);

        public abstract org.apache.xmlbeans.XmlString addNewExcludePackage();

        /**
         * Removes the entry at i and shifts later entries down, e.g. removing index 0 from
         * ["a","b","c"] leaves ["b","c"].
         */
        public abstract void removeExcludePackage(int i);

        public static final class Factory {

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator newInstance() {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator) XmlBeans
                        .getContextTypeLoader().newInstance(type, null);
            }

            public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator newInstance(
                    XmlOptions xmloptions) {
                return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator) XmlBeans
                        .getContextTypeLoader().newInstance(type, xmloptions);
            }

            private Factory() {
            } // No instance
        }
    }

    /**
     * getDocument returns the Document child, setDocument assigns one built elsewhere, and
     * addNewDocument creates an empty child in place and returns it for filling. The Service,
     * Query and ClassGenerator accessors below follow the same pattern.
     */
    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document getDocument();

    public abstract void setDocument(com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document document);

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Document addNewDocument();

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service getService();

    public abstract void setService(com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service service);

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Service addNewService();

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query getQuery();

    public abstract void setQuery(com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query query);

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.Query addNewQuery();

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator getClassGenerator();

    public abstract void setClassGenerator(
            com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator classgenerator);

    public abstract com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj.ClassGenerator addNewClassGenerator();

    /**
     * activityTemplate is a text field of the outer element itself, not part of any child group.
     */
    public abstract java.lang.String getActivityTemplate();

    public abstract org.apache.xmlbeans.XmlString xgetActivityTemplate();

    public abstract void setActivityTemplate(java.lang.String s);

    public abstract void xsetActivityTemplate(org.apache.xmlbeans.XmlString xmlstring);

    /**
     * Entry points for the whole element, which can be read from text, files, URLs, streams,
     * readers, StAX readers, DOM nodes or XMLInputStream. Every overload without XmlOptions passes
     * null, so the loader's default options apply.
     */
    public static final class Factory {

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj newInstance() {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().newInstance(
                    type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj newInstance(XmlOptions xmloptions) {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().newInstance(
                    type, xmloptions);
        }

        /**
         * Parses an XML string as this type; malformed markup is reported as XmlException.
         */
        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.lang.String s)
                throws XmlException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(s,
                    type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.lang.String s,
                XmlOptions xmloptions) throws XmlException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(s,
                    type, xmloptions);
        }

        /**
         * The File, URL, InputStream and Reader overloads can also fail with IOException while
         * reading their input.
         */
        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.io.File file)
                throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(file,
                    type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.io.File file,
                XmlOptions xmloptions) throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(file,
                    type, xmloptions);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.net.URL url)
                throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(url,
                    type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.net.URL url,
                XmlOptions xmloptions) throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(url,
                    type, xmloptions);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.io.InputStream inputstream)
                throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(
                    inputstream, type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.io.InputStream inputstream,
                XmlOptions xmloptions) throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(
                    inputstream, type, xmloptions);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.io.Reader reader)
                throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(reader,
                    type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(java.io.Reader reader,
                XmlOptions xmloptions) throws XmlException, java.io.IOException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(reader,
                    type, xmloptions);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(
                javax.xml.stream.XMLStreamReader xmlstreamreader) throws XmlException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(
                    xmlstreamreader, type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(
                javax.xml.stream.XMLStreamReader xmlstreamreader, XmlOptions xmloptions) throws XmlException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(
                    xmlstreamreader, type, xmloptions);
        }

        /**
         * Reads from an already built DOM node instead of raw text.
         */
        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(org.w3c.dom.Node node)
                throws XmlException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(node,
                    type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(org.w3c.dom.Node node,
                XmlOptions xmloptions) throws XmlException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(node,
                    type, xmloptions);
        }

        /**
         * Takes XMLBeans' own XMLInputStream, which is why XMLStreamException appears in the
         * signature.
         */
        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xmlinputstream) throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(
                    xmlinputstream, type, null);
        }

        public static com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xmlinputstream, XmlOptions xmloptions) throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj) XmlBeans.getContextTypeLoader().parse(
                    xmlinputstream, type, xmloptions);
        }

        /**
         * Wraps the stream so that events read from it are checked against the outer type; callers
         * must read from the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xmlinputstream) throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xmlinputstream, XmlOptions xmloptions) throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, type, xmloptions);
        }

        /**
         * The private constructor leaves Factory as a holder of static methods only.
         */
        private Factory() {
        } // No instance
    }

}
