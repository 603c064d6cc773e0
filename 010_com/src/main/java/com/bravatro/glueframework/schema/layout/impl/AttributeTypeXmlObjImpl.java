/*
 * Binds an XML element's seven unqualified attributes (type, seq, id, name, datatype, length and
 * precision) to typed Java accessors that read and write the XMLBeans store directly rather than
 * Java fields. Every accessor takes the object's monitor, calls check_orphaned, and then looks the
 * attribute up by its QName. Getters return null when the attribute is absent, and setters find
 * the attribute or create it before writing. Each attribute has a plain form that converts to
 * String, BigInteger or an enum constant, and an x-form that works with typed XML holder objects;
 * the nested holder classes implement the Type, Seq, Datatype, Length and Precision interfaces
 * that those x-forms cast to. Only precision can also be tested for presence and removed.
 */
package com.bravatro.glueframework.schema.layout.impl;

import com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML attributeType.
 *
 * This is a complex type.
 */
public class AttributeTypeXmlObjImpl extends XmlComplexContentImpl implements AttributeTypeXmlObj
{
    /**
     * Fixed serialization version; changing it makes previously serialized instances of this class
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Only passes the schema type describing this element up to the base class; no attribute is
     * written here, so each getter returns null until a setter or parsed XML supplies a value.
     */
    public AttributeTypeXmlObjImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * These names use the empty namespace URI, so they match only unprefixed attributes written
     * directly on the element; an attribute in any namespace has a different QName and is not
     * found by these lookups.
     */
    private static final QName typeQName = new QName("", "type");
    private static final QName seqQName = new QName("", "seq");
    private static final QName idQName = new QName("", "id");
    private static final QName nameQName = new QName("", "name");
    private static final QName datatypeQName = new QName("", "datatype");
    private static final QName lengthQName = new QName("", "length");
    private static final QName precisionQName = new QName("", "precision");
    
    
    /**
     * Gets the "type" attribute
     */
    @Override
    public AttributeTypeXmlObj.Type.Enum getType()
    {
        // Every accessor runs under monitor(), so the lookup and the read or write that follows
        // form one step with respect to other accessors that take the same monitor.
        synchronized (monitor())
        {
            // Runs before get_store() so that an object detached from its document fails with an
            // error instead of working on storage that no longer belongs to it.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // find_attribute_user returns null when the element has no type attribute; the cast to
            // SimpleValue provides the plain conversions such as getEnumValue.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(typeQName);
            if (target == null)
            {
                // An absent attribute is reported as null, not as a default constant, so callers
                // must check the result before using it.
                return null;
            }
            // The library returns a general enum value, which is cast to Type.Enum; an attribute
            // whose text matches one of Type's constants comes back as that constant.
            return (AttributeTypeXmlObj.Type.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" attribute
     */
    @Override
    public AttributeTypeXmlObj.Type xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Type target = null;
            // Returns the typed Type holder, or null when the attribute is absent; unlike getType
            // it gives the XML object rather than a converted constant.
            target = (AttributeTypeXmlObj.Type)get_store().find_attribute_user(typeQName);
            return target;
        }
    }
    
    /**
     * Sets the "type" attribute
     */
    @Override
    public void setType(AttributeTypeXmlObj.Type.Enum type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up the existing attribute first so that repeated calls overwrite the one type
            // attribute in place; add_attribute_user runs only when the attribute is missing, and
            // creates it before the value is written.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(typeQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(typeQName);
            }
            target.setEnumValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "type" attribute
     */
    @Override
    public void xsetType(AttributeTypeXmlObj.Type type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Type target = null;
            // Same find-or-create order as setType, but the value arrives as an XML holder and is
            // transferred with set() instead of through an enum conversion.
            target = (AttributeTypeXmlObj.Type)get_store().find_attribute_user(typeQName);
            if (target == null)
            {
                target = (AttributeTypeXmlObj.Type)get_store().add_attribute_user(typeQName);
            }
            target.set(type);
        }
    }
    
