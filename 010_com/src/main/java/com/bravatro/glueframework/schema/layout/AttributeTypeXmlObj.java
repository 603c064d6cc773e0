package com.bravatro.glueframework.schema.layout;

/**
 * An XML attributetype.
 *
 * This is a complex type.
 */
public interface AttributeTypeXmlObj extends org.apache.xmlbeans.XmlObject
{
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(AttributeTypeXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("attributetype6ebctype");

    /**
     * Gets the "type" attribute
     */
    Type.Enum getType();

    /**
     * Gets (as xml) the "type" attribute
     */
    Type xgetType();

    /**
     * Sets the "type" attribute
     */
    void setType(Type.Enum type);

    /**
     * Sets (as xml) the "type" attribute
     */
    void xsetType(Type type);

    /**
     * Gets the "seq" attribute
     */
    java.math.BigInteger getSeq();

    /**
     * Gets (as xml) the "seq" attribute
     */
    Seq xgetSeq();

    /**
     * Sets the "seq" attribute
     */
    void setSeq(java.math.BigInteger seq);

    /**
     * Sets (as xml) the "seq" attribute
     */
    void xsetSeq(Seq seq);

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
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * Gets the "datatype" attribute
     */
    AttributeTypeXmlObj.Datatype.Enum getDatatype();

    /**
     * Gets (as xml) the "datatype" attribute
     */
    AttributeTypeXmlObj.Datatype xgetDatatype();

    /**
     * Sets the "datatype" attribute
     */
    void setDatatype(AttributeTypeXmlObj.Datatype.Enum datatype);

    /**
     * Sets (as xml) the "datatype" attribute
     */
    void xsetDatatype(AttributeTypeXmlObj.Datatype datatype);

    /**
     * Gets the "length" attribute
     */
    java.math.BigInteger getLength();

    /**
     * Gets (as xml) the "length" attribute
     */
    AttributeTypeXmlObj.Length xgetLength();

    /**
     * Sets the "length" attribute
     */
    void setLength(java.math.BigInteger length);

    /**
     * Sets (as xml) the "length" attribute
     */
    void xsetLength(AttributeTypeXmlObj.Length length);

    /**
     * Gets the "precision" attribute
     */
    java.math.BigInteger getPrecision();

    /**
     * Gets (as xml) the "precision" attribute
     */
    AttributeTypeXmlObj.Precision xgetPrecision();

    /**
     * True if has "precision" attribute
     */
    boolean isSetPrecision();

    /**
     * Sets the "precision" attribute
     */
    void setPrecision(java.math.BigInteger precision);

    /**
     * Sets (as xml) the "precision" attribute
     */
    void xsetPrecision(AttributeTypeXmlObj.Precision precision);

    /**
     * Unsets the "precision" attribute
     */
    void unsetPrecision();

    /**
     * An XML type.
     *
     * This is an atomic type.
     */
    public interface Type extends org.apache.xmlbeans.XmlString
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Type.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("type23a2attrtype");

        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);

        static final Enum E = Enum.forString("E");
        static final Enum G = Enum.forString("G");
        static final Enum GE = Enum.forString("GE");

        static final int INT_E = Enum.INT_E;
        static final int INT_G = Enum.INT_G;
        static final int INT_GE = Enum.INT_GE;

        /**
         * Enumeration value class for schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA.type23a2attrtype.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * // e.g., case Enum.INT_E
         * Enum.forString(s); // returns the enum value for a string
         * Enum.forInt(i); // returns the enum value for an int
         * </pre>
         * Enumeration objects are immutable singleton objects that
         * can be compared using == object equality. They have no
         * public constructor. See the constants defined within this
         * class for all the valid values.
         */
        static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            /**
             * Returns the enum value for a string, or null if none.
             */
            public static Enum forString(java.lang.String s)
                { return (Enum)table.forString(s); }
            /**
             * Returns the enum value corresponding to an int, or null if none.
             */
            public static Enum forInt(int i)
                { return (Enum)table.forInt(i); }

            private Enum(java.lang.String s, int i)
                { super(s, i); }

