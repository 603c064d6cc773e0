package com.bravatro.glueframework.schema.query;

import java.io.File;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document.
 * This is a document type.
 *
 * This is a complex type.
 */
public interface QueryMapDocumentXmlObj extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(QueryMapDocumentXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("querymap61b6doctype");
    
    /**
     * Gets the "queryMap" element
     */
    QueryMapDocumentXmlObj.QueryMap getQueryMap();
    
    /**
     * Sets the "queryMap" element
     */
    void setQueryMap(QueryMapDocumentXmlObj.QueryMap queryMap);
    
    /**
     * Appends and returns a new empty "queryMap" element
     */
    QueryMapDocumentXmlObj.QueryMap addNewQueryMap();
    
    /**
     * An XML queryMap.
     *
     * This is a complex type.
     */
    public interface QueryMap extends XmlObject
    {
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(QueryMapDocumentXmlObj.QueryMap.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("querymap9fa6elemtype");
        
        /**
         * Gets array of all "query" elements
         */
        QueryMapDocumentXmlObj.QueryMap.Query[] getQueryArray();
        
        /**
         * Gets ith "query" element
         */
        QueryMapDocumentXmlObj.QueryMap.Query getQueryArray(int i);
        
        /**
         * Returns number of "query" element
         */
        int sizeOfQueryArray();
        
        /**
         * Sets array of all "query" element
         */
        void setQueryArray(QueryMapDocumentXmlObj.QueryMap.Query[] queryArray);
        
        /**
         * Sets ith "query" element
         */
        void setQueryArray(int i, QueryMapDocumentXmlObj.QueryMap.Query query);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "query" element
         */
        QueryMapDocumentXmlObj.QueryMap.Query insertNewQuery(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "query" element
         */
        QueryMapDocumentXmlObj.QueryMap.Query addNewQuery();
        
        /**
         * Removes the ith "query" element
         */
        void removeQuery(int i);
        
        /**
         * Gets the "desc" attribute
         */
        java.lang.String getDesc();
        
        /**
         * Gets (as xml) the "desc" attribute
         */
        org.apache.xmlbeans.XmlString xgetDesc();
        
        /**
         * True if has "desc" attribute
         */
        boolean isSetDesc();
        
        /**
         * Sets the "desc" attribute
         */
        void setDesc(java.lang.String desc);
        
        /**
         * Sets (as xml) the "desc" attribute
         */
        void xsetDesc(org.apache.xmlbeans.XmlString desc);
        
        /**
         * Unsets the "desc" attribute
         */
        void unsetDesc();
        
        /**
         * An XML query.
         *
         * This is a restriction on type http://www.w3.org/2001/XMLSchema:string.
         */
        public interface Query extends org.apache.xmlbeans.XmlString
        {
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(QueryMapDocumentXmlObj.QueryMap.Query.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("queryb1daelemtype");
            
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
             * Gets the "desc" attribute
             */
            java.lang.String getDesc();
            
            /**
             * Gets (as xml) the "desc" attribute
             */
            org.apache.xmlbeans.XmlString xgetDesc();
            
            /**
             * True if has "desc" attribute
             */
            boolean isSetDesc();
            
            /**
             * Sets the "desc" attribute
             */
            void setDesc(java.lang.String desc);
            
            /**
             * Sets (as xml) the "desc" attribute
             */
            void xsetDesc(org.apache.xmlbeans.XmlString desc);
            
            /**
             * Unsets the "desc" attribute
             */
            void unsetDesc();
            
            /**
             * Gets the "resultType" attribute
             */
            java.lang.String getResultType();
            
            /**
             * Gets (as xml) the "resultType" attribute
             */
            org.apache.xmlbeans.XmlString xgetResultType();
            
            /**
             * True if has "resultType" attribute
             */
            boolean isSetResultType();
            
            /**
             * Sets the "resultType" attribute
             */
            void setResultType(java.lang.String resultType);
            
            /**
             * Sets (as xml) the "resultType" attribute
             */
            void xsetResultType(org.apache.xmlbeans.XmlString resultType);
            
            /**
             * Unsets the "resultType" attribute
             */
            void unsetResultType();
            
            /**
             * Gets the "isNamed" attribute
             */
            boolean getIsNamed();
            
            /**
             * Gets (as xml) the "isNamed" attribute
             */
            org.apache.xmlbeans.XmlBoolean xgetIsNamed();
            
            /**
             * True if has "isNamed" attribute
             */
            boolean isSetIsNamed();
            
            /**
             * Sets the "isNamed" attribute
             */
            void setIsNamed(boolean isNamed);
            
            /**
             * Sets (as xml) the "isNamed" attribute
             */
            void xsetIsNamed(org.apache.xmlbeans.XmlBoolean isNamed);
            
            /**
             * Unsets the "isNamed" attribute
             */
            void unsetIsNamed();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                public static QueryMapDocumentXmlObj.QueryMap.Query newInstance() {
                  return (QueryMapDocumentXmlObj.QueryMap.Query) XmlBeans.getContextTypeLoader().newInstance( QueryMapDocumentXmlObj.QueryMap.Query.type, null ); }
                
                public static QueryMapDocumentXmlObj.QueryMap.Query newInstance(XmlOptions options) {
                  return (QueryMapDocumentXmlObj.QueryMap.Query) XmlBeans.getContextTypeLoader().newInstance( QueryMapDocumentXmlObj.QueryMap.Query.type, options ); }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            public static QueryMapDocumentXmlObj.QueryMap newInstance() {
              return (QueryMapDocumentXmlObj.QueryMap) XmlBeans.getContextTypeLoader().newInstance( QueryMapDocumentXmlObj.QueryMap.type, null ); }
            
            public static QueryMapDocumentXmlObj.QueryMap newInstance(XmlOptions options) {
              return (QueryMapDocumentXmlObj.QueryMap) XmlBeans.getContextTypeLoader().newInstance( QueryMapDocumentXmlObj.QueryMap.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static QueryMapDocumentXmlObj newInstance() {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().newInstance( QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj newInstance(XmlOptions options) {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().newInstance( QueryMapDocumentXmlObj.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static QueryMapDocumentXmlObj parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xmlAsString, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xmlAsString, QueryMapDocumentXmlObj.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static QueryMapDocumentXmlObj parse(File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( file, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( file, QueryMapDocumentXmlObj.type, options ); }
        
        public static QueryMapDocumentXmlObj parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( u, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( u, QueryMapDocumentXmlObj.type, options ); }
        
        public static QueryMapDocumentXmlObj parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( is, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( is, QueryMapDocumentXmlObj.type, options ); }
        
        public static QueryMapDocumentXmlObj parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( r, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( r, QueryMapDocumentXmlObj.type, options ); }
        
        public static QueryMapDocumentXmlObj parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( sr, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( sr, QueryMapDocumentXmlObj.type, options ); }
        
        public static QueryMapDocumentXmlObj parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( node, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( node, QueryMapDocumentXmlObj.type, options ); }
        
        public static QueryMapDocumentXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xis, QueryMapDocumentXmlObj.type, null ); }
        
        public static QueryMapDocumentXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (QueryMapDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xis, QueryMapDocumentXmlObj.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, QueryMapDocumentXmlObj.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, QueryMapDocumentXmlObj.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
