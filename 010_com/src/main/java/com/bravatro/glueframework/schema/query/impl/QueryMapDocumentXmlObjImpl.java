/*
 * Backs the query-map XML document with an XmlBeans store. The root class holds the queryMap
 * element. The nested QueryMapImpl holds its repeated query children and an optional desc
 * attribute. QueryImpl holds each query's string text plus its id, desc, resultType and isNamed
 * attributes. Every accessor follows one pattern: lock monitor(), call check_orphaned(), then read
 * or change the store under a fixed QName. Element lookups go by position and return null or throw
 * when nothing is there, while attribute lookups return null when the attribute is absent. Setters
 * reuse an existing node and create one only when none exists, but the add and insert methods
 * always create a new node.
 */
package com.bravatro.glueframework.schema.query.impl;

import com.bravatro.glueframework.schema.query.QueryMapDocumentXmlObj;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Root of the document: its only content accessors deal with the single queryMap child, and they
 * reach it through get_store() instead of through any field of their own.
 */
public class QueryMapDocumentXmlObjImpl extends XmlComplexContentImpl implements QueryMapDocumentXmlObj
{
    /**
     * Fixed at 1, so previously serialized instances still deserialize only while this value stays
     * the same.
     */
    private static final long serialVersionUID = 1L;
    
    public QueryMapDocumentXmlObjImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Elements are matched on both namespace URI and local name, so a queryMap in any other
     * namespace is not found and the getter returns null.
     */
    private static final QName QUERY_MAP_NAME = new QName("http://www.bravatro.com/glueframework/query", "queryMap");
    
    
    /**
     * Gets the "queryMap" element
     */
    public QueryMapDocumentXmlObj.QueryMap getQueryMap()
    {
        // Holding the object's monitor makes the lookup and any change one step for all threads
        // that lock the same monitor.
        synchronized (monitor())
        {
            // Fails before the store is touched if this object is no longer attached to a
            // document.
            check_orphaned();
            QueryMapDocumentXmlObj.QueryMap target = null;
            // Index 0 selects the first queryMap child, and the store yields null when there is
            // none.
            target = (QueryMapDocumentXmlObj.QueryMap)get_store().find_element_user(QUERY_MAP_NAME, 0);
            // An absent element comes back as null, not as an exception, so callers must check for
            // it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "queryMap" element
     */
    public void setQueryMap(QueryMapDocumentXmlObj.QueryMap queryMap)
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryMapDocumentXmlObj.QueryMap target = null;
            // Reuses the existing queryMap when there is one, so repeated calls overwrite that
            // element instead of adding more.
            target = (QueryMapDocumentXmlObj.QueryMap)get_store().find_element_user(QUERY_MAP_NAME, 0);
            if (target == null)
            {
                // Created only on the first set, when the document has no queryMap yet.
                target = (QueryMapDocumentXmlObj.QueryMap)get_store().add_element_user(QUERY_MAP_NAME);
            }
            // Writes the given value's content into the element that was found or created above.
            target.set(queryMap);
        }
    }
    
