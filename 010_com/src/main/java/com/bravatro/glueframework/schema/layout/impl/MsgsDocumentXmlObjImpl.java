/*
 * Binds a three-level XML structure to typed accessors: a document holds a msgs element, msgs
 * holds a msg element, and each msg holds a sequence of attribute child elements plus id and name
 * attributes. The elements are qualified by the layout namespace, while id and name are
 * unqualified. Each read and write goes straight to the XMLBeans store under the object's monitor
 * after a check_orphaned call. Single-element setters replace the first matching child or create
 * one, addNew methods always append, and the indexed accessors throw IndexOutOfBoundsException for
 * a position with no child. Each attribute child is an AttributeTypeXmlObj.
 */
package com.bravatro.glueframework.schema.layout.impl;

import com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj;
import com.bravatro.glueframework.schema.layout.MsgsDocumentXmlObj;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one msgs element.
 *
 * This is a complex type.
 */
public class MsgsDocumentXmlObjImpl extends XmlComplexContentImpl implements MsgsDocumentXmlObj
{
    private static final long serialVersionUID = 1L;
    
    public MsgsDocumentXmlObjImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * A msgs element outside this namespace has a different QName and is not matched, so getMsgs
     * would return null for it.
     */
    private static final QName msgsQName = new QName("http://www.bravatro.com/glueframework/layout", "msgs");
    
    
    /**
     * Gets the "msgs" element
     */
    @Override
    public MsgsDocumentXmlObj.Msgs getMsgs()
    {
        // Uses the same order as every accessor here: take the monitor, call check_orphaned, then
        // use the store.
        synchronized (monitor())
        {
            check_orphaned();
            MsgsDocumentXmlObj.Msgs target = null;
            // Index 0 selects the first msgs child; any later msgs children are never seen through
            // this getter.
            target = (MsgsDocumentXmlObj.Msgs)get_store().find_element_user(msgsQName, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "msgs" element
     */
    @Override
    public void setMsgs(MsgsDocumentXmlObj.Msgs msgs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MsgsDocumentXmlObj.Msgs target = null;
            // Reuses the first msgs child if one exists, so setMsgs replaces its content instead
            // of adding a second element; only when none exists is one appended and then filled.
            target = (MsgsDocumentXmlObj.Msgs)get_store().find_element_user(msgsQName, 0);
            if (target == null)
            {
                target = (MsgsDocumentXmlObj.Msgs)get_store().add_element_user(msgsQName);
            }
            target.set(msgs);
        }
    }
    
    /**
     * Appends and returns a new empty "msgs" element
     */
    @Override
    public MsgsDocumentXmlObj.Msgs addNewMsgs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MsgsDocumentXmlObj.Msgs target = null;
            // Always appends, even when a msgs child already exists: calling addNewMsgs twice
            // leaves two msgs children, and getMsgs then sees only the first.
            target = (MsgsDocumentXmlObj.Msgs)get_store().add_element_user(msgsQName);
            return target;
        }
    }
    /**
     * An XML msgs.
     *
     * This is a complex type.
     */
    public static class MsgsImpl extends XmlComplexContentImpl implements MsgsDocumentXmlObj.Msgs
    {
        private static final long serialVersionUID = 1L;
        
        public MsgsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The msg child is also qualified by the layout namespace, like msgs.
         */
        private static final QName msgQName = new QName("http://www.bravatro.com/glueframework/layout", "msg");
        
        
        /**
         * Gets the "msg" element
         */
        @Override
        public MsgsDocumentXmlObj.Msgs.Msg getMsg()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MsgsDocumentXmlObj.Msgs.Msg target = null;
                // As with msgs, only the msg child at index 0 is read, and a missing child gives
                // null.
                target = (MsgsDocumentXmlObj.Msgs.Msg)get_store().find_element_user(msgQName, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "msg" element
         */
        @Override
        public void setMsg(MsgsDocumentXmlObj.Msgs.Msg msg)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MsgsDocumentXmlObj.Msgs.Msg target = null;
                // Overwrites the first msg in place, or appends one first when none exists.
                target = (MsgsDocumentXmlObj.Msgs.Msg)get_store().find_element_user(msgQName, 0);
                if (target == null)
                {
                    target = (MsgsDocumentXmlObj.Msgs.Msg)get_store().add_element_user(msgQName);
                }
                target.set(msg);
            }
        }
        
