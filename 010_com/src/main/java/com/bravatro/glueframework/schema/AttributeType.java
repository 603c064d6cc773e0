package com.bravatro.glueframework.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

/**
 * 전문 layout 의 attribute 요소 (type E / G / GE, datatype STRING / NUMBER / DATE / ARRAY)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributeType")
public class AttributeType {
    @XmlAttribute(name = "type", required = true)
    protected String type;
    @XmlAttribute(name = "seq", required = true)
    protected int seq;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "datatype", required = true)
    protected String datatype;
    @XmlAttribute(name = "length", required = true)
    protected int length;
    @XmlAttribute(name = "precision")
    protected BigInteger precision;

    public String getType() {
        return type;
    }

    public int getSeq() {
        return seq;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDatatype() {
        return datatype;
    }

    public int getLength() {
        return length;
    }

    public BigInteger getPrecision() {
        return precision;
    }
}