            static final int INT_E = 1;
            static final int INT_G = 2;
            static final int INT_GE = 3;

            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
                new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("E", INT_E),
                    new Enum("G", INT_G),
                    new Enum("GE", INT_GE),
                }
            );
            private static final long serialVersionUID = 1L;
            private java.lang.Object readResolve() { return forInt(intValue()); } 
        }

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        static final class Factory
        {
            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Type newValue(java.lang.Object obj) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Type) type.newValue( obj ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Type newInstance() {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Type) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Type newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Type) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * An XML seq.
     *
     * This is an atomic type.
     */
    public interface Seq extends org.apache.xmlbeans.XmlInteger
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Seq.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("seq8555attrtype");

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        static final class Factory
        {
            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Seq newValue(java.lang.Object obj) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Seq) type.newValue( obj ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Seq newInstance() {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Seq) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Seq newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Seq) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * An XML datatype.
     *
     * This is an atomic type.
     */
    public interface Datatype extends org.apache.xmlbeans.XmlString
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Datatype.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("datatype2738attrtype");

        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);

        static final Enum STRING = Enum.forString("STRING");
        static final Enum NUMBER = Enum.forString("NUMBER");
        static final Enum DATE = Enum.forString("DATE");
        static final Enum ARRAY = Enum.forString("ARRAY");

        static final int INT_STRING = Enum.INT_STRING;
        static final int INT_NUMBER = Enum.INT_NUMBER;
        static final int INT_DATE = Enum.INT_DATE;
        static final int INT_ARRAY = Enum.INT_ARRAY;

        /**
         * Enumeration value class for schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA.datatype2738attrtype.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * // e.g., case Enum.INT_STRING
         * Enum.forString(s); // returns the enum value for a string
         * Enum.forInt(i); // returns the enum value for an int
         * </pre>
         * Enumeration objects are immutable singleton objects that
         * can be compared using == object equality. They have no
         * public constructor. See the constants defined within this
         * class for all the valid values.
         */
        static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            /**
             * Returns the enum value for a string, or null if none.
             */
            public static Enum forString(java.lang.String s)
                { return (Enum)table.forString(s); }
            /**
             * Returns the enum value corresponding to an int, or null if none.
             */
            public static Enum forInt(int i)
                { return (Enum)table.forInt(i); }

            private Enum(java.lang.String s, int i)
                { super(s, i); }

            static final int INT_STRING = 1;
            static final int INT_NUMBER = 2;
            static final int INT_DATE = 3;
            static final int INT_ARRAY = 4;

            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
                new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("STRING", INT_STRING),
                    new Enum("NUMBER", INT_NUMBER),
                    new Enum("DATE", INT_DATE),
                    new Enum("ARRAY", INT_ARRAY),
                }
            );
            private static final long serialVersionUID = 1L;
            private java.lang.Object readResolve() { return forInt(intValue()); } 
        }

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        static final class Factory
        {
            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Datatype newValue(java.lang.Object obj) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Datatype) type.newValue( obj ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Datatype newInstance() {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Datatype) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Datatype newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Datatype) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * An XML length.
     *
     * This is an atomic type.
     */
    public interface Length extends org.apache.xmlbeans.XmlInteger
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Length.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("length0e76attrtype");

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        static final class Factory
        {
            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Length newValue(java.lang.Object obj) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Length) type.newValue( obj ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Length newInstance() {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Length) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Length newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Length) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * An XML precision.
     *
     * This is an atomic type.
     */
    public interface Precision extends org.apache.xmlbeans.XmlInteger
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Precision.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("precision0c96attrtype");

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        static final class Factory
        {
            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Precision newValue(java.lang.Object obj) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Precision) type.newValue( obj ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Precision newInstance() {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Precision) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }

            public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Precision newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.Precision) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }

            private Factory() { } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    static final class Factory
    {
        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj newInstance() {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        /** @param xmlAsString the string value to parse */
        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        /** @param file the file from which to load an xml document */
        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, null ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj.type, options ); }

        private Factory() { } // No instance of this class allowed
    }
}
