/*
 * Holds one parsed message layout: its id, its name and an ordered list of attribute descriptors.
 * Descriptors are appended by addAttributeInfo in call order. Because GlueLayoutAttributeInfo is
 * an inner class, each descriptor is tied to an enclosing GlueLayoutInfo, and addAttributeInfo is
 * the method that builds them. getAttributeList returns the live list, so a caller's changes to it
 * alter this object.
 */
package com.bravatro.glueframework.schema.parser;

import java.util.ArrayList;
import java.util.List;

public class GlueLayoutInfo {

    private final String id;
    private final String name;
    private final List<GlueLayoutAttributeInfo> attributeList;

    public GlueLayoutInfo(String id, String name) {
        this.attributeList = new ArrayList<GlueLayoutInfo.GlueLayoutAttributeInfo>();
        this.id = id;
        this.name = name;
    }

    /**
     * Non-static inner class, so creating it outside addAttributeInfo needs an enclosing
     * GlueLayoutInfo instance.
     */
    public class GlueLayoutAttributeInfo {

        private final String type;
        /**
         * Stored as given. The list order follows insertion, not this value.
         */
        private final int seq;
        private final String id;
        private final String name;
        private final String datatype;
        private final int length;
        /**
         * GlueLayoutParser passes -1 here when the XML has no precision attribute.
         */
        private final int precision;

        public GlueLayoutAttributeInfo(String type, int seq, String id, String name, String datatype, int length, int precision) {
            this.type = type;
            this.seq = seq;
            this.id = id;
            this.name = name;
            this.datatype = datatype;
            this.length = length;
            this.precision = precision;
        }

        public String getType() {
            return this.type;
        }

        public int getSeq() {
            return this.seq;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getDatatype() {
            return this.datatype;
        }

        public int getLength() {
            return this.length;
        }

        public int getPrecision() {
            return this.precision;
        }

        @Override
        public String toString() {
            return "GlueLayoutAttributeInfo [type=" + this.type + ", seq=" + this.seq + ", id=" + this.id + ", name=" + this.name + ", datatype="
                            + this.datatype + ", length=" + this.length + ", precision=" + this.precision + "]";
        }
    }

    /**
     * @return id
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return attributeList
     */
    public List<GlueLayoutAttributeInfo> getAttributeList() {
        // The internal list itself is returned, not a copy.
        return this.attributeList;
    }

    public void addAttributeInfo(String type, int seq, String id, String name, String datatype, int length, int precision) {
        // No duplicate check is made, so adding the same id twice keeps both entries.
        this.attributeList.add(new GlueLayoutAttributeInfo(type, seq, id, name, datatype, length, precision));
    }

    @Override
    public String toString() {
        return "GlueLayoutInfo [id=" + this.id + ", name=" + this.name + ", attributeList=" + this.attributeList + "]";
    }
}
