package com.bravatro.glueframework.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import java.util.ArrayList;
import java.util.List;

/**
 * query/*.glue_sql 의 queryMap 요소 (namespace http://www.bravatro.com/glueframework/query)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", namespace = QueryMap.NS, propOrder = { "query" })
@XmlRootElement(name = "queryMap", namespace = QueryMap.NS)
public class QueryMap {

    public static final String NS = "http://www.bravatro.com/glueframework/query";

    @XmlElement(namespace = NS)
    protected List<QueryMap.Query> query;
    @XmlAttribute(name = "desc")
    protected String desc;

    public List<QueryMap.Query> getQuery() {
        if (query == null) {
            query = new ArrayList<QueryMap.Query>();
        }
        return this.query;
    }

    public String getDesc() {
        return desc;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = QueryMap.NS)
    public static class Query {
        @XmlValue
        protected String value;
        @XmlAttribute(name = "id", required = true)
        protected String id;
        @XmlAttribute(name = "desc")
        protected String desc;
        @XmlAttribute(name = "resultType")
        protected String resultType;
        @XmlAttribute(name = "isNamed")
        protected Boolean isNamed;

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public String getResultType() {
            return resultType;
        }

        public boolean isIsNamed() {
            return isNamed != null && isNamed.booleanValue();
        }
    }
}