    /**
     * Gets the "seq" attribute
     */
    @Override
    public java.math.BigInteger getSeq()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // seq is converted to BigInteger, so a value beyond the range of long comes back
            // intact; attribute text of 12 gives BigInteger 12.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(seqQName);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "seq" attribute
     */
    @Override
    public AttributeTypeXmlObj.Seq xgetSeq()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Seq target = null;
            // The cast to Seq works because the stored attribute is an instance of the nested
            // SeqImpl holder, and is null when the attribute is missing.
            target = (AttributeTypeXmlObj.Seq)get_store().find_attribute_user(seqQName);
            return target;
        }
    }
    
    /**
     * Sets the "seq" attribute
     */
    @Override
    public void setSeq(java.math.BigInteger seq)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same find-or-create step as setType, so a second call replaces the earlier seq value
            // instead of adding another attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(seqQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(seqQName);
            }
            target.setBigIntegerValue(seq);
        }
    }
    
    /**
     * Sets (as xml) the "seq" attribute
     */
    @Override
    public void xsetSeq(AttributeTypeXmlObj.Seq seq)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Seq target = null;
            target = (AttributeTypeXmlObj.Seq)get_store().find_attribute_user(seqQName);
            if (target == null)
            {
                target = (AttributeTypeXmlObj.Seq)get_store().add_attribute_user(seqQName);
            }
            target.set(seq);
        }
    }
    
    /**
     * Gets the "id" attribute
     */
    @Override
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // id is handled as plain text: getStringValue returns the attribute text, and a
            // missing attribute gives null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(idQName);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "id" attribute
     */
    @Override
    public XmlString xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // id is typed as XmlString, so its x-form needs no nested holder class, unlike type,
            // seq, datatype, length and precision.
            target = (XmlString)get_store().find_attribute_user(idQName);
            return target;
        }
    }
    
    /**
     * Sets the "id" attribute
     */
    @Override
    public void setId(java.lang.String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(idQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(idQName);
            }
            target.setStringValue(id);
        }
    }
    
    /**
     * Sets (as xml) the "id" attribute
     */
    @Override
    public void xsetId(XmlString id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(idQName);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(idQName);
            }
            target.set(id);
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    @Override
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // name uses the same string handling as id; the two attributes differ only in their
            // QName.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(nameQName);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    @Override
    public XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(nameQName);
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    @Override
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(nameQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(nameQName);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    @Override
    public void xsetName(XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(nameQName);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(nameQName);
            }
            target.set(name);
        }
    }
    
    /**
     * Gets the "datatype" attribute
     */
    @Override
    public AttributeTypeXmlObj.Datatype.Enum getDatatype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // datatype has its own enumeration, Datatype.Enum, and is read with the same null
            // check and cast as getType.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(datatypeQName);
            if (target == null)
            {
                return null;
            }
            return (AttributeTypeXmlObj.Datatype.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "datatype" attribute
     */
    @Override
    public AttributeTypeXmlObj.Datatype xgetDatatype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Datatype target = null;
            target = (AttributeTypeXmlObj.Datatype)get_store().find_attribute_user(datatypeQName);
            return target;
        }
    }
    
    /**
     * Sets the "datatype" attribute
     */
    @Override
    public void setDatatype(AttributeTypeXmlObj.Datatype.Enum datatype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Creates the datatype attribute only when it is missing, then stores the enum
            // constant through setEnumValue.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(datatypeQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(datatypeQName);
            }
            target.setEnumValue(datatype);
        }
    }
    
    /**
     * Sets (as xml) the "datatype" attribute
     */
    @Override
    public void xsetDatatype(AttributeTypeXmlObj.Datatype datatype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Datatype target = null;
            target = (AttributeTypeXmlObj.Datatype)get_store().find_attribute_user(datatypeQName);
            if (target == null)
            {
                target = (AttributeTypeXmlObj.Datatype)get_store().add_attribute_user(datatypeQName);
            }
            target.set(datatype);
        }
    }
    
    /**
     * Gets the "length" attribute
     */
    @Override
    public java.math.BigInteger getLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // length is converted to BigInteger in the same way as seq; a missing attribute gives
            // null, not zero.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(lengthQName);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "length" attribute
     */
    @Override
    public AttributeTypeXmlObj.Length xgetLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Length target = null;
            // Returns the Length holder implemented by the nested LengthImpl, or null when the
            // attribute is missing.
            target = (AttributeTypeXmlObj.Length)get_store().find_attribute_user(lengthQName);
            return target;
        }
    }
    
    /**
     * Sets the "length" attribute
     */
    @Override
    public void setLength(java.math.BigInteger length)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(lengthQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(lengthQName);
            }
            target.setBigIntegerValue(length);
        }
    }
    
    /**
     * Sets (as xml) the "length" attribute
     */
    @Override
    public void xsetLength(AttributeTypeXmlObj.Length length)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Length target = null;
            target = (AttributeTypeXmlObj.Length)get_store().find_attribute_user(lengthQName);
            if (target == null)
            {
                target = (AttributeTypeXmlObj.Length)get_store().add_attribute_user(lengthQName);
            }
            target.set(length);
        }
    }
    
    /**
     * Gets the "precision" attribute
     */
    @Override
    public java.math.BigInteger getPrecision()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // precision is read like length, but because it can be removed with unsetPrecision,
            // callers can check isSetPrecision before reading it.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(precisionQName);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "precision" attribute
     */
    @Override
    public AttributeTypeXmlObj.Precision xgetPrecision()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Precision target = null;
            target = (AttributeTypeXmlObj.Precision)get_store().find_attribute_user(precisionQName);
            return target;
        }
    }
    
    /**
     * True if has "precision" attribute
     */
    @Override
    public boolean isSetPrecision()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports only whether the attribute exists; its value is not converted, so this check
            // works even when the text is not a valid integer.
            return get_store().find_attribute_user(precisionQName) != null;
        }
    }
    
    /**
     * Sets the "precision" attribute
     */
    @Override
    public void setPrecision(java.math.BigInteger precision)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Writing precision recreates the attribute if unsetPrecision removed it earlier;
            // afterwards isSetPrecision returns true.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(precisionQName);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(precisionQName);
            }
            target.setBigIntegerValue(precision);
        }
    }
    
    /**
     * Sets (as xml) the "precision" attribute
     */
    @Override
    public void xsetPrecision(AttributeTypeXmlObj.Precision precision)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AttributeTypeXmlObj.Precision target = null;
            target = (AttributeTypeXmlObj.Precision)get_store().find_attribute_user(precisionQName);
            if (target == null)
            {
                target = (AttributeTypeXmlObj.Precision)get_store().add_attribute_user(precisionQName);
            }
            target.set(precision);
        }
    }
    
    /**
     * Unsets the "precision" attribute
     */
    @Override
    public void unsetPrecision()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute itself, so afterwards isSetPrecision is false and getPrecision
            // returns null until a setter adds the attribute again.
            get_store().remove_attribute(precisionQName);
        }
    }
    /**
     * An XML type.
     *
     * This is an atomic type that is a restriction of com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj$Type.
     */
	public static class TypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements AttributeTypeXmlObj.Type
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Holds type as a string enumeration value; the public constructor passes false as the
         * base holder's boolean flag.
         */
        public TypeImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        /**
         * Lets a subclass choose the boolean flag that the public constructor fixes to false.
         */
        protected TypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    
    /**
     * An XML type.
     *
     * This is an atomic type that is a restriction of com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj$Seq.
     */
	public static class SeqImpl extends org.apache.xmlbeans.impl.values.JavaIntegerHolderEx implements AttributeTypeXmlObj.Seq
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Holds seq as an integer holder built on BigInteger, and uses the same constructor pair
         * as TypeImpl.
         */
        public SeqImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected SeqImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    
    /**
     * An XML type.
     *
     * This is an atomic type that is a restriction of com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj$Datatype.
     */
	public static class DatatypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements AttributeTypeXmlObj.Datatype
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Holds datatype as a string enumeration separate from the one held by TypeImpl, so the
         * constants of each attribute stay distinct types.
         */
        public DatatypeImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected DatatypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    
    /**
     * An XML type.
     *
     * This is an atomic type that is a restriction of com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj$Length.
     */
public static class LengthImpl extends org.apache.xmlbeans.impl.values.JavaIntegerHolderEx implements AttributeTypeXmlObj.Length
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Integer holder for length, built the same way as SeqImpl.
         */
        public LengthImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected LengthImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    
    /**
     * An XML type.
     *
     * This is an atomic type that is a restriction of com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj$Precision.
     */
public static class PrecisionImpl extends org.apache.xmlbeans.impl.values.JavaIntegerHolderEx implements AttributeTypeXmlObj.Precision
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Integer holder for precision, built the same way as SeqImpl and LengthImpl.
         */
        public PrecisionImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected PrecisionImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
