package com.bravatro.glueframework.schema.layout;

/**
 * A document containing one msgs element.
 *
 * This is a complex type.
 */
public interface MsgsDocumentXmlObj extends org.apache.xmlbeans.XmlObject
{
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(com.bravatro.glueframework.schema.layout.MsgsDocumentXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("msgs3a9edoctype");

    /**
     * Gets the "msgs" element
     */
    MsgsDocumentXmlObj.Msgs getMsgs();

    /**
     * Sets the "msgs" element
     */
    void setMsgs(MsgsDocumentXmlObj.Msgs msgs);

    /**
     * Appends and returns a new empty "msgs" element
     */
    MsgsDocumentXmlObj.Msgs addNewMsgs();

    /**
     * An XML msgs.
     *
     * This is a complex type.
     */
    public interface Msgs extends org.apache.xmlbeans.XmlObject
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MsgsDocumentXmlObj.Msgs.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("msgsa54celemtype");

        /**
         * Gets the "msg" element
         */
        MsgsDocumentXmlObj.Msgs.Msg getMsg();

        /**
         * Sets the "msg" element
         */
        void setMsg(MsgsDocumentXmlObj.Msgs.Msg msg);

        /**
         * Appends and returns a new empty "msg" element
         */
        MsgsDocumentXmlObj.Msgs.Msg addNewMsg();

        /**
         * An XML msg.
         *
         * This is a complex type.
         */
        public interface Msg extends org.apache.xmlbeans.XmlObject
        {
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MsgsDocumentXmlObj.Msgs.Msg.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("msgd53felemtype");

            /**
             * Gets array of all "attribute" elements
             */
            AttributeTypeXmlObj[] getAttributeArray();

            /**
             * Gets ith "attribute" element
             */
            AttributeTypeXmlObj getAttributeArray(int i);

            /**
             * Returns number of "attribute" element
             */
            int sizeOfAttributeArray();

            /**
             * Sets array of all "attribute" element
             */
            void setAttributeArray(AttributeTypeXmlObj[] attributeArray);

            /**
             * Sets ith "attribute" element
             */
            void setAttributeArray(int i, AttributeTypeXmlObj attribute);

            /**
             * Inserts and returns a new empty value (as xml) as the ith "attribute" element
             */
            AttributeTypeXmlObj insertNewAttribute(int i);

            /**
             * Appends and returns a new empty value (as xml) as the last "attribute" element
             */
            AttributeTypeXmlObj addNewAttribute();

            /**
             * Removes the ith "attribute" element
             */
            void removeAttribute(int i);

            /**
             * Gets the "id" attribute
             */
            java.lang.String getId();

            /**
             * Gets (as xml) the "id" attribute
             */
            org.apache.xmlbeans.XmlString xgetId();

            /**
             * Sets the "id" attribute
             */
            void setId(java.lang.String id);

            /**
             * Sets (as xml) the "id" attribute
             */
            void xsetId(org.apache.xmlbeans.XmlString id);

            /**
             * Gets the "name" attribute
             */
            java.lang.String getName();

            /**
             * Gets (as xml) the "name" attribute
             */
            org.apache.xmlbeans.XmlString xgetName();

            /**
             * True if has "name" attribute
             */
            boolean isSetName();

            /**
             * Sets the "name" attribute
             */
            void setName(java.lang.String name);

            /**
             * Sets (as xml) the "name" attribute
             */
            void xsetName(org.apache.xmlbeans.XmlString name);

            /**
             * Unsets the "name" attribute
             */
            void unsetName();

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            static final class Factory
            {
                public static MsgsDocumentXmlObj.Msgs.Msg newInstance() {
                  return (MsgsDocumentXmlObj.Msgs.Msg) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( MsgsDocumentXmlObj.Msgs.Msg.type, null ); }

                public static MsgsDocumentXmlObj.Msgs.Msg newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (MsgsDocumentXmlObj.Msgs.Msg) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( MsgsDocumentXmlObj.Msgs.Msg.type, options ); }

                private Factory() { } // No instance of this class allowed
            }
        }

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        static final class Factory
        {
            public static MsgsDocumentXmlObj.Msgs newInstance() {
              return (MsgsDocumentXmlObj.Msgs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( MsgsDocumentXmlObj.Msgs.type, null ); }

            public static MsgsDocumentXmlObj.Msgs newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (MsgsDocumentXmlObj.Msgs) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( MsgsDocumentXmlObj.Msgs.type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    static final class Factory
    {
        public static MsgsDocumentXmlObj newInstance() {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( MsgsDocumentXmlObj.type, options ); }

        /** @param xmlAsString the string value to parse */
        public static MsgsDocumentXmlObj parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, MsgsDocumentXmlObj.type, options ); }

        /** @param file the file from which to load an xml document */
        public static MsgsDocumentXmlObj parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, MsgsDocumentXmlObj.type, options ); }

        public static MsgsDocumentXmlObj parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, MsgsDocumentXmlObj.type, options ); }

        public static MsgsDocumentXmlObj parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, MsgsDocumentXmlObj.type, options ); }

        public static MsgsDocumentXmlObj parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, MsgsDocumentXmlObj.type, options ); }

        public static MsgsDocumentXmlObj parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, MsgsDocumentXmlObj.type, options ); }

        public static MsgsDocumentXmlObj parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, MsgsDocumentXmlObj.type, options ); }

        public static MsgsDocumentXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, MsgsDocumentXmlObj.type, null ); }

        public static MsgsDocumentXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (MsgsDocumentXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, MsgsDocumentXmlObj.type, options ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MsgsDocumentXmlObj.type, null ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MsgsDocumentXmlObj.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
