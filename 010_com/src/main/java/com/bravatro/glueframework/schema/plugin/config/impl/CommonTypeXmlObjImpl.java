/*
 * Maps a plugin configuration XML element onto Java objects through the Apache XmlBeans store. The
 * outer type gives access to at most one each of the document, service, query and class-generator
 * children, plus a text activity-template child, and four nested classes reach those children's
 * own elements. Every accessor takes the same path: lock monitor(), call check_orphaned(), then
 * find, add, insert or remove child elements in get_store() by qualified name. No field caches a
 * value, so the XML tree is the only state. Single-valued getters read only the first matching
 * child and return null when it is missing, while setters reuse that child or append one before
 * writing.
 */
package com.bravatro.glueframework.schema.plugin.config.impl;

import com.bravatro.glueframework.schema.plugin.config.CommonTypeXmlObj;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML type(commonType).
 *
 * This is a complex type.
 */
public class CommonTypeXmlObjImpl extends XmlComplexContentImpl implements CommonTypeXmlObj {
    private static final long serialVersionUID = 1L;

    /**
     * Passes the schema type to XmlComplexContentImpl, which binds this object to it. No instance
     * field is set because every value is read from and written to the backing store on demand.
     */
    public CommonTypeXmlObjImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified names used as lookup keys in the store. All five use one shared namespace URI and
     * differ only in local name, so a child with the same local name in another namespace is not
     * matched by these keys.
     */
    private static final QName DOCUMENT$0 = new QName("http://www.bravatro.com/glueframework/plugin/config", "document");
    private static final QName SERVICE$2 = new QName("http://www.bravatro.com/glueframework/plugin/config", "service");
    private static final QName QUERY$4 = new QName("http://www.bravatro.com/glueframework/plugin/config", "query");
    /**
     * The local name keeps its hyphen, so the key must equal the element name written in the XML,
     * not the Java-style accessor name.
     */
    private static final QName CLASSGENERATOR$6 = new QName("http://www.bravatro.com/glueframework/plugin/config", "class-generator");
    private static final QName ACTIVITYTEMPLATE$8 = new QName("http://www.bravatro.com/glueframework/plugin/config", "activity-template");