    /**
     * Appends and returns a new empty "queryMap" element
     */
    public QueryMapDocumentXmlObj.QueryMap addNewQueryMap()
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryMapDocumentXmlObj.QueryMap target = null;
            // Always appends, even if a queryMap already exists. Two calls leave two queryMap
            // children, and getQueryMap still returns the first one.
            target = (QueryMapDocumentXmlObj.QueryMap)get_store().add_element_user(QUERY_MAP_NAME);
            return target;
        }
    }
    /**
     * An XML queryMap.
     *
     * This is a complex type.
     */

    public static class QueryMapImpl extends XmlComplexContentImpl implements QueryMapDocumentXmlObj.QueryMap
    {
        /**
         * Fixed at 1, so previously serialized instances still deserialize only while this value
         * stays the same.
         */
        private static final long serialVersionUID = 1L;

        public QueryMapImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Query children are qualified with the same namespace as queryMap; a query in another
         * namespace is not counted, listed or found.
         */
        private static final QName QUERY_NAME = new QName("http://www.bravatro.com/glueframework/query", "query");
        /**
         * The empty namespace means desc is matched only as an unqualified attribute.
         */
        private static final QName DESC_NAME   = new QName("", "desc");


        /**
         * Gets array of all "query" elements
         */
        public QueryMapDocumentXmlObj.QueryMap.Query[] getQueryArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Collects every query child in document order into a temporary list.
                List targetList = new ArrayList();
                get_store().find_all_element_users(QUERY_NAME, targetList);
                // Sized to the list, so the result is never null: no children give an empty array,
                // and three children give an array of length 3.
                QueryMapDocumentXmlObj.QueryMap.Query[] result = new QueryMapDocumentXmlObj.QueryMap.Query[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "query" element
         */
        public QueryMapDocumentXmlObj.QueryMap.Query getQueryArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                QueryMapDocumentXmlObj.QueryMap.Query target = null;
                // Looks up the child by position. An index past the end yields null; for example,
                // with 2 queries, i = 2 finds nothing.
                target = (QueryMapDocumentXmlObj.QueryMap.Query)get_store().find_element_user(QUERY_NAME, i);
                if (target == null)
                {
                    // Turns a missing position into an exception, so this getter never returns
                    // null.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "query" element
         */
        public int sizeOfQueryArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts only children that match QUERY_NAME, so it agrees with the length of
                // getQueryArray().
                return get_store().count_elements(QUERY_NAME);
            }
        }

        /**
         * Sets array of all "query" element
         */
        public void setQueryArray(QueryMapDocumentXmlObj.QueryMap.Query[] queryArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces all existing query children with the array's entries, in the array's
                // order.
                arraySetterHelper(queryArray, QUERY_NAME);
            }
        }

        /**
         * Sets ith "query" element
         */
        public void setQueryArray(int i, QueryMapDocumentXmlObj.QueryMap.Query query)
        {
            synchronized (monitor())
            {
                check_orphaned();
                QueryMapDocumentXmlObj.QueryMap.Query target = null;
                // Unlike setQueryMap, this setter never creates a child; the position must already
                // exist.
                target = (QueryMapDocumentXmlObj.QueryMap.Query)get_store().find_element_user(QUERY_NAME, i);
                if (target == null)
                {
                    // An out-of-range index fails here, before anything is written.
                    throw new IndexOutOfBoundsException();
                }
                // Writes the given query's content into the child at position i.
                target.set(query);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "query" element
         */
        public QueryMapDocumentXmlObj.QueryMap.Query insertNewQuery(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                QueryMapDocumentXmlObj.QueryMap.Query target = null;
                // Places a new empty query at position i and shifts later ones back; inserting at
                // 0 with 2 existing makes the old ones positions 1 and 2.
                target = (QueryMapDocumentXmlObj.QueryMap.Query)get_store().insert_element_user(QUERY_NAME, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "query" element
         */
        public QueryMapDocumentXmlObj.QueryMap.Query addNewQuery()
        {
            synchronized (monitor())
            {
                check_orphaned();
                QueryMapDocumentXmlObj.QueryMap.Query target = null;
                // The new child goes last, so its index equals the size before the call.
                target = (QueryMapDocumentXmlObj.QueryMap.Query)get_store().add_element_user(QUERY_NAME);
                return target;
            }
        }

        /**
         * Removes the ith "query" element
         */
        public void removeQuery(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later query children move down one position after the removal.
                get_store().remove_element(QUERY_NAME, i);
            }
        }

        /**
         * Gets the "desc" attribute
         */
        public java.lang.String getDesc()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the unqualified desc attribute on this queryMap element only; each
                // query's own desc is separate.
                target = (SimpleValue)get_store().find_attribute_user(DESC_NAME);
                if (target == null)
                {
                    // An absent attribute reads as null, so callers must check for null before
                    // using the value.
                    return null;
                }
                // Returns the attribute's text as a plain Java string.
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "desc" attribute
         */
        public org.apache.xmlbeans.XmlString xgetDesc()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the typed attribute node itself, or null when the attribute is absent.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DESC_NAME);
                return target;
            }
        }

        /**
         * True if has "desc" attribute
         */
        public boolean isSetDesc()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test only: it tells an absent attribute apart from one that exists,
                // whatever its value.
                return get_store().find_attribute_user(DESC_NAME) != null;
            }
        }

        /**
         * Sets the "desc" attribute
         */
        public void setDesc(java.lang.String desc)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: an existing attribute is overwritten, and a missing one is added
                // first.
                target = (SimpleValue)get_store().find_attribute_user(DESC_NAME);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(DESC_NAME);
                }
                // Stores the plain string as the attribute's text.
                target.setStringValue(desc);
            }
        }

        /**
         * Sets (as xml) the "desc" attribute
         */
        public void xsetDesc(org.apache.xmlbeans.XmlString desc)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Same find-or-create step as setDesc, but the value arrives as an XmlString node.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DESC_NAME);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(DESC_NAME);
                }
                // Writes the given XmlString's content into the attribute found or created above.
                target.set(desc);
            }
        }

        /**
         * Unsets the "desc" attribute
         */
        public void unsetDesc()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal getDesc returns null and isSetDesc returns false.
                get_store().remove_attribute(DESC_NAME);
            }
        }
        /**
         * An XML query.
         *
         * This is a restriction on type http://www.w3.org/2001/XMLSchema:string.
         */

        public static class QueryImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements QueryMapDocumentXmlObj.QueryMap.Query
        {
            /**
             * Fixed at 1, so previously serialized instances still deserialize only while this
             * value stays the same.
             */
            private static final long serialVersionUID = 1L;

            /**
             * The public constructor always passes true as the superclass flag.
             */
            public QueryImpl(SchemaType sType)
            {
                super(sType, true);
            }

            /**
             * Lets a subclass choose the flag that is passed on unchanged to the superclass.
             */
            protected QueryImpl(SchemaType sType, boolean b)
            {
                super(sType, b);
            }

            /**
             * All four attribute names have an empty namespace, so only unqualified attributes
             * match.
             */
            private static final QName ID_NAME = new QName("", "id");
            /**
             * A private copy kept apart from QueryMapImpl's constant, so it applies to the desc
             * attribute of each query element.
             */
            private static final QName DESC_NAME   = new QName("", "desc");
            private static final QName RESULT_TYPE_NAME  = new QName("", "resultType");
            private static final QName IS_NAMED_NAME    = new QName("", "isNamed");


            /**
             * Gets the "id" attribute
             */
            public java.lang.String getId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up id on this query element; there is no isSet or unset pair for it,
                    // so presence is told only by a null result.
                    target = (SimpleValue)get_store().find_attribute_user(ID_NAME);
                    if (target == null)
                    {
                        // A missing id reads as null.
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "id" attribute
             */
            public org.apache.xmlbeans.XmlString xgetId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Returns the typed id node, or null when the attribute is absent.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID_NAME);
                    return target;
                }
            }

            /**
             * Sets the "id" attribute
             */
            public void setId(java.lang.String id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create: once added, id can be changed through this type but not
                    // removed.
                    target = (SimpleValue)get_store().find_attribute_user(ID_NAME);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(ID_NAME);
                    }
                    target.setStringValue(id);
                }
            }

            /**
             * Sets (as xml) the "id" attribute
             */
            public void xsetId(org.apache.xmlbeans.XmlString id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Same find-or-create step as setId, but the value arrives as an XmlString
                    // node.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID_NAME);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ID_NAME);
                    }
                    target.set(id);
                }
            }
            
            /**
             * Gets the "desc" attribute
             */
            public java.lang.String getDesc()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Reads this query's own desc, which is independent of the desc on the
                    // enclosing queryMap.
                    target = (SimpleValue)get_store().find_attribute_user(DESC_NAME);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "desc" attribute
             */
            public org.apache.xmlbeans.XmlString xgetDesc()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Returns the typed desc node, or null when the attribute is absent.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DESC_NAME);
                    return target;
                }
            }

            /**
             * True if has "desc" attribute
             */
            public boolean isSetDesc()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Tells an absent desc apart from one that is present.
                    return get_store().find_attribute_user(DESC_NAME) != null;
                }
            }

            /**
             * Sets the "desc" attribute
             */
            public void setDesc(java.lang.String desc)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create, so repeated calls overwrite a single attribute instead of
                    // adding more.
                    target = (SimpleValue)get_store().find_attribute_user(DESC_NAME);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(DESC_NAME);
                    }
                    target.setStringValue(desc);
                }
            }

            /**
             * Sets (as xml) the "desc" attribute
             */
            public void xsetDesc(org.apache.xmlbeans.XmlString desc)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Same find-or-create step as setDesc, with the value taken from an XmlString
                    // node.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DESC_NAME);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(DESC_NAME);
                    }
                    target.set(desc);
                }
            }

            /**
             * Unsets the "desc" attribute
             */
            public void unsetDesc()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal getDesc returns null and isSetDesc returns false.
                    get_store().remove_attribute(DESC_NAME);
                }
            }

            /**
             * Gets the "resultType" attribute
             */
            public java.lang.String getResultType()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up the optional resultType attribute and returns null when it is
                    // absent.
                    target = (SimpleValue)get_store().find_attribute_user(RESULT_TYPE_NAME);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "resultType" attribute
             */
            public org.apache.xmlbeans.XmlString xgetResultType()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Returns the typed resultType node, or null when the attribute is absent.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RESULT_TYPE_NAME);
                    return target;
                }
            }

            /**
             * True if has "resultType" attribute
             */
            public boolean isSetResultType()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Tells an absent resultType apart from one that is present.
                    return get_store().find_attribute_user(RESULT_TYPE_NAME) != null;
                }
            }

            /**
             * Sets the "resultType" attribute
             */
            public void setResultType(java.lang.String resultType)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create: an existing resultType is overwritten, and a missing one is
                    // added first.
                    target = (SimpleValue)get_store().find_attribute_user(RESULT_TYPE_NAME);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(RESULT_TYPE_NAME);
                    }
                    target.setStringValue(resultType);
                }
            }

            /**
             * Sets (as xml) the "resultType" attribute
             */
            public void xsetResultType(org.apache.xmlbeans.XmlString resultType)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Same find-or-create step as setResultType, with the value taken from an
                    // XmlString node.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RESULT_TYPE_NAME);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(RESULT_TYPE_NAME);
                    }
                    target.set(resultType);
                }
            }

            /**
             * Unsets the "resultType" attribute
             */
            public void unsetResultType()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal getResultType returns null and isSetResultType returns false.
                    get_store().remove_attribute(RESULT_TYPE_NAME);
                }
            }

            /**
             * Gets the "isNamed" attribute
             */
            public boolean getIsNamed()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up the optional isNamed attribute.
                    target = (SimpleValue)get_store().find_attribute_user(IS_NAMED_NAME);
                    if (target == null)
                    {
                        // An absent isNamed reads as false, so it looks the same as an explicit
                        // false; use isSetIsNamed to tell the two apart.
                        return false;
                    }
                    // Converts the attribute's text to a boolean value.
                    return target.getBooleanValue();
                }
            }

            /**
             * Gets (as xml) the "isNamed" attribute
             */
            public org.apache.xmlbeans.XmlBoolean xgetIsNamed()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlBoolean target = null;
                    // Returns the typed boolean node, or null when the attribute is absent.
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(IS_NAMED_NAME);
                    return target;
                }
            }

            /**
             * True if has "isNamed" attribute
             */
            public boolean isSetIsNamed()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Presence test: the only way to tell a missing isNamed from one that is
                    // explicitly false.
                    return get_store().find_attribute_user(IS_NAMED_NAME) != null;
                }
            }

            /**
             * Sets the "isNamed" attribute
             */
            public void setIsNamed(boolean isNamed)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create, so the attribute appears even when the value written is
                    // false.
                    target = (SimpleValue)get_store().find_attribute_user(IS_NAMED_NAME);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(IS_NAMED_NAME);
                    }
                    // Stores the primitive value as the attribute's boolean text.
                    target.setBooleanValue(isNamed);
                }
            }

            /**
             * Sets (as xml) the "isNamed" attribute
             */
            public void xsetIsNamed(org.apache.xmlbeans.XmlBoolean isNamed)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlBoolean target = null;
                    // Same find-or-create step as setIsNamed, with the value taken from an
                    // XmlBoolean node.
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(IS_NAMED_NAME);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(IS_NAMED_NAME);
                    }
                    // Writes the given XmlBoolean's content into the attribute found or created
                    // above.
                    target.set(isNamed);
                }
            }

            /**
             * Unsets the "isNamed" attribute
             */
            public void unsetIsNamed()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal getIsNamed falls back to false and isSetIsNamed returns false.
                    get_store().remove_attribute(IS_NAMED_NAME);
                }
            }
        }
    }
}