        /**
         * Appends and returns a new empty "msg" element
         */
        @Override
        public MsgsDocumentXmlObj.Msgs.Msg addNewMsg()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MsgsDocumentXmlObj.Msgs.Msg target = null;
                // Appends a new empty msg on every call; after two calls getMsg still returns the
                // first one.
                target = (MsgsDocumentXmlObj.Msgs.Msg)get_store().add_element_user(msgQName);
                return target;
            }
        }
        /**
         * An XML msg.
         *
         * This is a complex type.
         */
        public static class MsgImpl extends XmlComplexContentImpl implements MsgsDocumentXmlObj.Msgs.Msg
        {
            private static final long serialVersionUID = 1L;
            
            public MsgImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Here attribute names a child element in the layout namespace, while id and name
             * below are unqualified XML attributes on msg itself.
             */
            private static final QName attributeQName = new QName("http://www.bravatro.com/glueframework/layout", "attribute");
            private static final QName idQName = new QName("", "id");
            private static final QName nameQName = new QName("", "name");
            
            
            /**
             * Gets array of all "attribute" elements
             */
            @Override
            public AttributeTypeXmlObj[] getAttributeArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Collects every attribute child into a list and then copies the entries into
                    // an array of matching size; with no children the result is an empty array,
                    // not null.
                    java.util.List<AttributeTypeXmlObj> targetList = new java.util.ArrayList<AttributeTypeXmlObj>();
                    get_store().find_all_element_users(attributeQName, targetList);
                    AttributeTypeXmlObj[] result = new AttributeTypeXmlObj[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }
            
            /**
             * Gets ith "attribute" element
             */
            @Override
            public AttributeTypeXmlObj getAttributeArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    AttributeTypeXmlObj target = null;
                    // A position with no child yields null, which is turned into
                    // IndexOutOfBoundsException; with three children the valid positions are 0 to
                    // 2, and i = 3 throws.
                    target = (AttributeTypeXmlObj)get_store().find_element_user(attributeQName, i);
                    if (target == null)
                    {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }
            
            /**
             * Returns number of "attribute" element
             */
            @Override
            public int sizeOfAttributeArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts the children directly in the store without building an array, which
                    // makes it the cheaper way to get the bound for index loops.
                    return get_store().count_elements(attributeQName);
                }
            }
            
            /**
             * Sets array of all "attribute" element
             */
            @Override
            public void setAttributeArray(AttributeTypeXmlObj[] attributeArray)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Delegates to the base class helper, which makes the attribute children match
                    // the given array with one child for each entry.
                    arraySetterHelper(attributeArray, attributeQName);
                }
            }
            
            /**
             * Sets ith "attribute" element
             */
            @Override
            public void setAttributeArray(int i, AttributeTypeXmlObj attribute)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    AttributeTypeXmlObj target = null;
                    // Only replaces an existing child: setting position 3 when there are three
                    // children throws instead of appending, so use addNewAttribute or
                    // insertNewAttribute to grow the sequence.
                    target = (AttributeTypeXmlObj)get_store().find_element_user(attributeQName, i);
                    if (target == null)
                    {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(attribute);
                }
            }
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "attribute" element
             */
            @Override
            public AttributeTypeXmlObj insertNewAttribute(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    AttributeTypeXmlObj target = null;
                    // Inserts a new empty child at position i and shifts the later ones: on
                    // children a, b, c, i = 1 gives a, new, b, c, and the caller fills the
                    // returned object through its setters.
                    target = (AttributeTypeXmlObj)get_store().insert_element_user(attributeQName, i);
                    return target;
                }
            }
            
            /**
             * Appends and returns a new empty value (as xml) as the last "attribute" element
             */
            @Override
            public AttributeTypeXmlObj addNewAttribute()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    AttributeTypeXmlObj target = null;
                    // Appends after the last attribute child, so on children a, b, c the new child
                    // sits at index 3.
                    target = (AttributeTypeXmlObj)get_store().add_element_user(attributeQName);
                    return target;
                }
            }
            
            /**
             * Removes the ith "attribute" element
             */
            @Override
            public void removeAttribute(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Later children move down one position, so an index taken before the call no
                    // longer points to the same element.
                    get_store().remove_element(attributeQName, i);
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
                    // The msg id is an unqualified string attribute, read like id on
                    // AttributeTypeXmlObjImpl: null when absent, otherwise its text.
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
                    // Returns the XmlString holder, or null when msg has no id attribute.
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
                    // Finds or creates the id attribute, so repeated calls keep a single id and
                    // the last value written wins.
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
                    // name is read the same way as id; unlike id, it can also be tested for and
                    // removed.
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
             * True if has "name" attribute
             */
            @Override
            public boolean isSetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Reports presence only, with no value conversion.
                    return get_store().find_attribute_user(nameQName) != null;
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
                    // Recreates the name attribute if unsetName removed it earlier; afterwards
                    // isSetName returns true.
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
             * Unsets the "name" attribute
             */
            @Override
            public void unsetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal isSetName is false and getName returns null until a setter
                    // adds the attribute again.
                    get_store().remove_attribute(nameQName);
                }
            }
        }
    }
}