    /**
     * Gets the "document" element
     */
    public CommonTypeXmlObj.Document getDocument() {
        // Holding the monitor makes the orphan check and the store lookup one step for every
        // thread that locks the same monitor object.
        synchronized (monitor()) {
            // Runs before the store is touched, so use of an object that has been removed from its
            // tree is rejected here instead of reading detached data.
            check_orphaned();
            CommonTypeXmlObj.Document target = null;
            // Index 0 selects the first document child; if the XML holds several, this getter
            // ignores all but the first.
            target = (CommonTypeXmlObj.Document) get_store().find_element_user(DOCUMENT$0, 0);
            // Yields the found element, or null when there is no document child, so callers must
            // test for null before calling its getters.
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "document" element
     */
    public void setDocument(CommonTypeXmlObj.Document document) {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Document target = null;
            // Reuses the first existing document child, so calling setDocument twice overwrites
            // one element rather than adding a sibling.
            target = (CommonTypeXmlObj.Document) get_store().find_element_user(DOCUMENT$0, 0);
            if (target == null) {
                // Reached only when no document child exists; after this branch one is present at
                // index 0 for the write below and for later getDocument calls.
                target = (CommonTypeXmlObj.Document) get_store().add_element_user(DOCUMENT$0);
            }
            // Writes the argument's content into the stored element; the argument object is not
            // attached to the tree itself.
            target.set(document);
        }
    }

    /**
     * Appends and returns a new empty "document" element
     */
    public CommonTypeXmlObj.Document addNewDocument() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Document target = null;
            // Unlike setDocument, this appends unconditionally: if a document child already
            // exists, a second one is created and getDocument still returns the first.
            target = (CommonTypeXmlObj.Document) get_store().add_element_user(DOCUMENT$0);
            // The returned element sits in the tree, so the caller fills it through its own
            // setters, for example setFileType, and those values appear in this object's XML.
            return target;
        }
    }

    /**
     * Gets the "service" element
     */
    public CommonTypeXmlObj.Service getService() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Service target = null;
            // Same first-match lookup as getDocument, keyed by the service name; the Service
            // returned here exposes only a file-type value.
            target = (CommonTypeXmlObj.Service) get_store().find_element_user(SERVICE$2, 0);
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "service" element
     */
    public void setService(CommonTypeXmlObj.Service service) {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Service target = null;
            // Looks for an existing service child first so that the write below replaces it
            // instead of adding a second service element.
            target = (CommonTypeXmlObj.Service) get_store().find_element_user(SERVICE$2, 0);
            if (target == null) {
                target = (CommonTypeXmlObj.Service) get_store().add_element_user(SERVICE$2);
            }
            // The argument's content replaces the stored service element's content, including its
            // file-type child.
            target.set(service);
        }
    }

    /**
     * Appends and returns a new empty "service" element
     */
    public CommonTypeXmlObj.Service addNewService() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Service target = null;
            // Appends a fresh service child on every call; it is the one getService returns only
            // when no service child existed before.
            target = (CommonTypeXmlObj.Service) get_store().add_element_user(SERVICE$2);
            return target;
        }
    }

    /**
     * Gets the "query" element
     */
    public CommonTypeXmlObj.Query getQuery() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Query target = null;
            // Query and service are separate keys even though both nested types hold only a
            // file-type value, so setting one never fills the other.
            target = (CommonTypeXmlObj.Query) get_store().find_element_user(QUERY$4, 0);
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "query" element
     */
    public void setQuery(CommonTypeXmlObj.Query query) {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Query target = null;
            // Create-on-demand lookup: with no query child present, the branch below appends one;
            // with one present it is reused.
            target = (CommonTypeXmlObj.Query) get_store().find_element_user(QUERY$4, 0);
            if (target == null) {
                target = (CommonTypeXmlObj.Query) get_store().add_element_user(QUERY$4);
            }
            target.set(query);
        }
    }

    /**
     * Appends and returns a new empty "query" element
     */
    public CommonTypeXmlObj.Query addNewQuery() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.Query target = null;
            // Returns a new empty query element appended after any existing ones; its file-type
            // stays unset until the caller writes it.
            target = (CommonTypeXmlObj.Query) get_store().add_element_user(QUERY$4);
            return target;
        }
    }

    /**
     * Gets the "class-generator" element
     */
    public CommonTypeXmlObj.ClassGenerator getClassGenerator() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.ClassGenerator target = null;
            // A null result means no class-generator child exists, which differs from one that
            // exists with an empty exclude-package list.
            target = (CommonTypeXmlObj.ClassGenerator) get_store().find_element_user(CLASSGENERATOR$6, 0);
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "class-generator" element
     */
    public void setClassGenerator(CommonTypeXmlObj.ClassGenerator classGenerator) {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.ClassGenerator target = null;
            // Finds the first class-generator child so that only that one is replaced; any later
            // class-generator siblings keep their content.
            target = (CommonTypeXmlObj.ClassGenerator) get_store().find_element_user(CLASSGENERATOR$6, 0);
            if (target == null) {
                target = (CommonTypeXmlObj.ClassGenerator) get_store().add_element_user(CLASSGENERATOR$6);
            }
            // Replaces the stored element's content, including its whole exclude-package list,
            // with the argument's content rather than merging the two lists.
            target.set(classGenerator);
        }
    }

    /**
     * Appends and returns a new empty "class-generator" element
     */
    public CommonTypeXmlObj.ClassGenerator addNewClassGenerator() {
        synchronized (monitor()) {
            check_orphaned();
            CommonTypeXmlObj.ClassGenerator target = null;
            // Appends a new class-generator child with no exclude-package entries; entries are
            // then added through addExcludePackage or insertExcludePackage on the returned object.
            target = (CommonTypeXmlObj.ClassGenerator) get_store().add_element_user(CLASSGENERATOR$6);
            return target;
        }
    }

    /**
     * Gets the "activity-template" element
     */
    public java.lang.String getActivityTemplate() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Cast to SimpleValue because activity-template is a text-only element, read as a
            // string rather than as a nested object.
            target = (SimpleValue) get_store().find_element_user(ACTIVITYTEMPLATE$8, 0);
            // A missing element gives null, while a present element gives its text, so callers can
            // tell an absent template from a present one.
            return (target == null) ? null : target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "activity-template" element
     */
    public XmlString xgetActivityTemplate() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the XmlString element object rather than its text, so the caller can work
            // with it as XML; null when the child is missing.
            target = (XmlString) get_store().find_element_user(ACTIVITYTEMPLATE$8, 0);
            return target;
        }
    }

    /**
     * Sets the "activity-template" element
     */
    public void setActivityTemplate(java.lang.String activityTemplate) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Uses the first activity-template child if there is one; otherwise the next line
            // appends it, so a single setter call always leaves a child to write into.
            target = (SimpleValue) get_store().find_element_user(ACTIVITYTEMPLATE$8, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(ACTIVITYTEMPLATE$8);
            }
            // After this, getActivityTemplate returns the same string, since both read and write
            // the text of the child at index 0.
            target.setStringValue(activityTemplate);
        }
    }

    /**
     * Sets (as xml) the "activity-template" element
     */
    public void xsetActivityTemplate(XmlString activityTemplate) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ACTIVITYTEMPLATE$8, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(ACTIVITYTEMPLATE$8);
            }
            // Typed counterpart of setActivityTemplate: the XmlString's content is written into
            // the stored element instead of a plain string.
            target.set(activityTemplate);
        }
    }

    /**
     * An XML document(document).
     *
     * This is a complex type.
     */
    public static class DocumentImpl extends XmlComplexContentImpl implements CommonTypeXmlObj.Document {
        private static final long serialVersionUID = 1L;

        /**
         * Binds the object to its schema type; like the outer type it holds no value fields, and
         * each of its nine text children is read and written through the store.
         */
        public DocumentImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Nine keys, one per text child, in the same namespace as the outer keys. file-type is
         * declared again in ServiceImpl and QueryImpl because each class looks up only its own
         * children.
         */
        private static final QName FILETYPE$0 = new QName("http://www.bravatro.com/glueframework/plugin/config", "file-type");
        private static final QName PROJECTNAME$2 = new QName("http://www.bravatro.com/glueframework/plugin/config", "project-name");
        private static final QName PHASE$4 = new QName("http://www.bravatro.com/glueframework/plugin/config", "phase");
        private static final QName TASKNAME$6 = new QName("http://www.bravatro.com/glueframework/plugin/config", "task-name");
        private static final QName SERVICEID$8 = new QName("http://www.bravatro.com/glueframework/plugin/config", "service-id");
        /**
         * current-date is kept as plain XmlString text like the other keys; this class does no
         * date parsing or format check on it.
         */
        private static final QName CURRENTDATE$10 = new QName("http://www.bravatro.com/glueframework/plugin/config", "current-date");
        private static final QName SERVICEBRIEF$12 = new QName("http://www.bravatro.com/glueframework/plugin/config", "service-brief");
        private static final QName ACTIVITYSUBJECT$14 = new QName("http://www.bravatro.com/glueframework/plugin/config", "activity-subject");
        private static final QName ACTIVITYDESCRIPTION$16 = new QName("http://www.bravatro.com/glueframework/plugin/config", "activity-description");

        /**
         * Gets the "file-type" element
         */
        public java.lang.String getFileType() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // The store lookup is scoped to this document element, so a file-type under a
                // service or query sibling is never returned here.
                target = (SimpleValue) get_store().find_element_user(FILETYPE$0, 0);
                // Missing element yields null, so a document whose XML omits file-type reads as
                // null, not as an empty string.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "file-type" element
         */
        public XmlString xgetFileType() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Same first-match lookup as getFileType but returns the element itself, which
                // lets the caller read or change it as an XmlString.
                target = (XmlString) get_store().find_element_user(FILETYPE$0, 0);
                return target;
            }
        }

        /**
         * Sets the "file-type" element
         */
        public void setFileType(java.lang.String fileType) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // First-match lookup: an existing file-type child is overwritten in place rather
                // than joined by another.
                target = (SimpleValue) get_store().find_element_user(FILETYPE$0, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(FILETYPE$0);
                }
                // Text is written only into the child at index 0, so any further file-type
                // children in the XML keep their old values.
                target.setStringValue(fileType);
            }
        }

        /**
         * Sets (as xml) the "file-type" element
         */
        public void xsetFileType(XmlString fileType) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(FILETYPE$0, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(FILETYPE$0);
                }
                // Writes the XmlString's content into the first file-type child, created above
                // when it was missing.
                target.set(fileType);
            }
        }

        /**
         * Gets the "project-name" element
         */
        public java.lang.String getProjectName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PROJECTNAME$2, 0);
                // Same read path as getFileType, keyed by project-name: first child's text, or
                // null when the element is missing.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "project-name" element
         */
        public XmlString xgetProjectName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // The returned XmlString belongs to this document's tree and is null when
                // project-name is missing.
                target = (XmlString) get_store().find_element_user(PROJECTNAME$2, 0);
                return target;
            }
        }

        /**
         * Sets the "project-name" element
         */
        public void setProjectName(java.lang.String projectName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PROJECTNAME$2, 0);
                if (target == null) {
                    // Creation happens at most once per call and only when the lookup found
                    // nothing, so repeated setProjectName calls keep a single project-name
                    // element.
                    target = (SimpleValue) get_store().add_element_user(PROJECTNAME$2);
                }
                target.setStringValue(projectName);
            }
        }

        /**
         * Sets (as xml) the "project-name" element
         */
        public void xsetProjectName(XmlString projectName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PROJECTNAME$2, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(PROJECTNAME$2);
                }
                // The XmlString form writes the argument's content; the string form above writes
                // through setStringValue instead.
                target.set(projectName);
            }
        }

        /**
         * Gets the "phase" element
         */
        public java.lang.String getPhase() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PHASE$4, 0);
                // Phase is returned exactly as stored; this class applies no check on which phase
                // values are allowed.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "phase" element
         */
        public XmlString xgetPhase() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PHASE$4, 0);
                return target;
            }
        }

        /**
         * Sets the "phase" element
         */
        public void setPhase(java.lang.String phase) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PHASE$4, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(PHASE$4);
                }
                // Calling setPhase twice with the same string leaves the XML unchanged after the
                // first call: the second finds the element created earlier and rewrites the same
                // text.
                target.setStringValue(phase);
            }
        }

        /**
         * Sets (as xml) the "phase" element
         */
        public void xsetPhase(XmlString phase) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PHASE$4, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(PHASE$4);
                }
                // Writes into the first phase child, which the branch above guarantees exists by
                // this point.
                target.set(phase);
            }
        }

        /**
         * Gets the "task-name" element
         */
        public java.lang.String getTaskName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(TASKNAME$6, 0);
                // Returns the first task-name child's text or null; reading a value never creates
                // an element.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "task-name" element
         */
        public XmlString xgetTaskName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(TASKNAME$6, 0);
                return target;
            }
        }

        /**
         * Sets the "task-name" element
         */
        public void setTaskName(java.lang.String taskName) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(TASKNAME$6, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(TASKNAME$6);
                }
                // Since getters never create elements, a task-name child appears in the XML only
                // after a setter or xsetter runs.
                target.setStringValue(taskName);
            }
        }

        /**
         * Sets (as xml) the "task-name" element
         */
        public void xsetTaskName(XmlString taskName) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(TASKNAME$6, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(TASKNAME$6);
                }
                // Same create-then-write order as setTaskName: the child must exist before its
                // content can be set.
                target.set(taskName);
            }
        }

        /**
         * Gets the "service-id" element
         */
        public java.lang.String getServiceId() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(SERVICEID$8, 0);
                // Reads only this document element's service-id child; the outer type's service
                // element is a different node and is not consulted.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "service-id" element
         */
        public XmlString xgetServiceId() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(SERVICEID$8, 0);
                return target;
            }
        }

        /**
         * Sets the "service-id" element
         */
        public void setServiceId(java.lang.String serviceId) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(SERVICEID$8, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(SERVICEID$8);
                }
                // Changes only this document element's service-id text; no other element of the
                // outer type is touched.
                target.setStringValue(serviceId);
            }
        }

        /**
         * Sets (as xml) the "service-id" element
         */
        public void xsetServiceId(XmlString serviceId) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(SERVICEID$8, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(SERVICEID$8);
                }
                target.set(serviceId);
            }
        }

        /**
         * Gets the "current-date" element
         */
        public java.lang.String getCurrentDate() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(CURRENTDATE$10, 0);
                // Returns the stored text unchanged, so any date format is the caller's concern.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "current-date" element
         */
        public XmlString xgetCurrentDate() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Provides current-date as an XmlString element, or null when the child is
                // missing.
                target = (XmlString) get_store().find_element_user(CURRENTDATE$10, 0);
                return target;
            }
        }

        /**
         * Sets the "current-date" element
         */
        public void setCurrentDate(java.lang.String currentDate) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(CURRENTDATE$10, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(CURRENTDATE$10);
                }
                // Whatever string is passed is stored as-is; no date conversion happens on the way
                // in.
                target.setStringValue(currentDate);
            }
        }

        /**
         * Sets (as xml) the "current-date" element
         */
        public void xsetCurrentDate(XmlString currentDate) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(CURRENTDATE$10, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(CURRENTDATE$10);
                }
                target.set(currentDate);
            }
        }

        /**
         * Gets the "service-brief" element
         */
        public java.lang.String getServiceBrief() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(SERVICEBRIEF$12, 0);
                // First-match read of service-brief, with null when the child is missing.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "service-brief" element
         */
        public XmlString xgetServiceBrief() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(SERVICEBRIEF$12, 0);
                return target;
            }
        }

        /**
         * Sets the "service-brief" element
         */
        public void setServiceBrief(java.lang.String serviceBrief) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(SERVICEBRIEF$12, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(SERVICEBRIEF$12);
                }
                // Writes the brief text into the child found or appended above; any earlier text
                // of that child is replaced.
                target.setStringValue(serviceBrief);
            }
        }

        /**
         * Sets (as xml) the "service-brief" element
         */
        public void xsetServiceBrief(XmlString serviceBrief) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(SERVICEBRIEF$12, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(SERVICEBRIEF$12);
                }
                target.set(serviceBrief);
            }
        }

        /**
         * Gets the "activity-subject" element
         */
        public java.lang.String getActivitySubject() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ACTIVITYSUBJECT$14, 0);
                // First-match read of activity-subject, null when it is missing.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "activity-subject" element
         */
        public XmlString xgetActivitySubject() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ACTIVITYSUBJECT$14, 0);
                return target;
            }
        }

        /**
         * Sets the "activity-subject" element
         */
        public void setActivitySubject(java.lang.String activitySubject) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ACTIVITYSUBJECT$14, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ACTIVITYSUBJECT$14);
                }
                // Replaces the subject text of the first activity-subject child, appending that
                // child first when this document element has none.
                target.setStringValue(activitySubject);
            }
        }

        /**
         * Sets (as xml) the "activity-subject" element
         */
        public void xsetActivitySubject(XmlString activitySubject) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ACTIVITYSUBJECT$14, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ACTIVITYSUBJECT$14);
                }
                target.set(activitySubject);
            }
        }

        /**
         * Gets the "activity-description" element
         */
        public java.lang.String getActivityDescription() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ACTIVITYDESCRIPTION$16, 0);
                // Last of the nine text keys, read the same way: first matching child's text or
                // null.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "activity-description" element
         */
        public XmlString xgetActivityDescription() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ACTIVITYDESCRIPTION$16, 0);
                return target;
            }
        }

        /**
         * Sets the "activity-description" element
         */
        public void setActivityDescription(java.lang.String activityDescription) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ACTIVITYDESCRIPTION$16, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ACTIVITYDESCRIPTION$16);
                }
                // Write order matters: the element is found or appended first, then its text is
                // set, so this call never fails for lack of an element.
                target.setStringValue(activityDescription);
            }
        }

        /**
         * Sets (as xml) the "activity-description" element
         */
        public void xsetActivityDescription(XmlString activityDescription) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ACTIVITYDESCRIPTION$16, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ACTIVITYDESCRIPTION$16);
                }
                // Typed write of the description, the XmlString counterpart of
                // setActivityDescription.
                target.set(activityDescription);
            }
        }
    }

    /**
     * An XML service(service).
     *
     * This is a complex type.
     */
    public static class ServiceImpl extends XmlComplexContentImpl implements CommonTypeXmlObj.Service {
        private static final long serialVersionUID = 1L;

        /**
         * Binds the service object to its schema type; its only content is a single file-type
         * child.
         */
        public ServiceImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * A separate key constant for the same qualified name used in DocumentImpl, scoped to
         * lookups under a service element.
         */
        private static final QName FILETYPE$0 = new QName("http://www.bravatro.com/glueframework/plugin/config", "file-type");

        /**
         * Gets the "file-type" element
         */
        public java.lang.String getFileType() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Lookup is scoped to this service element, so the file-type read here is
                // independent of the document's file-type.
                target = (SimpleValue) get_store().find_element_user(FILETYPE$0, 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "file-type" element
         */
        public XmlString xgetFileType() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the service's file-type element itself, or null when it is missing.
                target = (XmlString) get_store().find_element_user(FILETYPE$0, 0);
                return target;
            }
        }

        /**
         * Sets the "file-type" element
         */
        public void setFileType(java.lang.String fileType) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(FILETYPE$0, 0);
                if (target == null) {
                    // Appends file-type under the service only when none exists, keeping a single
                    // child across repeated calls.
                    target = (SimpleValue) get_store().add_element_user(FILETYPE$0);
                }
                target.setStringValue(fileType);
            }
        }

        /**
         * Sets (as xml) the "file-type" element
         */
        public void xsetFileType(XmlString fileType) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(FILETYPE$0, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(FILETYPE$0);
                }
                // Writes the XmlString's content into the service's first file-type child.
                target.set(fileType);
            }
        }
    }

    /**
     * An XML query(query).
     *
     * This is a complex type.
     */
    public static class QueryImpl extends XmlComplexContentImpl implements CommonTypeXmlObj.Query {
        private static final long serialVersionUID = 1L;

        /**
         * Binds the query object to its schema type; like ServiceImpl it exposes only a file-type
         * value.
         */
        public QueryImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Same qualified name as the service key, but used only for lookups under a query element.
         */
        private static final QName FILETYPE$0 = new QName("http://www.bravatro.com/glueframework/plugin/config", "file-type");

        /**
         * Gets the "file-type" element
         */
        public java.lang.String getFileType() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reads the query's own first file-type child; null when missing.
                target = (SimpleValue) get_store().find_element_user(FILETYPE$0, 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "file-type" element
         */
        public XmlString xgetFileType() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the query's file-type element, or null when it is missing.
                target = (XmlString) get_store().find_element_user(FILETYPE$0, 0);
                return target;
            }
        }

        /**
         * Sets the "file-type" element
         */
        public void setFileType(java.lang.String fileType) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(FILETYPE$0, 0);
                if (target == null) {
                    // Created only when missing, so a query keeps at most the one file-type child
                    // this class adds.
                    target = (SimpleValue) get_store().add_element_user(FILETYPE$0);
                }
                target.setStringValue(fileType);
            }
        }

        /**
         * Sets (as xml) the "file-type" element
         */
        public void xsetFileType(XmlString fileType) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(FILETYPE$0, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(FILETYPE$0);
                }
                // The argument's content is written into the query's first file-type child.
                target.set(fileType);
            }
        }
    }

    /**
     * An XML class-generator(classGenerator).
     *
     * This is a complex type.
     */
    public static class ClassGeneratorImpl extends XmlComplexContentImpl implements CommonTypeXmlObj.ClassGenerator {
        private static final long serialVersionUID = 1L;

        /**
         * Binds the class-generator object to its schema type; its content is a repeating
         * exclude-package list addressed by zero-based index.
         */
        public ClassGeneratorImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Key for the repeated element; every list method below counts, finds, inserts or removes
         * children by this one name.
         */
        private static final QName EXCLUDEPACKAGE$0 = new QName("http://www.bravatro.com/glueframework/plugin/config", "exclude-package");

        /**
         * Gets array of all "exclude-package" elements
         */
        public java.lang.String[] getExcludePackageArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Gathers every exclude-package child in document order into a fresh list so the
                // result array can be sized exactly.
                java.util.List<SimpleValue> targetList = new java.util.ArrayList<SimpleValue>();
                get_store().find_all_element_users(EXCLUDEPACKAGE$0, targetList);
                // Sized from the list, so with no exclude-package children the result is an empty
                // array, not null.
                java.lang.String[] result = new java.lang.String[targetList.size()];
                // Copies each child's text in order; for example children a, b, c give {a, b, c}
                // with result[2] equal to c.
                for (int i = 0, len = targetList.size(); i < len; i++)
                    result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
                // The returned strings are detached from the tree: editing the array does not
                // change the XML, so write back through setExcludePackageArray.
                return result;
            }
        }

        /**
         * Gets ith "exclude-package" element
         */
        public java.lang.String getExcludePackageArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the ith child by zero-based position; the store gives null when i is
                // past the last child.
                target = (SimpleValue) get_store().find_element_user(EXCLUDEPACKAGE$0, i);
                if (target == null) {
                    // With two children, i = 2 finds nothing and ends here, so callers should keep
                    // i below sizeOfExcludePackageArray.
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) array of all "exclude-package" elements
         */
        public XmlString[] xgetExcludePackageArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List<XmlString> targetList = new java.util.ArrayList<XmlString>();
                get_store().find_all_element_users(EXCLUDEPACKAGE$0, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                // toArray fills the presized array with the element objects themselves, so setting
                // values on them changes the tree, unlike the strings from getExcludePackageArray.
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets (as xml) ith "exclude-package" element
         */
        public XmlString xgetExcludePackageArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Same position lookup as the String version, but the element object is returned
                // instead of its text.
                target = (XmlString) get_store().find_element_user(EXCLUDEPACKAGE$0, i);
                if (target == null) {
                    // An index past the end is reported with an exception, not with a null result.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "exclude-package" element
         */
        public int sizeOfExcludePackageArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Counted from the store on each call rather than cached, so the number reflects
                // inserts and removals made since the last call.
                return get_store().count_elements(EXCLUDEPACKAGE$0);
            }
        }

        /**
         * Sets array of all "exclude-package" element
         */
        public void setExcludePackageArray(java.lang.String[] excludePackageArray) {
            synchronized (monitor()) {
                check_orphaned();
                // The inherited arraySetterHelper makes the exclude-package children match the
                // given array, so the old list is replaced by the array's entries.
                arraySetterHelper(excludePackageArray, EXCLUDEPACKAGE$0);
            }
        }

        /**
         * Sets ith "exclude-package" element
         */
        public void setExcludePackageArray(int i, java.lang.String excludePackage) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Only existing positions can be set; an index past the end is rejected below
                // rather than created, so grow the list with addExcludePackage or
                // insertExcludePackage.
                target = (SimpleValue) get_store().find_element_user(EXCLUDEPACKAGE$0, i);
                if (target == null) {
                    // With three children, i = 3 reaches this throw and nothing in the store
                    // changes.
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(excludePackage);
            }
        }

        /**
         * Sets (as xml) array of all "exclude-package" element
         */
        public void xsetExcludePackageArray(XmlString[] excludePackageArray) {
            synchronized (monitor()) {
                check_orphaned();
                // XmlString form of the whole-list setter: the children end up matching the given
                // elements through the same helper.
                arraySetterHelper(excludePackageArray, EXCLUDEPACKAGE$0);
            }
        }

        /**
         * Sets (as xml) ith "exclude-package" element
         */
        public void xsetExcludePackageArray(int i, XmlString excludePackage) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(EXCLUDEPACKAGE$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // Writes the argument's content into the existing ith child without changing the
                // list's length.
                target.set(excludePackage);
            }
        }

        /**
         * Inserts the value as the ith "exclude-package" element
         */
        public void insertExcludePackage(int i, java.lang.String excludePackage) {
            synchronized (monitor()) {
                check_orphaned();
                // Inserts a new child before the current ith one, shifting it and later ones up:
                // with a, b and i = 1, inserting x gives a, x, b.
                SimpleValue target = (SimpleValue) get_store().insert_element_user(EXCLUDEPACKAGE$0, i);
                // The new element starts empty, so its text is set right away, before the monitor
                // is released.
                target.setStringValue(excludePackage);
            }
        }

        /**
         * Appends the value as the last "exclude-package" element
         */
        public void addExcludePackage(java.lang.String excludePackage) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Appends after the last exclude-package child: with a, b present, the new value
                // lands at index 2.
                target = (SimpleValue) get_store().add_element_user(EXCLUDEPACKAGE$0);
                target.setStringValue(excludePackage);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "exclude-package"
         * element
         */
        public XmlString insertNewExcludePackage(int i) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the new empty element at position i for the caller to fill; until then
                // it holds no text.
                target = (XmlString) get_store().insert_element_user(EXCLUDEPACKAGE$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "exclude-package"
         * element
         */
        public XmlString addNewExcludePackage() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Appends an empty element at the end and returns it, so the list grows by one
                // even if the caller never sets a value.
                target = (XmlString) get_store().add_element_user(EXCLUDEPACKAGE$0);
                return target;
            }
        }

        /**
         * Removes the ith "exclude-package" element
         */
        public void removeExcludePackage(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the ith child and shifts later ones down: with a, b, c, removing i = 0
                // leaves b, c with b at index 0. No index check is done in this method, so the
                // store decides what an out-of-range index does.
                get_store().remove_element(EXCLUDEPACKAGE$0, i);
            }
        }
    }
}
