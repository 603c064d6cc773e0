/*
 * Binds the root "glue-eclise-config" element of the plugin config namespace to typed accessors
 * over an XMLBeans store. The outer class reads, replaces or appends that root element, and the
 * nested class does the same for its "activities" and "common" children. Every accessor locks the
 * store's monitor and checks that the object is still attached with check_orphaned. It then uses
 * find_element_user to reach the first matching child, or add_element_user to append one. Getters
 * return null when the child is absent, setters create the child on demand before copying the
 * given value in, and addNew methods append even if a child already exists.
 */
package com.bravatro.glueframework.schema.plugin.config.impl;

import com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class GlueEcliseConfigDocumentXmlObjImpl extends XmlComplexContentImpl implements GlueEcliseConfigDocumentXmlObj {
	private static final long serialVersionUID = 1L;

	/**
	 * Passes the schema type up to XmlComplexContentImpl, which ties this object to that type for
	 * lookups and validation.
	 */
	public GlueEcliseConfigDocumentXmlObjImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified name of the root element; its namespace URI is the same one GlueConfigParser
     * substitutes for documents written without a namespace, so both must change together or
     * lookups find nothing.
     */
    private static final javax.xml.namespace.QName GLUE_ECLISE_CONFIG$0
        = new javax.xml.namespace.QName("http://www.bravatro.com/glueframework/plugin/config", "glue-eclise-config");
    
    
    
    /**
     * Gets the "glue-eclise-config" element
     */
    public com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig getGlueEcliseConfig()
    {
        // Holding the monitor keeps the find and the read atomic against other threads working on
        // the same store.
        synchronized (monitor())
        {
            check_orphaned();
            com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig target = null;
            // Index 0 selects the first matching child; find_element_user yields null when there
            // is none, which the getter passes straight to the caller.
            target = (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig)get_store().find_element_user(GLUE_ECLISE_CONFIG$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "glue-eclise-config" element
     */
    public void setGlueEcliseConfig(com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig glueEcliseConfig)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig target = null;
            target = (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig)get_store().find_element_user(GLUE_ECLISE_CONFIG$0, 0);
            // A missing element is appended first, so setting on an empty document works instead
            // of failing.
            if (target == null)
            {
                target = (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig)get_store().add_element_user(GLUE_ECLISE_CONFIG$0);
            }
            // set copies the content of the argument into the element held by the store, so later
            // changes to the argument object are not reflected here.
            target.set(glueEcliseConfig);
        }
    }
    
    /**
     * Appends and returns a new empty "glue-eclise-config" element
     */
    public com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig addNewGlueEcliseConfig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig target = null;
            // add_element_user always appends, so after two calls the getter still returns the
            // first element, not the newest.
            target = (com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig)get_store().add_element_user(GLUE_ECLISE_CONFIG$0);
            return target;
        }
    }
    
    /**
     * An XML glue-eclise-config element.
     *
     * This is a complex type.
     */
    public static class GlueEcliseConfigImpl extends XmlComplexContentImpl implements com.bravatro.glueframework.schema.plugin.config.GlueEcliseConfigDocumentXmlObj.GlueEcliseConfig
    {
		private static final long serialVersionUID = 1L;

		public GlueEcliseConfigImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Names of the two child elements; the getters and setters below look children up by these
         * names, not by position.
         */
        private static final javax.xml.namespace.QName ACTIVITIES$0 
            = new javax.xml.namespace.QName("http://www.bravatro.com/glueframework/plugin/config", "activities");
        private static final javax.xml.namespace.QName COMMON$2 
            = new javax.xml.namespace.QName("http://www.bravatro.com/glueframework/plugin/config", "common");
        
        
        /**
         * Gets the "activities" element
         */
        public com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj getActivities()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj target = null;
                // First "activities" child or null; the parser reads this result and walks its
                // activity array.
                target = (com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj)get_store().find_element_user(ACTIVITIES$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "activities" element
         */
        public void setActivities(com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj activities)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj target = null;
                target = (com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj)get_store().find_element_user(ACTIVITIES$0, 0);
                // As with the root, a missing "activities" child is created before its content is
                // replaced.
                if (target == null)
                {
                    target = (com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj)get_store().add_element_user(ACTIVITIES$0);
                }
                target.set(activities);
            }
        }
        
        /**
         * Appends and returns a new empty "activities" element
         */
        public com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj addNewActivities()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj target = null;
                // Appends a further "activities" child even when one exists; getActivities keeps
                // returning the earlier one.
                target = (com.bravatro.glueframework.schema.plugin.config.ActivitiesTypeXmlObj)get_store().add_element_user(ACTIVITIES$0);
                return target;
            }
        }
        
        /**
         * Gets the "common" element
         */
        public com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj getCommon()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj target = null;
                // First "common" child or null; the parser reads its document, service, query,
                // classGenerator and activityTemplate parts from it.
                target = (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj)get_store().find_element_user(COMMON$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "common" element
         */
        public void setCommon(com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj common)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj target = null;
                target = (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj)get_store().find_element_user(COMMON$2, 0);
                // Reuses an existing "common" child so that setting twice replaces content rather
                // than adding a second element.
                if (target == null)
                {
                    target = (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj)get_store().add_element_user(COMMON$2);
                }
                target.set(common);
            }
        }
        
        /**
         * Appends and returns a new empty "common" element
         */
        public com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj addNewCommon()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj target = null;
                // Unlike setCommon, this never looks for an existing child and returns the freshly
                // appended, empty element.
                target = (com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj)get_store().add_element_user(COMMON$2);
                return target;
            }
        }
    }
}
